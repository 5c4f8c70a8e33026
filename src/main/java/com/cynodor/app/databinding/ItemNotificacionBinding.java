/*
 * Binds the notification card layout. inflate builds it with no parent, and bind looks up eight
 * required children under the root. These include two plain View references that the constructor
 * stores as the public fields viewAccent and viewBgOverlay. The root must be a FrameLayout. The
 * first absent id stops the lookup and is reported by resource name through Errors.fail.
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

public final class ItemNotificacionBinding {

  /**
   * View under id viewAccent, set once by the constructor and non-null in any binding bind
   * returns.
   */
  @NonNull
  public final View viewAccent;

  /**
   * View under id viewBgOverlay, set once by the constructor and non-null in any binding bind
   * returns.
   */
  @NonNull
  public final View viewBgOverlay;

  private ItemNotificacionBinding(@NonNull FrameLayout rootView, @NonNull TextView btnVerMas,
      @NonNull ImageView imgBgNotificacion, @NonNull ImageView imgChevron,
      @NonNull TextView txtFecha, @NonNull TextView txtMensaje, @NonNull TextView txtTitulo,
      @NonNull View viewAccent, @NonNull View viewBgOverlay) {
    this.viewAccent = viewAccent;
    this.viewBgOverlay = viewBgOverlay;
  }

  @NonNull
  public static ItemNotificacionBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_notificacion, null, false));
  }

  @NonNull
  public static ItemNotificacionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order of checks: btnVerMas, imgBgNotificacion, imgChevron, txtFecha, txtMensaje, txtTitulo,
    // viewAccent, viewBgOverlay. For example, if both txtFecha and viewAccent are absent, only
    // txtFecha is reported.
    missingId: {
      id = R.id.btnVerMas;
      // btnVerMas is cast to TextView, so the layout must declare it as a TextView or a subclass;
      // otherwise ClassCastException is thrown.
      TextView btnVerMas = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnVerMas == null) {
        break missingId;
      }

      id = R.id.imgBgNotificacion;
      ImageView imgBgNotificacion = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgBgNotificacion == null) {
        break missingId;
      }

      id = R.id.imgChevron;
      ImageView imgChevron = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgChevron == null) {
        break missingId;
      }

      id = R.id.txtFecha;
      TextView txtFecha = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtFecha == null) {
        break missingId;
      }

      id = R.id.txtMensaje;
      TextView txtMensaje = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtMensaje == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTitulo == null) {
        break missingId;
      }

      id = R.id.viewAccent;
      // Taken as a plain View with no cast, so any widget type is accepted under this id.
      View viewAccent = ViewBindings.findChildViewById(id, rootView);
      if (viewAccent == null) {
        break missingId;
      }

      id = R.id.viewBgOverlay;
      View viewBgOverlay = ViewBindings.findChildViewById(id, rootView);
      if (viewBgOverlay == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all eight lookups succeed.
      return new ItemNotificacionBinding((FrameLayout) rootView, btnVerMas, imgBgNotificacion,
          imgChevron, txtFecha, txtMensaje, txtTitulo, viewAccent, viewBgOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
