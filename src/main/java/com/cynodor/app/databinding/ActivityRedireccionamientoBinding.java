/*
 * Binds the activity_redireccionamiento layout, whose root must be a ScrollView, after checking
 * that its one required child, the MaterialButton btnUpdate, is present.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ActivityRedireccionamientoBinding {
  private ActivityRedireccionamientoBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnUpdate) {
  }

  @NonNull
  public static ActivityRedireccionamientoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnUpdate;
      MaterialButton btnUpdate = (MaterialButton) ViewBindings.findChildViewById(id, rootView);
      if (btnUpdate == null) {
        break missingId;
      }

      return new ActivityRedireccionamientoBinding((ScrollView) rootView, btnUpdate);
    }
    // Reached only when btnUpdate was not found. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ActivityRedireccionamientoBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_redireccionamiento, null, false);
    return bind(root);
  }
}
