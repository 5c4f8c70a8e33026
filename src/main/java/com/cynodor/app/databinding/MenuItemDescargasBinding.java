/*
 * Binds the menu_item_descargas layout by finding one child view by ID inside a FrameLayout root
 * and keeping it in a public field. If the view is absent, its resource name is reported through
 * Errors.fail. inflate builds the tree with no parent and passes it to bind.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class MenuItemDescargasBinding {
  /**
   * Holds the view found at R.id.viewBadgeDescargas, and is non-null once bind succeeds.
   */
  @NonNull
  public final View badgeDescargas;

  private MenuItemDescargasBinding(@NonNull FrameLayout rootView, @NonNull View badgeDescargas) {
    this.badgeDescargas = badgeDescargas;
  }

  @NonNull
  public static MenuItemDescargasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup ID is viewBadgeDescargas while the field is badgeDescargas, so renaming one
      // does not rename the other.
      id = R.id.viewBadgeDescargas;
      View badgeDescargas = ViewBindings.findChildViewById(id, rootView);
      if (badgeDescargas == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the child is found.
      return new MenuItemDescargasBinding((FrameLayout) rootView, badgeDescargas);
    }
    // With only one lookup, id here is always R.id.viewBadgeDescargas.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static MenuItemDescargasBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.menu_item_descargas, null, false));
  }
}
