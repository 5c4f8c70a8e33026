/*
 * Holds the given caption cues as a FrozenList made by FrozenList.copyOf in the constructor; items
 * is final and set nowhere else.
 */
package unnamed;

import java.util.List;

public final class ItemBundle implements BundleConvertible {
   public static final int VERSION = 0;
   public final FrozenList items;

   static {
      FrozenList.Cursor emptyCursor = FrozenList.EMPTY_CURSOR;
      new ItemBundle(ArrayFrozenList.EMPTY, 0L);
      int sdkInt = Constants.SDK_INT;
      Integer.toString(0, 36);
      Integer.toString(1, 36);
   }

   public ItemBundle(List<CaptionCue> cues, long timeUs) {
      this.items = FrozenList.copyOf(cues);
   }
}
