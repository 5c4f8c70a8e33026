/*
 * Binds the layout_bottom_sheet_episodio_opciones layout by looking up eleven child views by ID in
 * a fixed order: one ImageView, five LinearLayouts, one ProgressBar and four TextViews. The lookup
 * stops at the first view not found and reports its resource name through Errors.fail. A binding
 * over the LinearLayout root is built only when all eleven are found. inflate creates the tree
 * with no parent and hands it to bind.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class LayoutBottomSheetEpisodioOpcionesBinding {
  private LayoutBottomSheetEpisodioOpcionesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgOpcionesThumb, @NonNull LinearLayout optCancelarDescarga,
      @NonNull LinearLayout optCast, @NonNull LinearLayout optPlay,
      @NonNull LinearLayout optPlayLocal, @NonNull LinearLayout optServidores,
      @NonNull ProgressBar progressCast, @NonNull TextView txtCastArrow,
      @NonNull TextView txtCastSubtitle, @NonNull TextView txtOpcionesEpNumero,
      @NonNull TextView txtOpcionesTitulo) {
  }

  @NonNull
  public static LayoutBottomSheetEpisodioOpcionesBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it holds the ID whose view was absent: if
    // optPlay is not found, id equals R.id.optPlay and the message names that resource, while
    // later IDs are never checked.
    int id;
    missingId: {
      id = R.id.imgOpcionesThumb;
      ImageView imgOpcionesThumb = ViewBindings.findChildViewById(id, rootView);
      if (imgOpcionesThumb == null) {
        break missingId;
      }

      // The generic lookup takes its type from the assignment, so a view of another class at any
      // of these five option IDs fails with ClassCastException rather than taking the error path.
      id = R.id.optCancelarDescarga;
      LinearLayout optCancelarDescarga = ViewBindings.findChildViewById(id, rootView);
      if (optCancelarDescarga == null) {
        break missingId;
      }

      id = R.id.optCast;
      LinearLayout optCast = ViewBindings.findChildViewById(id, rootView);
      if (optCast == null) {
        break missingId;
      }

      id = R.id.optPlay;
      LinearLayout optPlay = ViewBindings.findChildViewById(id, rootView);
      if (optPlay == null) {
        break missingId;
      }

      id = R.id.optPlayLocal;
      LinearLayout optPlayLocal = ViewBindings.findChildViewById(id, rootView);
      if (optPlayLocal == null) {
        break missingId;
      }

      id = R.id.optServidores;
      LinearLayout optServidores = ViewBindings.findChildViewById(id, rootView);
      if (optServidores == null) {
        break missingId;
      }

      // The progress bar is checked after the five option rows and before the four text views, and
      // this order decides which absent view is reported first.
      id = R.id.progressCast;
      ProgressBar progressCast = ViewBindings.findChildViewById(id, rootView);
      if (progressCast == null) {
        break missingId;
      }

      id = R.id.txtCastArrow;
      TextView txtCastArrow = ViewBindings.findChildViewById(id, rootView);
      if (txtCastArrow == null) {
        break missingId;
      }

      id = R.id.txtCastSubtitle;
      TextView txtCastSubtitle = ViewBindings.findChildViewById(id, rootView);
      if (txtCastSubtitle == null) {
        break missingId;
      }

      id = R.id.txtOpcionesEpNumero;
      TextView txtOpcionesEpNumero = ViewBindings.findChildViewById(id, rootView);
      if (txtOpcionesEpNumero == null) {
        break missingId;
      }

      id = R.id.txtOpcionesTitulo;
      TextView txtOpcionesTitulo = ViewBindings.findChildViewById(id, rootView);
      if (txtOpcionesTitulo == null) {
        break missingId;
      }

      return new LayoutBottomSheetEpisodioOpcionesBinding((LinearLayout) rootView, imgOpcionesThumb,
          optCancelarDescarga, optCast, optPlay, optPlayLocal, optServidores, progressCast,
          txtCastArrow, txtCastSubtitle, txtOpcionesEpNumero, txtOpcionesTitulo);
    }
    // getResourceName turns the int ID into its full package:type/entry name and throws
    // Resources.NotFoundException for an unknown ID.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static LayoutBottomSheetEpisodioOpcionesBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.layout_bottom_sheet_episodio_opciones, null, false));
  }
}
