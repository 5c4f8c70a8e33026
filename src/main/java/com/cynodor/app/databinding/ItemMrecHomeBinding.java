/*
 * Binds the home MREC container layout, which has no child lookups. bind checks for a null root,
 * casts it to FrameLayout, and uses that one object for both constructor arguments.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;

public final class ItemMrecHomeBinding {

  private ItemMrecHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootFrame) {
  }

  @NonNull
  public static ItemMrecHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_mrec_home, null, false));
  }

  @NonNull
  public static ItemMrecHomeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      Errors.fail("rootView");
      return null;
    }

    FrameLayout rootFrame = (FrameLayout) rootView;

    // rootView and rootFrame are the same FrameLayout instance.
    return new ItemMrecHomeBinding(rootFrame, rootFrame);
  }
}
