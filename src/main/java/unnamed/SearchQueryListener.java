/*
 * Drives the activity's search state from a SearchView. Both paths go through buscar, which resets
 * query, page, list and adapter and then loads again.
 */
package unnamed;

import android.widget.SearchView;

import com.cynodor.app.MainSideViewActivity;

/** The classics search bar: a submitted text, or a cleared one, reloads the list from page 1. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainSideViewActivity activity;

    public SearchQueryListener(MainSideViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        buscar(query.trim());
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only clearing the field reloads, and only while a search is active. Other typing waits
        // for submit, and returning false keeps the SearchView's default handling.
        if (newText.isEmpty() && !activity.searchQuery.isEmpty()) buscar("");
        return false;
    }

    private void buscar(String query) {
        activity.searchQuery = query;
        activity.currentPage = 1;
        // Emptied before loading, so page 1 does not append to the old results.
        activity.movies.clear();
        activity.moviesAdapter.notifyDataSetChanged();
        activity.cargarMovies(false);
    }
}
