/*
 * Binds the favorite item layout. inflate builds it with no parent and hands the root to bind.
 * bind requires imgPosterFav and then txtTituloFav below that root. On success it returns a
 * binding built with the root cast to ConstraintLayout; otherwise the first absent id is reported
 * by resource name through Errors.fail.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ItemFavoritoBinding {

  private ItemFavoritoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPosterFav,
      @NonNull TextView txtTituloFav) {
  }

  @NonNull
  public static ItemFavoritoBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_favorito, null, false));
  }

  @NonNull
  public static ItemFavoritoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgPosterFav;
      ImageView imgPosterFav = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgPosterFav == null) {
        break missingId;
      }

      id = R.id.txtTituloFav;
      TextView txtTituloFav = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTituloFav == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-id report.
      return new ItemFavoritoBinding((ConstraintLayout) rootView, imgPosterFav, txtTituloFav);
    }
    // id is imgPosterFav when the poster is absent; otherwise it is txtTituloFav.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
