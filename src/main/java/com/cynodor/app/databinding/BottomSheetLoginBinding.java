/*
 * Binds the bottom_sheet_login layout, a LinearLayout root with four MaterialButtons, two
 * TextInputEditText fields, three LinearLayout containers and two TextViews. inflate creates the
 * view tree with no parent and passes its root to bind. bind must find all eleven children before
 * it builds the binding. Lookups run in a fixed order, and the first absent ID ends the search and
 * produces the failure message.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetLoginBinding {
  /**
   * Takes every bound view but stores none of them. It is called only after all eleven lookups
   * have returned non-null.
   */
  private BottomSheetLoginBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelar, @NonNull MaterialButton btnEnviarCodigo,
      @NonNull MaterialButton btnReenviarCodigo, @NonNull MaterialButton btnVerificarCodigo,
      @NonNull TextInputEditText etCodigo, @NonNull TextInputEditText etEmail,
      @NonNull LinearLayout layoutCargando, @NonNull LinearLayout layoutPasoCodigo,
      @NonNull LinearLayout layoutPasoEmail, @NonNull TextView txtCargandoMsg,
      @NonNull TextView txtEmailConfirmacion) {
    
  }

  @NonNull
  public static BottomSheetLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancelar;
      MaterialButton btnCancelar = (MaterialButton) ViewBindings.findChildViewById(id, rootView);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnEnviarCodigo;
      MaterialButton btnEnviarCodigo = (MaterialButton) ViewBindings.findChildViewById(id, rootView);
      if (btnEnviarCodigo == null) {
        break missingId;
      }

      id = R.id.btnReenviarCodigo;
      MaterialButton btnReenviarCodigo = (MaterialButton) ViewBindings.findChildViewById(id, rootView);
      if (btnReenviarCodigo == null) {
        break missingId;
      }

      id = R.id.btnVerificarCodigo;
      MaterialButton btnVerificarCodigo = (MaterialButton) ViewBindings.findChildViewById(id, rootView);
      if (btnVerificarCodigo == null) {
        break missingId;
      }

      id = R.id.etCodigo;
      // The cast requires the Material TextInputEditText class or a subclass. A plain EditText
      // with this ID would throw a ClassCastException instead of reaching the missing-ID message.
      TextInputEditText etCodigo = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (etCodigo == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = (TextInputEditText) ViewBindings.findChildViewById(id, rootView);
      if (etEmail == null) {
        break missingId;
      }

      // The ID name layoutCargando also appears in BottomSheetAccountBinding, where it is likewise
      // cast to LinearLayout. Here it is looked up only under this sheet's root view.
      id = R.id.layoutCargando;
      LinearLayout layoutCargando = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutCargando == null) {
        break missingId;
      }

      id = R.id.layoutPasoCodigo;
      LinearLayout layoutPasoCodigo = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutPasoCodigo == null) {
        break missingId;
      }

      id = R.id.layoutPasoEmail;
      LinearLayout layoutPasoEmail = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutPasoEmail == null) {
        break missingId;
      }

      id = R.id.txtCargandoMsg;
      TextView txtCargandoMsg = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtCargandoMsg == null) {
        break missingId;
      }

      id = R.id.txtEmailConfirmacion;
      TextView txtEmailConfirmacion = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtEmailConfirmacion == null) {
        break missingId;
      }

      return new BottomSheetLoginBinding((LinearLayout) rootView, btnCancelar, btnEnviarCodigo,
          btnReenviarCodigo, btnVerificarCodigo, etCodigo, etEmail, layoutCargando, layoutPasoCodigo,
          layoutPasoEmail, txtCargandoMsg, txtEmailConfirmacion);
    }
    // For instance, if etEmail is absent, the four button lookups and etCodigo succeed, and this
    // line receives R.id.etEmail. getResourceName then returns the full package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static BottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not applied during inflation.
    // Whatever later adds the view to a parent supplies its layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_login, null, false);
    return bind(root);
  }
}
