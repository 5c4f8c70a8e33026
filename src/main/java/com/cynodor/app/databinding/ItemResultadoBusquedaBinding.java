/*
 * Binds the list-style search result row. inflate builds it with no parent, and bind requires five
 * children in order: imgPoster, txtCalificacion, txtFecha, txtSinopsis and txtTitulo. The root
 * must be a LinearLayout. The first missing id is reported by resource name through Errors.fail,
 * and lookup stops there. Unlike the grid and TV variants, this row also needs a txtSinopsis view.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ItemResultadoBusquedaBinding {

  private ItemResultadoBusquedaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPoster, @NonNull TextView txtCalificacion, @NonNull TextView txtFecha,
      @NonNull TextView txtSinopsis, @NonNull TextView txtTitulo) {
  }

  @NonNull
  public static ItemResultadoBusquedaBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_resultado_busqueda, null, false));
  }

  @NonNull
  public static ItemResultadoBusquedaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If txtFecha and txtTitulo are both absent, id holds txtFecha when the block is left, since
    // txtFecha is checked third and txtTitulo last.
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

      id = R.id.txtSinopsis;
      TextView txtSinopsis = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtSinopsis == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTitulo == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed.
      return new ItemResultadoBusquedaBinding((LinearLayout) rootView, imgPoster, txtCalificacion,
          txtFecha, txtSinopsis, txtTitulo);
    }
    // The resource name includes package and type, so the message pinpoints the id even where
    // several layouts share names such as imgPoster.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
