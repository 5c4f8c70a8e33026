/*
 * Inflates the gallery layout, or wraps an existing view of it, and checks that seven required
 * child views exist before building a binding. bind tries the lookups in a fixed order and stops
 * at the first one that is absent. It then reports that view's resource name instead of returning
 * a binding. Of the views found, separator is the one kept as a public field.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class FragmentGaleriaBinding {
  @NonNull
  public final View separator;

  /**
   * Stores only separator. The other views are required by bind but are not kept in any field.
   */
  private FragmentGaleriaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdContainer, @NonNull LinearLayout header,
      @NonNull LinearLayout layoutCargando, @NonNull LinearLayout layoutVacio,
      @NonNull RecyclerView rvGaleria, @NonNull View separator, @NonNull TextView txtConteo) {
    this.separator = separator;
  }

  @NonNull
  public static FragmentGaleriaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated tree is not attached to anything, and the caller adds it to
    // a container.
    return bind(inflater.inflate(R.layout.fragment_galeria, null, false));
  }

  @NonNull
  public static FragmentGaleriaBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup that returns null breaks out of this labeled block to the error report
    // after it.
    missingId: {
      // bannerAdContainer is checked first, so it is the name reported when it and later views are
      // all missing.
      id = R.id.bannerAdContainer;
      FrameLayout bannerAdContainer = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (header == null) {
        break missingId;
      }

      id = R.id.layoutCargando;
      LinearLayout layoutCargando = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutCargando == null) {
        break missingId;
      }

      id = R.id.layoutVacio;
      LinearLayout layoutVacio = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutVacio == null) {
        break missingId;
      }

      id = R.id.rvGaleria;
      RecyclerView rvGaleria = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (rvGaleria == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(id, rootView);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtConteo;
      TextView txtConteo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtConteo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and a root of any other type throws
      // ClassCastException here.
      return new FragmentGaleriaBinding((ConstraintLayout) rootView, bannerAdContainer, header,
          layoutCargando, layoutVacio, rvGaleria, separator, txtConteo);
    }
    // id still holds the last id tried, which is the missing one. Its resource name is added to
    // the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
