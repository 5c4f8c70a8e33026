/*
 * Binds the layout_ficha_loading layout, whose FrameLayout root holds eighteen placeholder views
 * found by ID. bind casts the root first, then looks up each placeholder in a fixed order and
 * stops at the first absent ID, reporting its resource name through Errors.fail. When all eighteen
 * are found, the constructor stores each in a public final field, so callers read them directly
 * from the binding. inflate builds the tree with no parent and passes it to bind.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

/**
 * Exposes only the eighteen placeholder views as fields, and the root FrameLayout is not kept.
 */
public final class LayoutFichaLoadingBinding {
  /**
   * The fields are typed as plain View, so any view class at these IDs satisfies the lookup
   * without a ClassCastException.
   */
  @NonNull
  public final View skAnio;

  @NonNull
  public final View skBtnLista;

  @NonNull
  public final View skBtnPlay;

  @NonNull
  public final View skChip1;

  @NonNull
  public final View skChip2;

  @NonNull
  public final View skChip3;

  @NonNull
  public final View skDuracion;

  @NonNull
  public final View skHero;

  @NonNull
  public final View skPais;

  @NonNull
  public final View skPoster;

  @NonNull
  public final View skRating;

  @NonNull
  public final View skSin1;

  @NonNull
  public final View skSin2;

  @NonNull
  public final View skSin3;

  @NonNull
  public final View skSin4;

  @NonNull
  public final View skSinopsisLabel;

  @NonNull
  public final View skTitulo1;

  @NonNull
  public final View skTitulo2;

  /**
   * rootView and loadingFicha arrive as the same object; only the eighteen placeholder arguments
   * are copied into fields.
   */
  private LayoutFichaLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingFicha, @NonNull View skAnio, @NonNull View skBtnLista,
      @NonNull View skBtnPlay, @NonNull View skChip1, @NonNull View skChip2,
      @NonNull View skChip3, @NonNull View skDuracion, @NonNull View skHero,
      @NonNull View skPais, @NonNull View skPoster, @NonNull View skRating,
      @NonNull View skSin1, @NonNull View skSin2, @NonNull View skSin3, @NonNull View skSin4,
      @NonNull View skSinopsisLabel, @NonNull View skTitulo1, @NonNull View skTitulo2) {
    this.skAnio = skAnio;
    this.skBtnLista = skBtnLista;
    this.skBtnPlay = skBtnPlay;
    this.skChip1 = skChip1;
    this.skChip2 = skChip2;
    this.skChip3 = skChip3;
    this.skDuracion = skDuracion;
    this.skHero = skHero;
    this.skPais = skPais;
    this.skPoster = skPoster;
    this.skRating = skRating;
    this.skSin1 = skSin1;
    this.skSin2 = skSin2;
    this.skSin3 = skSin3;
    this.skSin4 = skSin4;
    this.skSinopsisLabel = skSinopsisLabel;
    this.skTitulo1 = skTitulo1;
    this.skTitulo2 = skTitulo2;
  }

  @NonNull
  public static LayoutFichaLoadingBinding bind(@NonNull View rootView) {
    // The root is cast before any child lookup, so a root that is not a FrameLayout fails with
    // ClassCastException before any ID is checked.
    FrameLayout loadingFicha = (FrameLayout) rootView;
    int id;
    // All eighteen lookups share one exit, and id keeps the last ID tried: if skPoster is absent,
    // the message names skPoster and the eight IDs after it are never looked up.
    missingId: {
      id = R.id.skAnio;
      View skAnio = ViewBindings.findChildViewById(id, rootView);
      if (skAnio == null) {
        break missingId;
      }

      id = R.id.skBtnLista;
      View skBtnLista = ViewBindings.findChildViewById(id, rootView);
      if (skBtnLista == null) {
        break missingId;
      }

      id = R.id.skBtnPlay;
      View skBtnPlay = ViewBindings.findChildViewById(id, rootView);
      if (skBtnPlay == null) {
        break missingId;
      }

      id = R.id.skChip1;
      View skChip1 = ViewBindings.findChildViewById(id, rootView);
      if (skChip1 == null) {
        break missingId;
      }

      id = R.id.skChip2;
      View skChip2 = ViewBindings.findChildViewById(id, rootView);
      if (skChip2 == null) {
        break missingId;
      }

      id = R.id.skChip3;
      View skChip3 = ViewBindings.findChildViewById(id, rootView);
      if (skChip3 == null) {
        break missingId;
      }

      id = R.id.skDuracion;
      View skDuracion = ViewBindings.findChildViewById(id, rootView);
      if (skDuracion == null) {
        break missingId;
      }

      id = R.id.skHero;
      View skHero = ViewBindings.findChildViewById(id, rootView);
      if (skHero == null) {
        break missingId;
      }

      id = R.id.skPais;
      View skPais = ViewBindings.findChildViewById(id, rootView);
      if (skPais == null) {
        break missingId;
      }

      id = R.id.skPoster;
      View skPoster = ViewBindings.findChildViewById(id, rootView);
      if (skPoster == null) {
        break missingId;
      }

      id = R.id.skRating;
      View skRating = ViewBindings.findChildViewById(id, rootView);
      if (skRating == null) {
        break missingId;
      }

      id = R.id.skSin1;
      View skSin1 = ViewBindings.findChildViewById(id, rootView);
      if (skSin1 == null) {
        break missingId;
      }

      id = R.id.skSin2;
      View skSin2 = ViewBindings.findChildViewById(id, rootView);
      if (skSin2 == null) {
        break missingId;
      }

      id = R.id.skSin3;
      View skSin3 = ViewBindings.findChildViewById(id, rootView);
      if (skSin3 == null) {
        break missingId;
      }

      id = R.id.skSin4;
      View skSin4 = ViewBindings.findChildViewById(id, rootView);
      if (skSin4 == null) {
        break missingId;
      }

      id = R.id.skSinopsisLabel;
      View skSinopsisLabel = ViewBindings.findChildViewById(id, rootView);
      if (skSinopsisLabel == null) {
        break missingId;
      }

      id = R.id.skTitulo1;
      View skTitulo1 = ViewBindings.findChildViewById(id, rootView);
      if (skTitulo1 == null) {
        break missingId;
      }

      // This is the last of the eighteen checks, so reaching the constructor means every field
      // will be non-null, as the annotations state.
      id = R.id.skTitulo2;
      View skTitulo2 = ViewBindings.findChildViewById(id, rootView);
      if (skTitulo2 == null) {
        break missingId;
      }

      // The root is passed twice, once cast again and once as the earlier loadingFicha reference.
      return new LayoutFichaLoadingBinding((FrameLayout) rootView, loadingFicha, skAnio,
          skBtnLista, skBtnPlay, skChip1, skChip2, skChip3, skDuracion, skHero,
          skPais, skPoster, skRating, skSin1, skSin2, skSin3, skSin4, skSinopsisLabel,
          skTitulo1, skTitulo2);
    }
    // The text is a fixed prefix plus the resource name that getResourceName resolves from the
    // failing id.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static LayoutFichaLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.layout_ficha_loading, null, false));
  }
}
