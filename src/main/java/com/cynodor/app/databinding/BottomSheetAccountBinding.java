/*
 * Binds the bottom_sheet_account layout: a LinearLayout root holding two MaterialButtons, three
 * LinearLayout containers and four TextViews. inflate creates the layout detached from any parent
 * and hands the root to bind. bind requires all nine children, looks them up in alphabetical ID
 * order and stops at the first that is absent. The constructor receives every found view but
 * stores none of them.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetAccountBinding {
  private BottomSheetAccountBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCerrarSesion, @NonNull MaterialButton btnIniciarSesion,
      @NonNull TextView btnPoliticaPrivacidad, @NonNull LinearLayout layoutCargando,
      @NonNull LinearLayout layoutConSesion, @NonNull LinearLayout layoutSinSesion,
      @NonNull TextView txtAvatar, @NonNull TextView txtEmail, @NonNull TextView txtNombre) {
    
  }

  @NonNull
  public static BottomSheetAccountBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when the block is left early it holds the first
    // missing ID.
    int id;
    missingId: {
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

      // btnPoliticaPrivacidad is cast to TextView, so the layout may use a TextView or any
      // subclass for it, but no unrelated view type.
      id = R.id.btnPoliticaPrivacidad;
      TextView btnPoliticaPrivacidad = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnPoliticaPrivacidad == null) {
        break missingId;
      }

      // Visibility does not affect these lookups. A view set to GONE stays in the hierarchy and is
      // still found, so only removing it from the layout leads to the failure path.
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

      return new BottomSheetAccountBinding((LinearLayout) rootView, btnCerrarSesion,
          btnIniciarSesion, btnPoliticaPrivacidad, layoutCargando, layoutConSesion, layoutSinSesion,
          txtAvatar, txtEmail, txtNombre);
    }
    // Example: a layout lacking txtEmail passes the first seven checks, breaks with id equal to
    // R.id.txtEmail, and txtNombre is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static BottomSheetAccountBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.bottom_sheet_account, null, false);
    return bind(root);
  }
}
