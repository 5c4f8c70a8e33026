/*
 * Robolectric tests that start MainActivity and check its home screen as a user would see it. Each
 * test waits with Wait.until for the home list to fill. The first test binds row, hero and card
 * holders by hand, then reads their titles, the carousel size and the rank label, and checks that
 * tapping a card starts FichaActivity. The second test moves the main looper clock forward to
 * check when the hero slides. The third test gives the adapter an empty category list and checks
 * that only the hero is left.
 */
package com.cynodor.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cynodor.app.MainActivity;
import com.cynodor.app.R;
import com.cynodor.app.testing.Wait;
import com.cynodor.app.ui.ficha.FichaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheServersRowsAndACardOpensItsTitle() {
        // setup() takes the activity through create, start and resume, so the nav host has home as
        // its current destination before the lookups below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        Fragment home = host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rvHome = home.requireView().findViewById(R.id.rvHome);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rvHome.getAdapter();
        // The rows load asynchronously, and until they arrive the list holds only the hero at
        // position 0. A count above 1 shows that the server's rows are in.
        Wait.until(() -> adapter.getItemCount() > 1);

        // Every row of data.json's titles has something, so all rows show, in the code's order,
        // with the ad slot (no title) after "Documental"; position 0 is the hero.
        List<String> titulos = new ArrayList<>();
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        // Holders are created and bound by hand rather than taken from the laid-out list, so rows
        // outside the visible area are read as well.
        for (int pos = 1; pos < adapter.getItemCount(); pos++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(rvHome, adapter.getItemViewType(pos));
            adapter.bindViewHolder(h, pos);
            holders.add(h);
            TextView titulo = h.itemView.findViewById(R.id.txtCategoriaTitulo);
            // A row with no txtCategoriaTitulo view is recorded as "(mrec)", the marker the
            // expected list uses for the ad slot.
            titulos.add(titulo == null ? "(mrec)" : titulo.getText().toString());
        }
        assertEquals(Arrays.asList("Recientes", "Top Películas", "Top Series", "Acción", "Animación",
                "Ciencia Ficción", "Comedia", "Drama", "Terror", "Documental", "(mrec)", "Guerra", "Romance",
                "Clásicos", "Mejores Puntuados", "Aleatorios"), titulos);

        // The hero carousel holds the three destacados.
        RecyclerView.ViewHolder hero = adapter.createViewHolder(rvHome, adapter.getItemViewType(0));
        adapter.bindViewHolder(hero, 0);
        assertEquals(3, ((ViewPager2) hero.itemView.findViewById(R.id.bannerViewPager))
                .getAdapter().getItemCount());

        // "Top Películas": 101, 102, 105 ranked #1 to #3; a tap on #1 opens its title page.
        RecyclerView cards = holders.get(1).itemView.findViewById(R.id.rvPeliculas);
        // holders index 1 is adapter position 2, the "Top Películas" row, whose nested list holds
        // the ranked cards.
        RecyclerView.Adapter<RecyclerView.ViewHolder> cardAdapter = cards.getAdapter();
        assertEquals(3, cardAdapter.getItemCount());
        RecyclerView.ViewHolder first = cardAdapter.createViewHolder(cards, 0);
        cardAdapter.bindViewHolder(first, 0);
        assertEquals("#1", ((TextView) first.itemView.findViewById(R.id.txtTopIndex)).getText().toString());
        // The click listener runs at once; the shadow records the started intent instead of
        // launching it.
        first.itemView.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FichaActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be the GUID of the first-ranked title, so the card passes the title's own
        // id.
        assertEquals("2bf9f2e9-ed39-4036-8cd0-10861971ef4e", next.getStringExtra(FichaActivity.EXTRA_GUID));
    }

    /** The hero slides every 4 seconds while home shows, and stops once home is left. */
    @Test
    public void leavingHomeStopsTheHeroSlides() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rvHome = main.findViewById(R.id.rvHome);
        // The carousel is taken from the attached list's holder rather than bound by hand, so its
        // timer runs on a view that is really on screen.
        Wait.until(() -> rvHome.getAdapter().getItemCount() > 1 && rvHome.findViewHolderForAdapterPosition(0) != null);
        ViewPager2 carrusel = rvHome.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bannerViewPager);
        // idleFor advances the main looper by 4 seconds and runs the delayed tasks that come due,
        // so one slide moves the carousel from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, carrusel.getCurrentItem());

        // After home is left, another 4 seconds must leave item 1 unchanged, so the pending slide
        // has to be removed.
        main.findViewById(R.id.nav_buscar).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, carrusel.getCurrentItem());
    }

    /** Fewer rows than shown: the rows past them go, and the list lays out without an inconsistency. */
    @Test
    public void fewerRowsRemoveTheRowsPastThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rvHome = main.findViewById(R.id.rvHome);
        HomeAdapter adapter = (HomeAdapter) rvHome.getAdapter();
        // Waiting for position 1 to be laid out makes sure there are row views to remove.
        Wait.until(() -> adapter.getItemCount() > 1 && rvHome.findViewHolderForAdapterPosition(1) != null);

        // With no categories only the hero is left. RecyclerView throws an inconsistency error at
        // layout if the removals it was told about don't match the new count.
        adapter.setCategorias(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, rvHome.getChildCount());
    }
}
