/*
 * Wraps the root of the nav_header_main layout in a binding typed on LinearLayout and looks up no
 * child views.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.BindingErrors;

public final class NavHeaderMainBinding {
  private NavHeaderMainBinding(@NonNull LinearLayout rootView) {
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // A null root goes to BindingErrors.fail with the parameter name, before the cast.
    if (rootView == null) {
      BindingErrors.fail("rootView");
      return null;
    }
    return new NavHeaderMainBinding((LinearLayout) rootView);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.nav_header_main, null, false));
  }
}
