/*
 * Binds the TV-style search result card. bind requires imgPoster, txtCalificacion and txtTitulo,
 * in that order, and casts the root to MaterialCardView. It has no date or synopsis view. A
 * missing id is reported by resource name through Errors.fail, and the remaining lookups are
 * skipped.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ItemResultadoBusquedaTvBinding {

  private ItemResultadoBusquedaTvBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imgPoster, @NonNull TextView txtCalificacion, @NonNull TextView txtTitulo) {
  }

  @NonNull
  public static ItemResultadoBusquedaTvBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_resultado_busqueda_tv, null, false));
  }

  @NonNull
  public static ItemResultadoBusquedaTvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with only txtTitulo absent, imgPoster and txtCalificacion are found first, and then
    // txtTitulo is reported.
    missingId: {
      id = R.id.imgPoster;
      ImageView imgPoster = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.txtCalificacion;
      TextView txtCalificacion = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtCalificacion == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTitulo == null) {
        break missingId;
      }

      // The cast runs after all three lookups succeed, so a wrong root type surfaces as
      // ClassCastException.
      return new ItemResultadoBusquedaTvBinding((MaterialCardView) rootView, imgPoster,
          txtCalificacion, txtTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
