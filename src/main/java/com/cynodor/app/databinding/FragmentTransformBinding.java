/*
 * Binds a layout whose root view is itself the trending list. No child lookup is needed, and only
 * a null root is reported.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;

import unnamed.ErrorReporter;

public final class FragmentTransformBinding {
  private FragmentTransformBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvTrending) {
  }

  @NonNull
  public static FragmentTransformBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_transform, null, false));
  }

  @NonNull
  public static FragmentTransformBinding bind(@NonNull View rootView) {
    // A null root goes to ErrorReporter.fail with the text "rootView".
    if (rootView == null) {
      ErrorReporter.fail("rootView");
      return null;
    }

    // The root is the list itself, so no id lookup happens and no view can be missing.
    RecyclerView rvTrending = (RecyclerView) rootView;

    return new FragmentTransformBinding((RecyclerView) rootView, rvTrending);
  }
}
