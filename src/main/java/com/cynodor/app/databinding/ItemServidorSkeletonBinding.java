/*
 * Wraps the root of the item_servidor_skeleton layout, either inflated here or passed in, in a
 * binding typed on LinearLayout, with no child views looked up.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;

public final class ItemServidorSkeletonBinding {
  private ItemServidorSkeletonBinding(@NonNull LinearLayout rootView) {
  }

  @NonNull
  public static ItemServidorSkeletonBinding bind(@NonNull View rootView) {
    // A null root is reported through Errors.fail with the parameter name before any cast is
    // tried.
    if (rootView == null) {
      Errors.fail("rootView");
      return null;
    }
    return new ItemServidorSkeletonBinding((LinearLayout) rootView);
  }

  @NonNull
  public static ItemServidorSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and attachToRoot false, so the new tree belongs to no
    // container.
    return bind(inflater.inflate(R.layout.item_servidor_skeleton, null, false));
  }
}
