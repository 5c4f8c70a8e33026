/*
 * Binds the search-result native ad layout. inflate builds it detached, and bind requires imgIcon,
 * txtCta, txtDescripcion and txtTitulo, checked in that order beneath the root. When all four
 * exist, bind returns a binding over the root cast to LinearLayout. Otherwise the first missing
 * id's resource name goes to Errors.fail.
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

public final class ItemNativeAdBusquedaBinding {

  private ItemNativeAdBusquedaBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull TextView txtCta, @NonNull TextView txtDescripcion, @NonNull TextView txtTitulo) {
  }

  @NonNull
  public static ItemNativeAdBusquedaBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_native_ad_busqueda, null, false));
  }

  @NonNull
  public static ItemNativeAdBusquedaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out with id set to that view. For example, a layout lacking only
    // txtDescripcion reports that id after imgIcon and txtCta have already been found.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtCta;
      TextView txtCta = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtCta == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTitulo == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup passes; a root of another type throws
      // ClassCastException.
      return new ItemNativeAdBusquedaBinding((LinearLayout) rootView, imgIcon, txtCta,
          txtDescripcion, txtTitulo);
    }
    // Builds the message from the resource name, not the numeric id, so the log shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
