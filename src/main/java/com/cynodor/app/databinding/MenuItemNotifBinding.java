/*
 * Binds the menu_item_notif layout by finding one child view at R.id.viewBadgeDot under a
 * FrameLayout root and keeping it in the public badgeDot field. If the view is absent, its
 * resource name goes to Errors.fail. inflate builds the tree with no parent and delegates to bind.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class MenuItemNotifBinding {
  @NonNull
  public final View badgeDot;

  private MenuItemNotifBinding(@NonNull FrameLayout rootView, @NonNull View badgeDot) {
    this.badgeDot = badgeDot;
  }

  @NonNull
  public static MenuItemNotifBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID name viewBadgeDot differs from the field name badgeDot.
      id = R.id.viewBadgeDot;
      View badgeDot = ViewBindings.findChildViewById(id, rootView);
      if (badgeDot == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after the child is
      // found.
      return new MenuItemNotifBinding((FrameLayout) rootView, badgeDot);
    }
    // With a single lookup, the reported name is always the one for R.id.viewBadgeDot.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static MenuItemNotifBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.menu_item_notif, null, false));
  }
}
