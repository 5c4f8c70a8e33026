/*
 * Binds the movie card layout. inflate builds it with no parent, and bind looks up four required
 * children in order: imgPoster, txtGenre, txtTitle and txtYear. The root must be a
 * MaterialCardView. The first child id not found ends the lookup and is reported by its resource
 * name through Errors.fail, without checking the rest.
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

public final class ItemMovieBinding {

  private ItemMovieBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imgPoster,
      @NonNull TextView txtGenre, @NonNull TextView txtTitle, @NonNull TextView txtYear) {
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_movie, null, false));
  }

  @NonNull
  public static ItemMovieBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if txtGenre and txtYear are both absent, the block is left right after the txtGenre
    // check, and only txtGenre appears in the message.
    missingId: {
      id = R.id.imgPoster;
      ImageView imgPoster = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.txtGenre;
      TextView txtGenre = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtGenre == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtYear;
      TextView txtYear = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtYear == null) {
        break missingId;
      }

      // The MaterialCardView cast comes last, so a root of another type throws ClassCastException
      // only when all four children exist.
      return new ItemMovieBinding((MaterialCardView) rootView, imgPoster, txtGenre, txtTitle,
          txtYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
