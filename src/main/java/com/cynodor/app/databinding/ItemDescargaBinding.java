/*
 * Inflates the download item layout and checks that eight required child views exist before
 * building a binding. Those are five image buttons, a progress bar and two text views. bind tries
 * them in a fixed order and stops at the first one that is absent. It then reports that view's
 * resource name through Errors.fail instead of returning a binding.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ItemDescargaBinding {
  private ItemDescargaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDescargaCancelar, @NonNull ImageButton btnDescargaEliminar,
      @NonNull ImageButton btnDescargaPlay, @NonNull ImageButton btnDescargaReanudar,
      @NonNull ImageButton btnDescargaShare, @NonNull ProgressBar progressDescarga,
      @NonNull TextView txtDescargaEstado, @NonNull TextView txtDescargaTitulo) {
  }

  @NonNull
  public static ItemDescargaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached until the caller adds it.
    return bind(inflater.inflate(R.layout.item_descarga, null, false));
  }

  @NonNull
  public static ItemDescargaBinding bind(@NonNull View rootView) {
    int id;
    // Any required lookup that returns null breaks out of this labeled block to the error report.
    // id is assigned before each lookup, so it always names the failing view.
    missingId: {
      // btnDescargaCancelar is checked first. If it and later buttons are all missing, it is the
      // one reported.
      id = R.id.btnDescargaCancelar;
      ImageButton btnDescargaCancelar = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnDescargaCancelar == null) {
        break missingId;
      }

      id = R.id.btnDescargaEliminar;
      ImageButton btnDescargaEliminar = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnDescargaEliminar == null) {
        break missingId;
      }

      id = R.id.btnDescargaPlay;
      ImageButton btnDescargaPlay = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnDescargaPlay == null) {
        break missingId;
      }

      id = R.id.btnDescargaReanudar;
      ImageButton btnDescargaReanudar = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnDescargaReanudar == null) {
        break missingId;
      }

      id = R.id.btnDescargaShare;
      ImageButton btnDescargaShare = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnDescargaShare == null) {
        break missingId;
      }

      id = R.id.progressDescarga;
      ProgressBar progressDescarga = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (progressDescarga == null) {
        break missingId;
      }

      id = R.id.txtDescargaEstado;
      TextView txtDescargaEstado = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtDescargaEstado == null) {
        break missingId;
      }

      id = R.id.txtDescargaTitulo;
      TextView txtDescargaTitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtDescargaTitulo == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new ItemDescargaBinding((LinearLayout) rootView, btnDescargaCancelar,
          btnDescargaEliminar, btnDescargaPlay, btnDescargaReanudar, btnDescargaShare,
          progressDescarga, txtDescargaEstado, txtDescargaTitulo);
    }
    // For example, if progressDescarga is absent, id equals R.id.progressDescarga here, and its
    // full resource name ends the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
