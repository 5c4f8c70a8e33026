/*
 * Inflates the banner item layout and checks that seven required child views exist before wrapping
 * them in a binding. bind tries the views in a fixed order and stops at the first one that is
 * absent. It then reports that view's resource name through Errors.fail instead of building the
 * binding.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ItemBannerBinding {
  private ItemBannerBinding(@NonNull FrameLayout rootView, @NonNull TextView btnMiLista,
      @NonNull TextView btnPlay, @NonNull ImageView imgBanner, @NonNull TextView txtBannerAnio,
      @NonNull TextView txtBannerRating, @NonNull TextView txtBannerSinopsis,
      @NonNull TextView txtBannerTitulo) {
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root. A list adapter, for
    // example, would need its own parent to get layout parameters.
    return bind(inflater.inflate(R.layout.item_banner, null, false));
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    int id;
    // Any required lookup that returns null breaks out of this labeled block to the error report.
    missingId: {
      // btnMiLista is checked first, so it is the name reported when several views are missing.
      id = R.id.btnMiLista;
      TextView btnMiLista = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnMiLista == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      TextView btnPlay = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.txtBannerAnio;
      TextView txtBannerAnio = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtBannerAnio == null) {
        break missingId;
      }

      id = R.id.txtBannerRating;
      TextView txtBannerRating = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtBannerRating == null) {
        break missingId;
      }

      id = R.id.txtBannerSinopsis;
      TextView txtBannerSinopsis = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtBannerSinopsis == null) {
        break missingId;
      }

      id = R.id.txtBannerTitulo;
      TextView txtBannerTitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtBannerTitulo == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a FrameLayout, or this
      // cast throws ClassCastException.
      return new ItemBannerBinding((FrameLayout) rootView, btnMiLista, btnPlay, imgBanner,
          txtBannerAnio, txtBannerRating, txtBannerSinopsis, txtBannerTitulo);
    }
    // id still holds the id that failed, and getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
