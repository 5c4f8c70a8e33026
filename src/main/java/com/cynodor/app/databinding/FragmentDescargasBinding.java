/*
 * Turns the downloads screen layout into a binding by inflating it and finding four required child
 * views under the root. bind looks them up in order and builds the binding only if every one is
 * found. At the first missing view it reports that view's resource name through Errors.fail.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class FragmentDescargasBinding {
  private FragmentDescargasBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDescargasVacio, @NonNull ProgressBar pbDescargasCargando,
      @NonNull RecyclerView rvDescargas, @NonNull TextView txtContadorDescargas) {
  }

  @NonNull
  public static FragmentDescargasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the caller must place it.
    return bind(inflater.inflate(R.layout.fragment_descargas, null, false));
  }

  @NonNull
  public static FragmentDescargasBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the error path, with id still set to the view that
    // was missing.
    missingId: {
      id = R.id.layoutDescargasVacio;
      LinearLayout layoutDescargasVacio = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutDescargasVacio == null) {
        break missingId;
      }

      id = R.id.pbDescargasCargando;
      ProgressBar pbDescargasCargando = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (pbDescargasCargando == null) {
        break missingId;
      }

      id = R.id.rvDescargas;
      RecyclerView rvDescargas = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (rvDescargas == null) {
        break missingId;
      }

      id = R.id.txtContadorDescargas;
      TextView txtContadorDescargas = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtContadorDescargas == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has any other type fails here
      // with ClassCastException.
      return new FragmentDescargasBinding((LinearLayout) rootView, layoutDescargasVacio,
          pbDescargasCargando, rvDescargas, txtContadorDescargas);
    }
    // getResourceName turns the failing id into its full name, which becomes part of the message
    // passed to Errors.fail.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
