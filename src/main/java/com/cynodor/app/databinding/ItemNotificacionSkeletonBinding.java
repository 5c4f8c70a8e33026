/*
 * Binds the notification placeholder layout, which has no child views; bind rejects a null root
 * and casts it to LinearLayout.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;

public final class ItemNotificacionSkeletonBinding {

  private ItemNotificacionSkeletonBinding(@NonNull LinearLayout rootView) {
  }

  @NonNull
  public static ItemNotificacionSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_notificacion_skeleton, null, false));
  }

  @NonNull
  public static ItemNotificacionSkeletonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      Errors.fail("rootView");
      return null;
    }

    // ClassCastException results if the root is not a LinearLayout.
    return new ItemNotificacionSkeletonBinding((LinearLayout) rootView);
  }
}
