/*
 * Robolectric tests of the classics screens against the test Backend. The intro routes a
 * region-blocked status to MainSideViewActivity. The list then loads its first page, narrows by
 * search text and genre, and loads more on scroll. A tapped film opens VideoSideViewActivity on
 * its embed page. Loading happens off the test thread, so each test waits on the activity's own
 * fields through Wait.until.
 */
package com.cynodor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdConfig;
import unnamed.MovieItem;

/** Region-blocked mode: the "Clásicos del Cine" list (search, genre, paging) and classic playback. */
@RunWith(RobolectricTestRunner.class)
public class ClassicsTest {

    @After
    public void restoreStatus() {
        // Backend status and the AdConfig statics are shared across tests. They are reset here
        // after every test, whether it passed or failed.
        Backend.get().setStatus("estado", "Ok");
        AdConfig.adProviderId = 0L;
        AdConfig.blockedUrls = new String[0];
    }

    private static MainSideViewActivity openList() {
        MainSideViewActivity list = Robolectric.buildActivity(MainSideViewActivity.class).setup().get();
        // Returns only after the first page has arrived, so callers can rely on a filled list.
        Wait.until(() -> !list.movies.isEmpty());
        return list;
    }

    private static List<String> titles(MainSideViewActivity list) {
        List<String> titles = new ArrayList<>();
        for (Object movie : list.movies) titles.add(((MovieItem) movie).getTitle());
        return titles;
    }

    @Test
    public void regionBlockedStatusShowsTheClassics() {
        Backend.get().setStatus("estado", "BloqueoRegional");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Wait.until(intro::isFinishing);
        // The intent the intro started is reused to build the list screen, as the app itself would
        // open it.
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainSideViewActivity.class.getName(), next.getComponent().getClassName());

        MainSideViewActivity list = Robolectric.buildActivity(MainSideViewActivity.class, next).setup().get();
        RecyclerView grid = list.findViewById(R.id.moviesRecyclerView);
        Wait.until(() -> grid.getChildCount() > 0);

        // A first page holds 20 films, which the paging test also relies on.
        assertEquals(20, list.movies.size());
        View first = grid.getChildAt(0);
        assertEquals("A Trip to the Moon", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("1902", ((TextView) first.findViewById(R.id.txtYear)).getText().toString());
        assertEquals("Silent", ((TextView) first.findViewById(R.id.txtGenre)).getText().toString());
        // The progress bar is hidden once the page is on screen.
        assertEquals(View.GONE, list.progressBar.getVisibility());
    }

    @Test
    public void textAndGenreNarrowTheList() {
        MainSideViewActivity list = openList();

        ((SearchView) list.findViewById(R.id.searchBar)).setQuery("the", true);
        // setQuery with submit true takes the same path as a keyboard search; 11 is the number of
        // films the Backend returns for that text.
        Wait.until(() -> list.movies.size() == 11);

        Spinner genres = list.findViewById(R.id.genrePicker);
        // Selecting by the index of Comedy in GENRES does not depend on the order of the genres.
        // The text filter still applies, so only films matching both remain.
        genres.setSelection(Arrays.asList(MainSideViewActivity.GENRES).indexOf("Comedy"));
        Wait.until(() -> list.movies.size() == 3);
        assertEquals(Arrays.asList("The Kid", "The General", "The Little Shop of Horrors"), titles(list));
    }

    @Test
    public void scrollingToTheEndLoadsPageTwo() {
        MainSideViewActivity list = openList();
        assertEquals(20, list.movies.size());

        RecyclerView grid = list.findViewById(R.id.moviesRecyclerView);
        // A scroll far taller than the grid reaches its end, which triggers the next page load.
        grid.scrollBy(0, 20_000);
        Wait.until(() -> list.movies.size() > 20);

        // Page two is appended after the first 20 films, so index 20 is its first title.
        assertEquals(2, list.currentPage);
        assertEquals("Night of the Living Dead", titles(list).get(20));
    }

    @Test
    public void tapPlaysTheFilmsEmbedPage() {
        MainSideViewActivity list = openList();
        RecyclerView grid = list.findViewById(R.id.moviesRecyclerView);
        Wait.until(() -> grid.getChildCount() > 1);

        // Index 1 is the second film in the grid.
        grid.getChildAt(1).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoSideViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("great_train_robbery_1903", play.getStringExtra("identifier"));

        VideoSideViewActivity player = Robolectric.buildActivity(VideoSideViewActivity.class, play).setup().get();
        WebView web = player.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // The player loads the Backend's embed URL built from the identifier extra and takes its
        // title from the film.
        assertEquals(Backend.get().baseUrl() + "/archive/embed/great_train_robbery_1903", shadow.getLastLoadedUrl());
        assertEquals("The Great Train Robbery", player.getTitle().toString());

        // Robolectric does not run page loads, so onPageFinished is called by hand to check that
        // the client hides the bar.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());

        // Back steps back in the page first, and leaves the player only when the page has no history.
        shadow.setCanGoBack(true);
        player.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(player.isFinishing());
        shadow.setCanGoBack(false);
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
