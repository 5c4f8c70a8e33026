/*
 * Scroll listener that asks the activity for the next page of a grid once a downward scroll nears
 * the end and no load is already running.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.MainSideViewActivity;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

  public final MainSideViewActivity activity;

  public final GridLayoutManager layoutManager;

  public InfiniteScrollListener(MainSideViewActivity activity, GridLayoutManager layoutManager) {
    this.activity = activity;
    this.layoutManager = layoutManager;
  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (dy > 0) {
      int itemCount = layoutManager.getItemCount();
      // With 40 items the threshold is 34, so last visible positions 34 through 39 start a load;
      // an empty list yields -1, and -1 >= -6 also passes.
      int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

      // Load the next page once the last visible item is within 6 of the end
      if (!activity.loading && lastVisibleItem >= itemCount - 6) {
        activity.loading = true;
        activity.currentPage++;

        activity.cargarMovies(true);
      }
    }
  }
}
