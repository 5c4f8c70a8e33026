/*
 * Inflates the settings layout and checks that nine required child views exist before wrapping
 * them in a binding. bind tries the views in a fixed order and stops at the first one that is
 * absent. It then reports that view's resource name through Errors.fail instead of building the
 * binding. The two buttons, the card, the three layouts and the three text views are all required.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsBinding {
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCerrarSesion, @NonNull MaterialButton btnIniciarSesion,
      @NonNull CardView cardSesion, @NonNull LinearLayout layoutCargando,
      @NonNull LinearLayout layoutConSesion, @NonNull LinearLayout layoutSinSesion,
      @NonNull TextView txtAvatar, @NonNull TextView txtEmail, @NonNull TextView txtNombre) {
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated tree detached, and the caller must attach it to a
    // container.
    return bind(inflater.inflate(R.layout.fragment_settings, null, false));
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup that returns null breaks out of this labeled block to the error report
    // after it. id is set before every lookup, so it always names the view that failed.
    missingId: {
      // btnCerrarSesion is checked first. It is the one reported when it and later views are all
      // missing.
      id = R.id.btnCerrarSesion;
      MaterialButton btnCerrarSesion = (MaterialButton) ViewBindings.findChildViewById(id, rootView);
      if (btnCerrarSesion == null) {
        break missingId;
      }

      id = R.id.btnIniciarSesion;
      MaterialButton btnIniciarSesion = (MaterialButton) ViewBindings.findChildViewById(id, rootView);
      if (btnIniciarSesion == null) {
        break missingId;
      }

      id = R.id.cardSesion;
      CardView cardSesion = (CardView) ViewBindings.findChildViewById(id, rootView);
      if (cardSesion == null) {
        break missingId;
      }

      id = R.id.layoutCargando;
      LinearLayout layoutCargando = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutCargando == null) {
        break missingId;
      }

      id = R.id.layoutConSesion;
      LinearLayout layoutConSesion = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutConSesion == null) {
        break missingId;
      }

      id = R.id.layoutSinSesion;
      LinearLayout layoutSinSesion = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutSinSesion == null) {
        break missingId;
      }

      id = R.id.txtAvatar;
      TextView txtAvatar = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtAvatar == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtNombre;
      TextView txtNombre = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtNombre == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root must be a ScrollView, or this
      // cast throws ClassCastException.
      return new FragmentSettingsBinding((ScrollView) rootView, btnCerrarSesion, btnIniciarSesion,
          cardSesion, layoutCargando, layoutConSesion, layoutSinSesion, txtAvatar, txtEmail,
          txtNombre);
    }
    // getResourceName expands the failing id to its full name for the message passed to
    // Errors.fail.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
