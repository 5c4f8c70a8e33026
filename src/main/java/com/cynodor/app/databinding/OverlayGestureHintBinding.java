/*
 * Binds the overlay_gesture_hint layout by finding three ImageViews by ID under a FrameLayout
 * root, in a fixed order. The first ID with no view ends the search and its resource name is
 * reported through Errors.fail. inflate builds the tree with no parent and passes it to bind.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class OverlayGestureHintBinding {
  private OverlayGestureHintBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconBrillo,
      @NonNull ImageView iconDoubleTap, @NonNull ImageView iconVolumen) {
  }

  @NonNull
  public static OverlayGestureHintBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the three lookups, so a break leaves it naming the absent icon: if
    // only iconVolumen is absent, the message names that ID after the other two succeed.
    missingId: {
      id = R.id.iconBrillo;
      ImageView iconBrillo = ViewBindings.findChildViewById(id, rootView);
      if (iconBrillo == null) {
        break missingId;
      }

      id = R.id.iconDoubleTap;
      ImageView iconDoubleTap = ViewBindings.findChildViewById(id, rootView);
      if (iconDoubleTap == null) {
        break missingId;
      }

      id = R.id.iconVolumen;
      ImageView iconVolumen = ViewBindings.findChildViewById(id, rootView);
      if (iconVolumen == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once all three icons are found.
      return new OverlayGestureHintBinding((FrameLayout) rootView, iconBrillo, iconDoubleTap,
          iconVolumen);
    }
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static OverlayGestureHintBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.overlay_gesture_hint, null, false));
  }
}
