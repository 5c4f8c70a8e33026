/*
 * Robolectric tests of the title detail activity, run against the test backend's catalogue. Each
 * test opens the activity through abrir, which waits for the title to load. It then reads views
 * directly or through episodios, which binds every adapter position into a fresh holder so rows
 * can be read without a layout pass. Watched marks, downloads, subscriptions and favourites are
 * seeded or checked through IAppDatabase, blocking on its futures. Server effects are awaited
 * through Backend counters, because loading and syncing finish asynchronously.
 */
package com.cynodor.app.ui.ficha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.R;
import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.database.entity.EpisodiosVistos;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;
import com.cynodor.app.workers.NotificationHubManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FichaTest {

    // data.json: a film (101) and the series (201) with T1 = 401..403 and T2 = 405 (nº 2), 404 (nº 1)
    private static final String PELICULA = "2bf9f2e9-ed39-4036-8cd0-10861971ef4e";
    private static final String SERIE = "0d5b5a93-a866-4cc3-a1ca-6060ad2e7581";
    /**
     * Season 2's guids are named by episode number, not by the order the server lists them, which
     * the series test relies on when it checks the sorted rows.
     */
    private static final String EP_T1_1 = "7cc8c99b-2d02-474b-aa4b-2e40afc1c4d5";
    private static final String EP_T1_2 = "ebd6002b-5fdc-4245-932e-115cef5bf072";
    private static final String EP_T2_1 = "226315b4-5110-4ee1-a0b5-c6ee7a20d1cb";
    private static final String EP_T2_2 = "554143ed-5827-462f-919c-091bce988cbf";

    /**
     * Runs the full setup lifecycle with the guid as the only extra. The title stays empty until
     * the detail load binds, so waiting for a non-empty title means every caller starts from
     * loaded data.
     */
    private static FichaActivity abrir(String guid) {
        Intent intent = new Intent(CynodorApp.get(), FichaActivity.class).putExtra(FichaActivity.EXTRA_GUID, guid);
        FichaActivity ficha = Robolectric.buildActivity(FichaActivity.class, intent).setup().get();
        TextView titulo = ficha.findViewById(R.id.txtTitulo);
        Wait.until(() -> titulo.length() > 0);
        return ficha;
    }

    private static String texto(View root, int id) {
        // A missing id or a non-TextView fails the test with an exception instead of yielding a
        // default text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Each row of the episode list, bound by the list's own adapter. */
    private static List<View> episodios(FichaActivity ficha) {
        RecyclerView rv = ficha.findViewById(R.id.rvEpisodios);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int pos = 0; pos < adapter.getItemCount(); pos++) {
            // Builds a holder of each position's own view type instead of using the RecyclerView's
            // children, so every position is bound even when none has been laid out. Each call
            // makes new views, so rows from an earlier call never show later changes.
            RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(pos));
            adapter.bindViewHolder(h, pos);
            rows.add(h.itemView);
        }
        return rows;
    }

    @Test
    public void aFilmShowsItsDetails() {
        FichaActivity ficha = abrir(PELICULA);
        // The decor view is the root for texto, covering every view in the window.
        View root = ficha.getWindow().getDecorView();

        assertEquals("El Último Guardián", texto(root, R.id.txtTitulo));
        assertEquals("The Last Guardian", texto(root, R.id.txtSubtitulo));
        // Only the year suffix is checked, leaving the text before it unconstrained.
        assertTrue(texto(root, R.id.txtAnio).endsWith("/2023"));
        assertEquals("7.8", texto(root, R.id.txtRating));
        assertEquals("1h 52m", texto(root, R.id.txtDuracion));
        assertEquals("México", texto(root, R.id.txtPais));
        assertEquals("TOP 1", texto(root, R.id.txtTopNumero));
        assertEquals(View.VISIBLE, ficha.findViewById(R.id.topBadgeContainer).getVisibility());
        assertEquals("Un vigilante protege la última ciudad en pie.",
                texto(root, R.id.txtSinopsis));
        LinearLayout generos = ficha.findViewById(R.id.genresContainer);
        assertEquals(2, generos.getChildCount());
        assertEquals("Acción", ((TextView) generos.getChildAt(0)).getText().toString());
        assertEquals("Ciencia Ficción", ((TextView) generos.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, ficha.findViewById(R.id.btnPlay).getVisibility());
        // A film hides the series block and the subscribe button, both of which the series tests
        // expect to be visible.
        assertEquals(View.GONE, ficha.findViewById(R.id.layoutSeries).getVisibility());
        assertEquals(View.GONE, ficha.findViewById(R.id.btnSuscribir).getVisibility());
    }

    @Test
    public void aSeriesShowsSeasonsAndEpisodesInOrderWithWatchedMarksAndDownloads() throws Exception {
        // Watched marks and the download are written and awaited before the activity opens, so its
        // first load already sees them.
        IAppDatabase db = CynodorApp.get().getAppDatabase();
        for (String ep : new String[] {EP_T1_1, EP_T2_1, EP_T2_2}) {
            EpisodiosVistos visto = new EpisodiosVistos();
            visto.setGuidSerie(SERIE);
            visto.setGuidEpisodio(ep);
            visto.setFechaHoraVisita(new Date());
            db.addEpisodioVisto(visto).get();
        }
        DescargaLocal descarga = new DescargaLocal();
        descarga.setGuidEpisodio(EP_T1_2);
        // A completed download of the second T1 episode should badge row 1 only; row 2 is checked
        // below to stay unbadged.
        descarga.setEstado("completado");
        descarga.setTitulo("Marea alta");
        db.insertDescarga(descarga).get();

        FichaActivity ficha = abrir(SERIE);
        LinearLayout tabs = ficha.findViewById(R.id.tabsContainer);
        // Tabs, rows and badges fill in as separate async loads finish, so the wait covers all of
        // them before any assertion. episodios is called anew in each check because every call
        // binds fresh rows.
        Wait.until(() -> tabs.getChildCount() == 2 && episodios(ficha).size() == 3
                && episodios(ficha).get(0).findViewById(R.id.txtVisto).getVisibility() == View.VISIBLE
                && episodios(ficha).get(1).findViewById(R.id.layoutBadgeLocal).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, ficha.findViewById(R.id.layoutSeries).getVisibility());
        assertEquals("T1", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("T2", ((TextView) tabs.getChildAt(1)).getText().toString());
        // T2 has every episode watched: its tab is marked as seen.
        assertEquals(Color.parseColor("#00FF88"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());

        List<View> t1 = episodios(ficha);
        assertEquals("EP. 1", texto(t1.get(0), R.id.txtEpNumero));
        assertEquals("La llegada", texto(t1.get(0), R.id.txtEpNombre));
        // EP_T1_2 was not marked watched, so its row hides the mark even though it has a download.
        assertEquals(View.GONE, t1.get(1).findViewById(R.id.txtVisto).getVisibility());
        assertEquals(View.GONE, t1.get(2).findViewById(R.id.layoutBadgeLocal).getVisibility());

        // The server lists T2 as episode 2 then 1; the page shows them in number order.
        tabs.getChildAt(1).performClick();
        // After the tab click the adapter holds T2, so a fresh bind reads its rows; 405 listed
        // first by the server must come second here.
        List<View> t2 = episodios(ficha);
        assertEquals(2, t2.size());
        assertEquals("EP. 1", texto(t2.get(0), R.id.txtEpNumero));
        assertEquals("Regreso", texto(t2.get(0), R.id.txtEpNombre));
        assertEquals("EP. 2", texto(t2.get(1), R.id.txtEpNumero));
        assertEquals("Tormenta", texto(t2.get(1), R.id.txtEpNombre));
        assertEquals(View.VISIBLE, t2.get(1).findViewById(R.id.txtVisto).getVisibility());
    }

    @Test
    public void anEpisodeTapOpensItsOptionsAndTheSeasonIsRemembered() {
        FichaActivity ficha = abrir(SERIE);
        LinearLayout tabs = ficha.findViewById(R.id.tabsContainer);
        Wait.until(() -> tabs.getChildCount() == 2);
        tabs.getChildAt(1).performClick();

        RecyclerView rv = ficha.findViewById(R.id.rvEpisodios);
        // Position 1 of T2 is the episode numbered 2 once sorted, so the sheet should describe
        // "Tormenta".
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 1);
        h.itemView.performClick();
        // Idling the main looper runs the fragment transaction that shows the sheet, which must
        // happen before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();

        EpisodioOpcionesBottomSheet sheet = (EpisodioOpcionesBottomSheet)
                ficha.getSupportFragmentManager().findFragmentByTag("opciones_ep");
        assertNotNull(sheet);
        assertEquals("Tormenta", texto(sheet.requireView(), R.id.txtOpcionesTitulo));
        assertEquals("EP. 2  ·  T2", texto(sheet.requireView(), R.id.txtOpcionesEpNumero));

        // Opened again, the page starts on the season of the last episode opened.
        FichaActivity otra = abrir(SERIE);
        LinearLayout otrasTabs = otra.findViewById(R.id.tabsContainer);
        Wait.until(() -> otrasTabs.getChildCount() == 2);
        // Black text on the second tab is the state taken here as selected, unlike the green used
        // for a fully watched season. Its first row must then be T2's EP. 1.
        assertEquals(Color.BLACK, ((TextView) otrasTabs.getChildAt(1)).getCurrentTextColor());
        assertEquals("Regreso", texto(episodios(otra).get(0), R.id.txtEpNombre));
    }

    @Test
    public void subscribeStoresTheSeriesAndSendsItsTopicToTheHub() throws Exception {
        // Granting the permission up front lets the click subscribe straight away instead of
        // prompting, the case the next test covers.
        shadowOf(CynodorApp.get()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationHubManager.get().connect();
        // The hub connection is awaited through the "all" topic's subscriber count, so the series
        // topic is sent on a live connection.
        Wait.until(() -> Backend.get().hubSubscribers("all") >= 1);
        IAppDatabase db = CynodorApp.get().getAppDatabase();

        FichaActivity ficha = abrir(SERIE);
        View suscribir = ficha.findViewById(R.id.btnSuscribir);
        assertEquals(View.VISIBLE, suscribir.getVisibility());

        // The same button toggles. The first click stores the subscription and adds the series
        // topic, and the second click removes both.
        suscribir.performClick();
        Wait.until(() -> Backend.get().hubSubscribers(SERIE) >= 1);
        assertNotNull(db.getSuscripcionSeriePorGuid(SERIE).get());

        suscribir.performClick();
        Wait.until(() -> Backend.get().hubSubscribers(SERIE) == 0);
        assertNull(db.getSuscripcionSeriePorGuid(SERIE).get());
    }

    @Test
    public void subscribeAsksForTheNotificationPermissionAndADenialLeavesItUnsubscribed() throws Exception {
        FichaActivity ficha = abrir(SERIE);
        // Without POST_NOTIFICATIONS granted, the click requests it instead of subscribing.
        ficha.findViewById(R.id.btnSuscribir).performClick();
        Wait.until(() -> shadowOf(ficha).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest pedido = shadowOf(ficha).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, pedido.requestedPermissions);

        // Robolectric never answers the request itself, so the denial is fed back with the
        // request's own code and permission array.
        ficha.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Wait.until(() -> "Activa las notificaciones para suscribirte a nuevos episodios"
                .equals(ShadowToast.getTextOfLatestToast()));
        // A denial must leave no local subscription row.
        assertNull(CynodorApp.get().getAppDatabase().getSuscripcionSeriePorGuid(SERIE).get());
    }

    @Test
    public void theFavouriteTogglesInTheDatabaseAndOnTheServer() throws Exception {
        String email = "ficha.favorito@cynodor.test";
        String userGuid = Backend.get().userGuidFor(email);
        IAppDatabase db = CynodorApp.get().getAppDatabase();
        // A stored session gives the favourite a user guid, so the toggle also reaches that user's
        // server gallery.
        db.setSesionActual(email, "Favorito", userGuid).get();

        FichaActivity ficha = abrir(PELICULA);
        View miLista = ficha.findViewById(R.id.btnMiLista);

        miLista.performClick();
        // The server gallery and the local favourite are both keyed by the film's id, 101, not by
        // its guid.
        Wait.until(() -> Backend.get().galleryOf(userGuid).contains(101L));
        assertNotNull(db.getExisteFavoritoPorTituloId(101).get());

        miLista.performClick();
        Wait.until(() -> !Backend.get().galleryOf(userGuid).contains(101L));
        assertNull(db.getExisteFavoritoPorTituloId(101).get());
    }
}
