/*
 * Turns the search screen layout into a binding object that holds its views, so callers need not
 * look views up by id themselves. inflate builds the view tree and passes it to bind. bind looks
 * up thirteen required views in a fixed order and stops at the first one that is absent, reporting
 * that view's resource name. Three further views, panelKeyboard, rvKeyboard and tvSearchDisplay,
 * are looked up without a check and may be null. The binding exposes the root view,
 * searchBarContainer and separator as public fields.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class FragmentBusquedaBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View searchBarContainer;

  @NonNull
  public final View separator;

  private FragmentBusquedaBinding(@NonNull View rootView, @NonNull TextView btnOrdenEstreno,
      @NonNull TextView btnOrdenRegistro, @NonNull LinearLayout chipGeneros,
      @NonNull EditText etBuscar, @NonNull LinearLayout header, @NonNull LinearLayout layoutContenido,
      @NonNull LinearLayout layoutVacio, @Nullable LinearLayout panelKeyboard,
      @NonNull ProgressBar pbCargando, @NonNull ProgressBar pbMas,
      @Nullable RecyclerView rvKeyboard, @NonNull RecyclerView rvResultados,
      @NonNull View searchBarContainer, @NonNull View separator,
      @Nullable TextView tvSearchDisplay, @NonNull TextView txtVacio) {
    this.rootView = rootView;
    this.searchBarContainer = searchBarContainer;
    this.separator = separator;
  }

  @NonNull
  public static FragmentBusquedaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the new tree detached, so the caller must add
    // rootView to a container itself. Layout attributes on the root are not resolved against any
    // parent at this point.
    return bind(inflater.inflate(R.layout.fragment_busqueda, null, false));
  }

  @NonNull
  public static FragmentBusquedaBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried, so that after a break it still names the view that
    // was not found.
    int id;
    // Any required lookup that returns null breaks out of this labeled block. That skips the
    // return and falls through to the error report below the block.
    missingId: {
      id = R.id.btnOrdenEstreno;
      TextView btnOrdenEstreno = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnOrdenEstreno == null) {
        break missingId;
      }

      id = R.id.btnOrdenRegistro;
      TextView btnOrdenRegistro = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnOrdenRegistro == null) {
        break missingId;
      }

      id = R.id.chipGeneros;
      LinearLayout chipGeneros = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (chipGeneros == null) {
        break missingId;
      }

      id = R.id.etBuscar;
      EditText etBuscar = (EditText) ViewBindings.findChildViewById(id, rootView);
      if (etBuscar == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (header == null) {
        break missingId;
      }

      id = R.id.layoutContenido;
      LinearLayout layoutContenido = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutContenido == null) {
        break missingId;
      }

      id = R.id.layoutVacio;
      LinearLayout layoutVacio = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutVacio == null) {
        break missingId;
      }

      // This lookup has no null check, so a layout without panelKeyboard still binds, with this
      // reference null.
      LinearLayout panelKeyboard =
          (LinearLayout) ViewBindings.findChildViewById(R.id.panelKeyboard, rootView);

      id = R.id.pbCargando;
      ProgressBar pbCargando = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (pbCargando == null) {
        break missingId;
      }

      id = R.id.pbMas;
      ProgressBar pbMas = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (pbMas == null) {
        break missingId;
      }

      RecyclerView rvKeyboard =
          (RecyclerView) ViewBindings.findChildViewById(R.id.rvKeyboard, rootView);

      id = R.id.rvResultados;
      RecyclerView rvResultados = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (rvResultados == null) {
        break missingId;
      }

      id = R.id.searchBarContainer;
      View searchBarContainer = ViewBindings.findChildViewById(id, rootView);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(id, rootView);
      if (separator == null) {
        break missingId;
      }

      TextView tvSearchDisplay =
          (TextView) ViewBindings.findChildViewById(R.id.tvSearchDisplay, rootView);

      id = R.id.txtVacio;
      TextView txtVacio = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtVacio == null) {
        break missingId;
      }

      // Reached only when all thirteen required lookups found a view.
      return new FragmentBusquedaBinding(rootView, btnOrdenEstreno, btnOrdenRegistro, chipGeneros,
          etBuscar, header, layoutContenido, layoutVacio, panelKeyboard, pbCargando, pbMas,
          rvKeyboard, rvResultados, searchBarContainer, separator, tvSearchDisplay, txtVacio);
    }
    // For example, if etBuscar is absent, id still equals R.id.etBuscar here. getResourceName
    // gives its name in the package:id/etBuscar form, and that name is appended to the message
    // passed to Errors.fail.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
