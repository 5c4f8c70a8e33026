/*
 * Drives MainActivity under Robolectric to check the two notification sheets and the bell's dot.
 * Each test builds a fresh activity, waits until the dot view exists, and destroys the activity
 * afterwards. Local notifications are written straight into the app database with guardar, so the
 * sheets and the dot read them back from there. Sheets are found by fragment tag through hoja, and
 * rows are made to exist with fila. Most checks poll with Wait.until because sheet loading and
 * database work finish asynchronously.
 */
package com.cynodor.app.ui.notificaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.MainActivity;
import com.cynodor.app.R;
import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.database.entity.NotificacionLocal;
import com.cynodor.app.testing.Wait;
import com.cynodor.app.ui.ficha.FichaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.UUID;

/** The notices sheet ("Noticias"), the local notifications sheet behind the bell, and the bell's dot. */
@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {

    private final CynodorApp app = CynodorApp.get();
    /**
     * This is the same database that guardar writes to and that the assertions count from, so a
     * row saved here is what the sheets list and the dot reflect.
     */
    private final IAppDatabase db = app.getAppDatabase();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void abrir() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // notificationBadgeDot is dereferenced by every test and is only assigned once the
        // activity has built its toolbar, so setup must not return before it is non-null.
        Wait.until(() -> main.notificationBadgeDot != null);
    }

    @After
    public void cerrar() {
        controller.pause().stop().destroy();
    }

    @Test
    public void noticesSheetListsGlobalNoticesPinnedFirst() {
        // The nav_noticias item opens the sheet tagged "noticias". Its list turns VISIBLE only
        // after its content has loaded, which is why the test waits on that visibility.
        shadowOf(main).clickMenuItem(R.id.nav_noticias);

        View hoja = hoja("noticias");
        Wait.until(() -> hoja.findViewById(R.id.rvNotificaciones).getVisibility() == View.VISIBLE);
        assertEquals("2 mensajes", ((TextView) hoja.findViewById(R.id.txtContadorNotif)).getText().toString());
        RecyclerView lista = hoja.findViewById(R.id.rvNotificaciones);
        // Row 0 must be the pinned notice "Bienvenido" and shows no chevron. Row 1 starts
        // collapsed with its message hidden.
        View fijada = fila(lista, 0);
        View otra = fila(lista, 1);
        assertEquals("Bienvenido", titulo(fijada));
        assertEquals(View.GONE, fijada.findViewById(R.id.imgChevron).getVisibility());
        assertEquals("Nuevos estrenos", titulo(otra));
        assertEquals(View.GONE, otra.findViewById(R.id.txtMensaje).getVisibility());

        // After the click the holder is fetched again, because the adapter may rebind or replace
        // the row's view, so the earlier reference could show the old state.
        otra.performClick();
        View abierta = fila(lista, 1);
        assertEquals(View.VISIBLE, abierta.findViewById(R.id.txtMensaje).getVisibility());
        assertEquals(View.VISIBLE, abierta.findViewById(R.id.btnVerMas).getVisibility());
    }

    @Test
    public void localSheetListsSoftDeletesAndOpensTheTitle() {
        String serie = "0d5b5a93-a866-4cc3-a1ca-6060ad2e7581";
        // With haceMs 1000, "Sin título" is received a second before "Nuevo episodio", so a
        // newest-first list puts "Nuevo episodio" at position 0, as checked below.
        guardar("Sin título", null, 1000);
        guardar("Nuevo episodio", serie, 0);

        ((View) main.notificationBadgeDot.getParent()).performClick();
        View hoja = hoja("notif_locales");
        Wait.until(() -> hoja.findViewById(R.id.rvNotificaciones).getVisibility() == View.VISIBLE);
        assertEquals("2 notificaciones", ((TextView) hoja.findViewById(R.id.txtContadorNotif)).getText().toString());
        RecyclerView lista = hoja.findViewById(R.id.rvNotificaciones);
        assertEquals("Nuevo episodio", titulo(fila(lista, 0)));

        // The row carries the series guid, so tapping it starts FichaActivity with that guid as
        // extra_guid and removes the row: the count falls from 2 to 1 and the adapter shrinks to
        // one item.
        fila(lista, 0).performClick();
        Intent ficha = fichaAbierta();
        assertNotNull(ficha);
        assertEquals(serie, ficha.getStringExtra("extra_guid"));
        Wait.until(() -> db.countNotificacionesLocales().join() == 1);
        assertEquals(1, lista.getAdapter().getItemCount());

        // The remaining row has no fichaGuid, so a tap only removes it. No FichaActivity starts,
        // the count reaches 0, and the dot hides.
        fila(lista, 0).performClick();
        assertNull(fichaAbierta());
        Wait.until(() -> main.notificationBadgeDot.getVisibility() == View.GONE);
        assertEquals(0, (int) db.countNotificacionesLocales().join());
    }

    @Test
    public void bellDotFollowsTheCountOfLocalNotifications() {
        assertEquals(View.GONE, main.notificationBadgeDot.getVisibility());

        guardar("Descarga completada", null, 0);
        // The dot is recomputed from the new count by this call after the insert. The wait covers
        // the asynchronous count.
        main.updateNotificationBadge();
        Wait.until(() -> main.notificationBadgeDot.getVisibility() == View.VISIBLE);
    }

    private void guardar(String titulo, String fichaGuid, long haceMs) {
        NotificacionLocal n = new NotificacionLocal();
        n.setId(UUID.randomUUID().toString());
        n.setTitle(titulo);
        n.setMessage("Mensaje de " + titulo);
        n.setFichaGuid(fichaGuid);
        // receivedAt is set haceMs before now, which gives the rows a controlled order. join
        // blocks until the insert is stored, so later UI steps see the row.
        n.setReceivedAt(new Date(System.currentTimeMillis() - haceMs));
        db.addNotificacionLocal(n).join();
    }

    /** The FichaActivity intent among the activities started since the last call, or null. */
    private Intent fichaAbierta() {
        // Drains Robolectric's queue of started activities and keeps the last FichaActivity
        // intent. Because the queue is emptied, the next call only sees activities started after
        // this one.
        Intent ficha = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && FichaActivity.class.getName().equals(i.getComponent().getClassName())) ficha = i;
        }
        return ficha;
    }

    private View hoja(String tag) {
        // A one-element array lets the lambda store the fragment. The wait lasts until the
        // fragment is added and its view created, since showing a DialogFragment commits
        // asynchronously.
        DialogFragment[] hoja = new DialogFragment[1];
        Wait.until(() -> (hoja[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && hoja[0].getView() != null);
        return hoja[0].getView();
    }

    private static View fila(RecyclerView lista, int posicion) {
        // Measuring and laying out at 1080×4000 px binds the rows that fit, so
        // findViewHolderForAdapterPosition can return a holder. If the position is unbound, the
        // holder is null and the assertion fails.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = lista.findViewHolderForAdapterPosition(posicion);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String titulo(View fila) {
        return ((TextView) fila.findViewById(R.id.txtTitulo)).getText().toString();
    }
}
