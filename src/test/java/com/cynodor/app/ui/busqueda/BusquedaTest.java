/*
 * Drives the search screen through MainActivity against the local backend: text search, genre
 * chips, paging on scroll, native ad rows, the empty state and the TV keyboard with its delay.
 * openBusqueda waits for the first, empty-text search to fill the list. rows() reads titles from
 * ResultadoAdapter and skips ad rows. Tests that need more titles add them to the server's
 * in-memory list by reflection, and restore() removes them and resets the static ad settings so
 * the next test sees the seeded data.
 */
package com.cynodor.app.ui.busqueda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.MainActivity;
import com.cynodor.app.R;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;
import com.cynodor.app.ui.ficha.FichaActivity;
import com.google.gson.JsonObject;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class BusquedaTest {

    /**
     * Titles this test added, taken out again afterwards so the shared server keeps its seeded
     * list.
     */
    private final List<JsonObject> addedTitles = new ArrayList<>();

    @After
    public void restore() throws Exception {
        titles().removeAll(addedTitles);
        // Both ad settings are static and outlive the test, so the values set by the native-ad
        // test are put back here.
        AdConfig.nativeAdsFlag = 0;
        StartAppSDK.setFill(false);
    }

    /** Opens Buscar through the bottom navigation of the main screen and waits for the first (empty-text) search. */
    static BusquedaFragment openBusqueda() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_buscar).performClick();
        // Waits both for navigation to land on BusquedaFragment and for at least one row, because
        // the first search finishes in the background.
        Wait.until(() -> current(main) instanceof BusquedaFragment && rows(current(main)).size() > 0);
        return (BusquedaFragment) current(main);
    }

    static Fragment current(MainActivity main) {
        // The nav host's child manager holds the screens, and its primary navigation fragment is
        // the one shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The titles of the result rows the list holds (ad rows left out). */
    static List<String> rows(Fragment fragment) {
        RecyclerView rv = fragment.requireView().findViewById(R.id.rvResultados);
        ResultadoAdapter adapter = (ResultadoAdapter) rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // getItemAt gives null for ad rows, which are left out.
            if (adapter.getItemAt(i) != null) out.add(adapter.getItemAt(i).getTitulo());
        }
        return out;
    }

    private static void search(Fragment fragment, String text) {
        EditText et = fragment.requireView().findViewById(R.id.etBuscar);
        et.setText(text);
        // Fires the IME search action, as the keyboard's search key would, after setting the text.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void textSearchShowsMatchingTitles_genreNarrowsThem_tapOpensFicha() {
        BusquedaFragment busqueda = openBusqueda();

        search(busqueda, "en");
        // Waits on the count because the previous list stays shown until the new result arrives.
        Wait.until(() -> rows(busqueda).size() == 3);
        assertEquals(List.of("Risas en la Ciudad", "Pequeños Héroes", "Frente del Norte"), rows(busqueda));

        LinearLayout chips = busqueda.requireView().findViewById(R.id.chipGeneros);
        // Genres load on their own, so the test waits for all 9 chips before looking for one by
        // name.
        Wait.until(() -> chips.getChildCount() == 9);
        chipNamed(chips, "COMEDIA").performClick();
        // The COMEDIA chip narrows the same text query from 3 titles to 2.
        Wait.until(() -> rows(busqueda).size() == 2);
        assertEquals(List.of("Risas en la Ciudad", "Pequeños Héroes"), rows(busqueda));

        RecyclerView rv = busqueda.requireView().findViewById(R.id.rvResultados);
        // After the genre filter the first row is "Risas en la Ciudad", so its guid is the one
        // FichaActivity must receive.
        rv.getChildAt(0).performClick();
        Intent started = shadowOf(busqueda.requireActivity()).getNextStartedActivity();
        assertEquals(FichaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ac321f7e-3b89-490b-bdf8-0a449b618db5", started.getStringExtra("extra_guid"));
    }

    private static View chipNamed(LinearLayout chips, String name) {
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().equals(name)) return chips.getChildAt(i);
        }
        throw new AssertionError("no chip " + name);
    }

    @Test
    public void scrollingToTheEndLoadsPage2() throws Exception {
        // 7 seeded titles plus 5 added make 12, more than the 10 that page 1 holds.
        for (int i = 1; i <= 5; i++) addTitle(900 + i, "Maratón " + i);
        BusquedaFragment busqueda = openBusqueda();
        RecyclerView rv = busqueda.requireView().findViewById(R.id.rvResultados);
        assertEquals(10, rv.getAdapter().getItemCount());

        // Scrolling far past the end loads page 2, which adds the remaining 2 titles.
        rv.scrollBy(0, 10_000);
        Wait.until(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void nativeAdRowFollowsEvery8Results() throws Exception {
        // Turns native ads on and makes the ad library return a fill; restore() resets both.
        AdConfig.nativeAdsFlag = 1;
        StartAppSDK.setFill(true);
        // With one added title there are exactly 8 results, so one ad row follows them at position
        // 8.
        addTitle(960, "Octava");
        BusquedaFragment busqueda = openBusqueda();
        RecyclerView rv = busqueda.requireView().findViewById(R.id.rvResultados);
        ResultadoAdapter adapter = (ResultadoAdapter) rv.getAdapter();

        Wait.until(() -> adapter.getItemCount() == 9);
        assertEquals(8, rows(busqueda).size());
        // Position 8, right after the eighth result, must have the ad row's view type.
        assertEquals(1, adapter.getItemViewType(8));
        // A view holder exists only for positions laid out, so the list scrolls there first.
        rv.scrollToPosition(8);
        Wait.until(() -> rv.findViewHolderForAdapterPosition(8) != null);
        assertEquals("Test ad 1", ((TextView) rv.findViewHolderForAdapterPosition(8).itemView
                .findViewById(R.id.txtTitulo)).getText().toString());
    }

    @Test
    public void queryWithAmpersandSearchesTheWholeText() throws Exception {
        // The & must reach the server as part of the query text, not split it, and the unaccented
        // "lagrimas" must still match.
        addTitle(950, "Risas & Lágrimas");
        BusquedaFragment busqueda = openBusqueda();

        search(busqueda, "risas & lagrimas");
        Wait.until(() -> rows(busqueda).size() == 1);
        assertEquals(List.of("Risas & Lágrimas"), rows(busqueda));
    }

    @Test
    public void searchWithNoResultsShowsTheEmptyState() {
        BusquedaFragment busqueda = openBusqueda();
        View vacio = busqueda.requireView().findViewById(R.id.layoutVacio);
        assertEquals(View.GONE, vacio.getVisibility());

        search(busqueda, "zzzz");
        // The empty state appears only after the search returns, so the test polls for it.
        Wait.until(() -> vacio.getVisibility() == View.VISIBLE);
        assertEquals("Sin resultados para esta búsqueda",
                ((TextView) busqueda.requireView().findViewById(R.id.txtVacio)).getText().toString());
        assertTrue(rows(busqueda).isEmpty());
    }

    @Test
    @Config(qualifiers = "+television")
    public void tvKeyboardTypesTheQuery_searchesAfter500ms_clearSearchesAtOnce() {
        BusquedaFragment busqueda = openBusqueda();
        RecyclerView keyboard = busqueda.requireView().findViewById(R.id.rvKeyboard);
        for (String key : new String[] {"f", "i", "n"}) keyOf(keyboard, key).performClick();
        assertEquals("fin", ((TextView) busqueda.requireView().findViewById(R.id.tvSearchDisplay)).getText().toString());

        // Idling 499 ms leaves the search delay 1 ms short, so the list still shows the 7 titles
        // of the empty search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        // A condition that is already true makes Wait run the looper once and return, so anything
        // already due gets to run.
        Wait.until(() -> true);
        assertEquals(7, rows(busqueda).size());

        // The last millisecond completes the 500 ms and starts the search for "fin".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Wait.until(() -> rows(busqueda).size() == 1);
        assertEquals(List.of("Noche sin Fin"), rows(busqueda));

        // "Limpiar" empties the query and searches at once, without the debounce.
        keyboard.scrollToPosition(keyboard.getAdapter().getItemCount() - 1);
        // One looper pass lays out the scrolled keyboard, so the Limpiar key exists as a child for
        // keyOf to find.
        Wait.until(() -> true);
        keyOf(keyboard, "Limpiar").performClick();
        assertEquals("", ((TextView) busqueda.requireView().findViewById(R.id.tvSearchDisplay)).getText().toString());
        // No time is advanced here: Limpiar searches at once and the list returns to all 7 titles.
        Wait.until(() -> rows(busqueda).size() == 7);
    }

    private static View keyOf(RecyclerView keyboard, String label) {
        // Only keys laid out as children are searched, which is why the keyboard is scrolled
        // before Limpiar.
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            if (((TextView) keyboard.getChildAt(i)).getText().toString().equals(label)) return keyboard.getChildAt(i);
        }
        throw new AssertionError("no key " + label);
    }

    /**
     * Adds a title to the replacement backend for this test (a copy of "Risas en la Ciudad"): its data has 7
     * titles, one page of 10, and BackendServer has no call to add one, so its list is reached by reflection.
     */
    private void addTitle(long id, String titulo) throws Exception {
        List<JsonObject> titles = titles();
        // Copies the row with id 102 so the new title has every field the server reads; deepCopy
        // leaves the original row unchanged.
        JsonObject t = titles.stream().filter(x -> x.get("id").getAsLong() == 102).findFirst().get().deepCopy();
        t.addProperty("id", id);
        // A name-based UUID from "test-" plus the id gives the same guid for the same id on every
        // run.
        t.addProperty("guid", java.util.UUID.nameUUIDFromBytes(("test-" + id).getBytes()).toString());
        t.addProperty("titulo", titulo);
        t.addProperty("estreno", "2000-01-01T00:00:00Z");
        titles.add(t);
        addedTitles.add(t);
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> titles() throws Exception {
        // Reads the server's private titles field, which is the live list, so additions show up in
        // the next search.
        Field f = Backend.get().getClass().getDeclaredField("titles");
        f.setAccessible(true);
        return (List<JsonObject>) f.get(Backend.get());
    }
}
