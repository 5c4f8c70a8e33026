/*
 * Binds the layout_bottom_sheet_servidores layout by finding two LinearLayouts, a RecyclerView and
 * a TextView by ID, in that fixed order. The search stops at the first ID with no view, and
 * Errors.fail reports that ID's resource name. When all four resolve, a binding over the
 * LinearLayout root is returned. inflate builds the tree with no parent first.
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

public final class LayoutBottomSheetServidoresBinding {
  private LayoutBottomSheetServidoresBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCargando, @NonNull LinearLayout layoutVacio,
      @NonNull RecyclerView rvServidores, @NonNull TextView txtTituloContenido) {
  }

  @NonNull
  public static LayoutBottomSheetServidoresBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so after a break it still names the view that was
    // not found, e.g. R.id.txtTituloContenido when only the title is absent.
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

      id = R.id.rvServidores;
      RecyclerView rvServidores = ViewBindings.findChildViewById(id, rootView);
      if (rvServidores == null) {
        break missingId;
      }

      id = R.id.txtTituloContenido;
      TextView txtTituloContenido = ViewBindings.findChildViewById(id, rootView);
      if (txtTituloContenido == null) {
        break missingId;
      }

      return new LayoutBottomSheetServidoresBinding((LinearLayout) rootView, layoutCargando,
          layoutVacio, rvServidores, txtTituloContenido);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, before the
    // message is built.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static LayoutBottomSheetServidoresBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.layout_bottom_sheet_servidores, null, false));
  }
}
