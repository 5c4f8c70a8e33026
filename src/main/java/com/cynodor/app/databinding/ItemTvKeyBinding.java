/*
 * Binds the item_tv_key layout, whose root is itself the TextView, so the one cast view fills both
 * constructor arguments.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;

public final class ItemTvKeyBinding {
  private ItemTvKeyBinding(@NonNull TextView rootView, @NonNull TextView textViewItemTvKey) {
  }

  @NonNull
  public static ItemTvKeyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      Errors.fail("rootView");
      return null;
    }
    // The root and the key text are one object, and a root that is not a TextView fails here with
    // ClassCastException.
    TextView textViewItemTvKey = (TextView) rootView;
    return new ItemTvKeyBinding(textViewItemTvKey, textViewItemTvKey);
  }

  @NonNull
  public static ItemTvKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_tv_key, null, false));
  }
}
