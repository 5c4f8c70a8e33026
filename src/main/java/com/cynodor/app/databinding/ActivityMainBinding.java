/*
 * Binds the activity_main layout. The root must be a FrameLayout, the app_bar_main child is
 * required and handed to AppBarMainBinding.bind, and the drawer and navigation views are optional.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Null when the layout has no drawer_layout view; bind does not require it.
   */
  @Nullable
  public final DrawerLayout drawerLayout;

  private ActivityMainBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout rootLayout, @NonNull final AppBarMainBinding appBarMain,
      @Nullable final DrawerLayout drawerLayout, @Nullable final NavigationView navView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root first means a root that is not a FrameLayout throws ClassCastException
      // before any lookup.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.app_bar_main;
      View appBarMain = ViewBindings.findChildViewById(id, rootView);
      if (appBarMain == null) {
        break missingId;
      }
      AppBarMainBinding appBarMainBinding = AppBarMainBinding.bind(appBarMain);

      // These two lookups leave id unchanged and never break, so on the failure path id can only
      // name app_bar_main.
      DrawerLayout drawerLayout = (DrawerLayout) ViewBindings.findChildViewById(R.id.drawer_layout, rootView);
      NavigationView navView = (NavigationView) ViewBindings.findChildViewById(R.id.nav_view, rootView);

      // The root is passed both as rootView and as rootLayout; only rootView and drawerLayout are
      // stored.
      return new ActivityMainBinding(rootLayout, rootLayout, appBarMainBinding, drawerLayout, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
