/*
 * Binds the episode placeholder layout, which has no child views to look up; bind only checks for
 * a null root before casting it to LinearLayout.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;

public final class ItemEpisodioSkeletonBinding {

  private ItemEpisodioSkeletonBinding(@NonNull LinearLayout rootView) {
  }

  @NonNull
  public static ItemEpisodioSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_episodio_skeleton, null, false));
  }

  @NonNull
  public static ItemEpisodioSkeletonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      Errors.fail("rootView");
      return null;
    }

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new ItemEpisodioSkeletonBinding((LinearLayout) rootView);
  }
}
