/*
 * Consumer for a finished classics page load. On the main thread it appends the page to
 * MainSideViewActivity's shared list, notifies the adapter and clears the loading state.
 */
package unnamed;

import android.view.View;

import com.cynodor.app.MainSideViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Receives a loaded page of classics, chosen by action. */
public final class MoviesLoadedHandler implements Consumer<List<MovieItem>> {
    public final MainSideViewActivity activity;
    public final int action;

    public MoviesLoadedHandler(MainSideViewActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void accept(List<MovieItem> peliculas) {
        // Case 6: the results are appended on the UI thread.
        activity.runOnUiThread(() -> {
            ArrayList<MovieItem> movies = activity.movies;
            // The size before addAll is where the insert starts. Example: with 20 rows shown, a
            // page of 20 gives notifyItemRangeInserted(20, 20).
            int size = movies.size();
            movies.addAll(peliculas);
            activity.moviesAdapter.notifyItemRangeInserted(size, peliculas.size());
            activity.progressBar.setVisibility(View.GONE);
            // Clearing loading lets the activity request the next page.
            activity.loading = false;
        });
    }
}
