/*
 * Binds the activity_update layout: inflate builds it with no parent, then bind checks for a
 * Button btnUpdate and a TextView lblMensaje, in that order, under a ScrollView root.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ActivityUpdateBinding {
  private ActivityUpdateBinding(@NonNull ScrollView rootView, @NonNull Button btnUpdate,
      @NonNull TextView lblMensaje) {
    
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnUpdate;
      Button btnUpdate = (Button) ViewBindings.findChildViewById(id, rootView);
      if (btnUpdate == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so when both views are missing, the message names
      // btnUpdate because its lookup fails first.
      id = R.id.lblMensaje;
      TextView lblMensaje = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (lblMensaje == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of any type other than ScrollView fails
      // here with a ClassCastException.
      return new ActivityUpdateBinding((ScrollView) rootView, btnUpdate, lblMensaje);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_update, null, false);
    return bind(root);
  }
}
