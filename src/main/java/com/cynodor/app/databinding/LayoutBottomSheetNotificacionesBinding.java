/*
 * Binds the layout_bottom_sheet_notificaciones layout, looking up the same four view IDs as
 * LayoutBottomSheetNotifLocalesBinding: two LinearLayouts, a RecyclerView and a TextView, in that
 * order. A binding over the LinearLayout root comes back only when every ID resolves. Otherwise
 * the name of the first unresolved ID is reported through Errors.fail.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class LayoutBottomSheetNotificacionesBinding {
  private LayoutBottomSheetNotificacionesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCargando, @NonNull LinearLayout layoutVacio,
      @NonNull RecyclerView rvNotificaciones, @NonNull TextView txtContadorNotif) {
  }

  @NonNull
  public static LayoutBottomSheetNotificacionesBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all four checks one exit, and id keeps the last ID tried: if
    // layoutVacio is absent, the counter and list are never looked up.
    missingId: {
      id = R.id.layoutCargando;
      LinearLayout layoutCargando = ViewBindings.findChildViewById(id, rootView);
      if (layoutCargando == null) {
        break missingId;
      }

      id = R.id.layoutVacio;
      LinearLayout layoutVacio = ViewBindings.findChildViewById(id, rootView);
      if (layoutVacio == null) {
        break missingId;
      }

      id = R.id.rvNotificaciones;
      RecyclerView rvNotificaciones = ViewBindings.findChildViewById(id, rootView);
      if (rvNotificaciones == null) {
        break missingId;
      }

      id = R.id.txtContadorNotif;
      TextView txtContadorNotif = ViewBindings.findChildViewById(id, rootView);
      if (txtContadorNotif == null) {
        break missingId;
      }

      return new LayoutBottomSheetNotificacionesBinding((LinearLayout) rootView, layoutCargando,
          layoutVacio, rvNotificaciones, txtContadorNotif);
    }
    // The message joins a fixed prefix with the resource name that getResourceName resolves from
    // id.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static LayoutBottomSheetNotificacionesBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.layout_bottom_sheet_notificaciones, null, false));
  }
}
