/*
 * Binds the app_bar_main layout, a CoordinatorLayout root with a Toolbar and an included
 * content_main layout. The included layout gets its own nested ContentMainBinding, which bind
 * creates before it checks the toolbar.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class AppBarMainBinding {
  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentMainBinding contentMain, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Toolbar toolbar) {
    
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_main;
      // content_main is taken as a plain View because its own children are checked by
      // ContentMainBinding, not here.
      View contentMain = ViewBindings.findChildViewById(id, rootView);
      if (contentMain == null) {
        break missingId;
      }
      // The nested bind runs its own required-view check on the included layout and reports a
      // missing view with its own message.
      ContentMainBinding binding_contentMain = ContentMainBinding.bind(contentMain);

      // coordinatorLayout is the root, cast, and the same object is also passed as rootView.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarMainBinding((CoordinatorLayout) rootView, binding_contentMain,
          coordinatorLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.app_bar_main, null, false);
    return bind(root);
  }
}
