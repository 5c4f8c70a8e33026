/*
 * Runs filter queries through a CursorClient on the Filter's worker thread and swaps in the
 * resulting Cursor when results are published. performFiltering wraps the query's cursor, or null
 * with count 0, in FilterResults. publishResults changes the cursor only when the result is
 * non-null and differs from the adapter's current one.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {
    public final CursorClient client;

    public CursorFilter(CursorClient client) {
        this.client = client;
    }

    public CharSequence convertResultToString(Object resultValue) {
        return client.convertToString((Cursor) resultValue);
    }

    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = client.runQuery(constraint);
        FilterResults filterResults = new FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
            return filterResults;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
            return filterResults;
        }
    }

    public void publishResults(CharSequence constraint, FilterResults results) {
        CursorClient client = this.client;
        // The client is cast to CursorListAdapter, so any other CursorClient here throws
        // ClassCastException.
        Cursor current = ((CursorListAdapter) client).cursor;
        if (results.values != null) {
            if (results.values != current) {
                client.changeCursor((Cursor) results.values);
            }
        }

    }
}
