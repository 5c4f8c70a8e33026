/*
 * Binds the grid-style search result card. inflate builds it detached, and bind requires
 * imgPoster, txtCalificacion, txtFecha and txtTitulo in that order. It has no synopsis view,
 * unlike the list row. The root must be a MaterialCardView. The first absent id is reported by
 * resource name through Errors.fail.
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

public final class ItemResultadoBusquedaGridBinding {

  private ItemResultadoBusquedaGridBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imgPoster, @NonNull TextView txtCalificacion, @NonNull TextView txtFecha,
      @NonNull TextView txtTitulo) {
  }

  @NonNull
  public static ItemResultadoBusquedaGridBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_resultado_busqueda_grid, null, false));
  }

  @NonNull
  public static ItemResultadoBusquedaGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed check leaves id at the view just searched. For example, a layout lacking
    // txtCalificacion reports that id, and txtFecha and txtTitulo are never looked up.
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

      id = R.id.txtFecha;
      TextView txtFecha = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtFecha == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTitulo == null) {
        break missingId;
      }

      // The MaterialCardView cast is the last step, so a root of another type throws
      // ClassCastException only when all four children are present.
      return new ItemResultadoBusquedaGridBinding((MaterialCardView) rootView, imgPoster,
          txtCalificacion, txtFecha, txtTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
