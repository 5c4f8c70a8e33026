/*
 * Filter that gets a Cursor from the adapter's c for each query and passes it back through
 * publishResults. As android.widget.Filter arranges, performFiltering runs on a worker thread and
 * publishResults on the UI thread.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class h10 extends Filter {

   public final g10 adapter;

   public h10(g10 adapter) {
      this.adapter = adapter;
   }

   @Override
   public CharSequence convertResultToString(Object result) {
      Cursor cursor = (Cursor) result;
      return this.adapter.b(cursor);
   }

   @Override
   public FilterResults performFiltering(CharSequence query) {
      Cursor cursor = this.adapter.c(query);
      FilterResults result = new Filter.FilterResults();
      if (cursor != null) {
         result.count = cursor.getCount();
         result.values = cursor;
      } else {
         // A null cursor is reported as zero results with no values, which publishResults then
         // ignores.
         result.count = 0;
         result.values = null;
      }

      return result;
   }

   @Override
   public void publishResults(CharSequence charSequence, FilterResults filterResults) {
      g10 adapter = this.adapter;
      Cursor current = ((f10) adapter).d;
      Object values = filterResults.values;
      // The cursor goes to the adapter's a only when it is present and differs from f10's d, so a
      // repeated result is not applied twice.
      if (values != null && values != current) {
         adapter.a((Cursor) values);
      }
   }
}
