/*
 * Robolectric tests of the saved list, reached through MainActivity's bottom navigation. Titles
 * are added and removed by swiping the first search result, which goes through the fragment's
 * ItemTouchHelper callback. The tests then switch tabs to check the gallery rows, the count, the
 * empty state and, when signed in, the server's copy. The second test taps a saved title, which
 * opens its page, and checks the three-hour throttle kept as a timestamp in shared preferences.
 */
package com.cynodor.app.ui.galeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.MainActivity;
import com.cynodor.app.R;
import com.cynodor.app.database.entity.Favoritos;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;
import com.cynodor.app.ui.busqueda.BusquedaFragment;
import com.cynodor.app.ui.ficha.FichaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GaleriaTest {

    private static final String EMAIL = "lista@cynodor.test";

    /** The database outlives the test's app (a static instance): start signed out with no favourites. */
    @Before
    public void signedOutWithNoFavourites() {
        CynodorApp.get().getAppDatabase().cerrarSesion().join();
        // join() blocks until both calls finish, so the activity built in each test starts from
        // the cleared state.
        CynodorApp.get().getAppDatabase().limpiarFavoritos().join();
    }

    @Test
    public void swipeAddsToMiLista_signedInSendsIt_secondSwipeRemovesIt() throws Exception {
        String userGuid = Backend.get().userGuidFor(EMAIL);
        // The session is stored before MainActivity is built, so swipes sync to this user's server
        // gallery.
        CynodorApp.get().getAppDatabase().setSesionActual(EMAIL, "lista", userGuid).join();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_buscar).performClick();
        // The wait covers both the tab switch and the arrival of search results, since the swipe
        // needs a laid-out row 0.
        Wait.until(() -> current(main) instanceof BusquedaFragment && resultados(main).getChildCount() > 0);

        // "El Último Guardián" (101) is the first row of the empty-text search, newest release first.
        swipeFirstRow(main);
        Wait.until(() -> "✔ Guardado en Mi Lista".equals(ShadowToast.getTextOfLatestToast()));
        // Set.of(101L) requires the server gallery to hold exactly that id, so nothing else was
        // sent.
        Wait.until(() -> Backend.get().galleryOf(userGuid).equals(Set.of(101L)));

        main.findViewById(R.id.nav_galeria).performClick();
        Wait.until(() -> current(main) instanceof GaleriaFragment && galeria(main).getChildCount() == 1);
        TextView titulo = galeria(main).getChildAt(0).findViewById(R.id.txtTituloFav);
        assertEquals("El Último Guardián", titulo.getText().toString());
        // The count label reflects the single saved title.
        assertEquals("1", ((TextView) main.findViewById(R.id.txtConteo)).getText().toString());

        main.findViewById(R.id.nav_buscar).performClick();
        Wait.until(() -> current(main) instanceof BusquedaFragment && resultados(main).getChildCount() > 0);
        // A second swipe on the same row removes the title that is already saved.
        swipeFirstRow(main);
        Wait.until(() -> "Eliminado de Mi Lista".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> Backend.get().galleryOf(userGuid).isEmpty());

        main.findViewById(R.id.nav_galeria).performClick();
        Wait.until(() -> current(main) instanceof GaleriaFragment
                && main.findViewById(R.id.layoutVacio).getVisibility() == View.VISIBLE);
        // With the list empty, both the list and the count are hidden, and only the empty layout
        // shows.
        assertEquals(View.GONE, galeria(main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txtConteo).getVisibility());
        assertTrue(CynodorApp.get().getAppDatabase().getFavoritos().join().isEmpty());
    }

    @Test
    public void tapOpensFicha_rewardedAtMostOnceIn3Hours() {
        Favoritos fav = new Favoritos();
        fav.setTituloId(105);
        // The favourite is written with only its id, so the wait below proves the refresh filled
        // in the title.
        CynodorApp.get().getAppDatabase().toggleFavoritoCompleto(fav, true).join();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_galeria).performClick();
        // Only the id is stored: title and guid come from the batch refresh.
        Wait.until(() -> current(main) instanceof GaleriaFragment && galeria(main).getChildCount() == 1
                && "Planeta Azul".equals(((TextView) galeria(main).getChildAt(0).findViewById(R.id.txtTituloFav)).getText().toString()));
        SharedPreferences prefs = main.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE);
        // Two hours ago is inside the three-hour window. The tap must open the page and leave the
        // timestamp untouched, as the assertion below checks.
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600_000L;
        prefs.edit().putLong("last_rewarded_shown_ms", twoHoursAgo).commit();

        galeria(main).getChildAt(0).performClick();
        Intent ficha = shadowOf(main).getNextStartedActivity();
        assertEquals(FichaActivity.class.getName(), ficha.getComponent().getClassName());
        // The guid in the extra must come from the refresh, since the stored favourite had none.
        assertEquals("838e2d7e-17ef-4682-8366-74e127a0d45f", ficha.getStringExtra("extra_guid"));
        assertEquals(twoHoursAgo, prefs.getLong("last_rewarded_shown_ms", 0));

        // Three hours back counts as outside the window. The tap stores a new time later than
        // threeHoursAgo and still opens the page.
        long threeHoursAgo = System.currentTimeMillis() - 3 * 3600_000L;
        prefs.edit().putLong("last_rewarded_shown_ms", threeHoursAgo).commit();
        galeria(main).getChildAt(0).performClick();
        assertTrue(prefs.getLong("last_rewarded_shown_ms", 0) > threeHoursAgo);
        assertEquals(FichaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static Object current(MainActivity main) {
        // The nav host's primary navigation fragment is the tab on screen; the chain throws if the
        // host is absent.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView resultados(MainActivity main) {
        return main.findViewById(R.id.rvResultados);
    }

    private static RecyclerView galeria(MainActivity main) {
        return main.findViewById(R.id.rvGaleria);
    }

    /** A right swipe as ItemTouchHelper reports it: the fragment's callback gets onSwiped with the row's holder. */
    private static void swipeFirstRow(MainActivity main) throws Exception {
        // ItemTouchHelper attaches itself as an item decoration, so the loop finds it there and
        // reads its private mCallback by reflection. If no helper is attached, callback stays null
        // and the call below throws.
        RecyclerView rv = resultados(main);
        ItemTouchHelper.Callback callback = null;
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                callback = (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(i));
            }
        }
        // findViewHolderForAdapterPosition only finds a laid-out row, which the callers'
        // getChildCount wait provides.
        callback.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
    }
}
