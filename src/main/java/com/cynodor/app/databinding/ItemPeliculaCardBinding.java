/*
 * Binds the movie card with its top-rank label. inflate builds it with no parent, and bind
 * requires imgPoster and then txtTopIndex under the root. It returns a binding over the root cast
 * to LinearLayout, or reports the first missing id by resource name through Errors.fail.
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

public final class ItemPeliculaCardBinding {

  private ItemPeliculaCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPoster,
      @NonNull TextView txtTopIndex) {
  }

  @NonNull
  public static ItemPeliculaCardBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_pelicula_card, null, false));
  }

  @NonNull
  public static ItemPeliculaCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgPoster;
      ImageView imgPoster = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.txtTopIndex;
      TextView txtTopIndex = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTopIndex == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when both children exist.
      return new ItemPeliculaCardBinding((LinearLayout) rootView, imgPoster, txtTopIndex);
    }
    // id is imgPoster if the poster is absent; otherwise it is txtTopIndex.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
