/*
 * Spinner listener that links the genre picker to MainSideViewActivity's loader: it writes the
 * chosen genre into movieLoader and restarts paging from the first page.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cynodor.app.MainSideViewActivity;

/** The classics genre picker: another genre reloads the list from page 1. */
public final class GenreSelectionListener implements AdapterView.OnItemSelectedListener {
    public final MainSideViewActivity activity;

    public GenreSelectionListener(MainSideViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes GENRES directly, so the spinner's items must be in the same order as
        // that array.
        String genre = MainSideViewActivity.GENRES[position];
        // The spinner reports its first selection too; the first page is already on its way.
        if (genre.equals(activity.movieLoader.genre)) return;
        activity.movieLoader.genre = genre;
        // The page is reset, the list cleared and the adapter notified before the load, so rows of
        // the old genre are not mixed with page 1 of the new one.
        activity.currentPage = 1;
        activity.movies.clear();
        activity.moviesAdapter.notifyDataSetChanged();
        activity.cargarMovies(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
