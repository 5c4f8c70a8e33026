/*
 * Holds a view, an integer id and optional text; the two-argument constructor sets text to null.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

public final class ViewTag {

  public final View view;

  public final int id;

  @Nullable public final String text;

  @Deprecated
  public ViewTag(View view, int id) {
    this(view, id, /* text= */ null);
  }

  @Deprecated
  public ViewTag(View view, int id, @Nullable String text) {
    this.view = view;
    this.id = id;
    this.text = text;
  }
}
