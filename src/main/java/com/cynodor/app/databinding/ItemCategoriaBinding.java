/*
 * Binds the category item layout, which has two required child views, rvPeliculas and
 * txtCategoriaTitulo. bind looks them up in that order and builds the binding only if both are
 * found. Otherwise it reports the first missing view's resource name.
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

public final class ItemCategoriaBinding {
  private ItemCategoriaBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPeliculas,
      @NonNull TextView txtCategoriaTitulo) {
  }

  @NonNull
  public static ItemCategoriaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated row is not attached, and the caller places it.
    return bind(inflater.inflate(R.layout.item_categoria, null, false));
  }

  @NonNull
  public static ItemCategoriaBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, and id still names the missing view.
    missingId: {
      id = R.id.rvPeliculas;
      RecyclerView rvPeliculas = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (rvPeliculas == null) {
        break missingId;
      }

      id = R.id.txtCategoriaTitulo;
      TextView txtCategoriaTitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtCategoriaTitulo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemCategoriaBinding((LinearLayout) rootView, rvPeliculas, txtCategoriaTitulo);
    }
    // If rvPeliculas is absent, the message names it, even when txtCategoriaTitulo is missing as
    // well.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
