/*
 * Binds the content_main layout, where the fragment container nav_host_fragment_content_main is
 * required and bottom_nav_view and nav_view are optional. Unlike the other bindings, it keeps the
 * root and the bottom navigation view as public fields and accepts a root of any View type without
 * casting it.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;
import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ContentMainBinding {
  public final @NonNull View rootView;

  /**
   * May be null, because bind does not treat an absent bottom_nav_view as an error.
   */
  public final @Nullable View bottomNavView;

  private ContentMainBinding(@NonNull View rootView, @Nullable View bottomNavView,
      @NonNull FragmentContainerView navHostFragmentContentMain,
      @Nullable NavigationView navView) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // No null check here, so a missing bottom_nav_view yields a binding with a null field rather
    // than a failure.
    View bottomNavView = ViewBindings.findChildViewById(R.id.bottom_nav_view, rootView);

    int id = R.id.nav_host_fragment_content_main;
    FragmentContainerView navHostFragmentContentMain =
        (FragmentContainerView) ViewBindings.findChildViewById(id, rootView);
    // With a single required view there is no labeled block, and the failure path sits inline.
    if (navHostFragmentContentMain == null) {
      String missingId = rootView.getResources().getResourceName(id);
      Errors.fail("Missing required view with ID: ".concat(missingId));
      return null;
    }

    // nav_view is likewise optional: it is looked up without a null check and is not stored.
    NavigationView navView = (NavigationView) ViewBindings.findChildViewById(R.id.nav_view, rootView);

    return new ContentMainBinding(rootView, bottomNavView, navHostFragmentContentMain, navView);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.content_main, null, false);
    return bind(root);
  }
}
