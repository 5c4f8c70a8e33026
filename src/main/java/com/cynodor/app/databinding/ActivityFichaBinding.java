/*
 * Looks up the views of the activity_ficha layout by id and checks that the required ones are
 * present. inflate creates the layout with no parent and hands its root to bind. bind walks the
 * ids in a fixed order and leaves the labeled block at the first required view it cannot find;
 * otherwise it passes every found view to the private constructor. Views marked @Nullable are
 * fetched without a check and may be null. Of everything passed in, the object keeps only the root
 * view and dividerPanelDerecho as fields.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ActivityFichaBinding {
  /**
   * The view bind was called with, at the top of the looked-up hierarchy.
   */
  @NonNull
  public final View rootView;

  /**
   * Null when the inflated layout has no view with the dividerPanelDerecho id; callers must check
   * before use.
   */
  @Nullable
  public final View dividerPanelDerecho;

  /**
   * Receives every looked-up view, but stores only rootView and dividerPanelDerecho; the rest are
   * only checked for presence in bind.
   */
  private ActivityFichaBinding(@NonNull final View rootView,
      @NonNull final FrameLayout bannerAdContainer, @NonNull final ImageButton btnBack,
      @Nullable final TextView btnExpandSinopsis, @NonNull final ImageButton btnMiLista,
      @NonNull final TextView btnPlay, @NonNull final TextView btnServidores,
      @NonNull final ImageButton btnSuscribir, @NonNull final HorizontalScrollView chipGroupGeneros,
      @Nullable final View dividerPanelDerecho, @NonNull final LinearLayout genresContainer,
      @NonNull final ImageView imgHeroBlur, @NonNull final ImageView imgPoster,
      @NonNull final LinearLayout layoutSeries, @Nullable final LinearLayout loadingEpisodios,
      @Nullable final LinearLayout panelSeries, @NonNull final RecyclerView rvEpisodios,
      @Nullable final NestedScrollView scrollContent, @NonNull final LinearLayout tabsContainer,
      @NonNull final HorizontalScrollView tabsTemporadas,
      @NonNull final LinearLayout topBadgeContainer, @NonNull final TextView txtAnio,
      @NonNull final TextView txtDuracion, @NonNull final TextView txtPais,
      @NonNull final TextView txtRating, @NonNull final TextView txtSinopsis,
      @NonNull final TextView txtSubtitulo, @NonNull final TextView txtTitulo,
      @NonNull final TextView txtTopNumero) {
    this.rootView = rootView;
    this.dividerPanelDerecho = dividerPanelDerecho;
  }

  @NonNull
  public static ActivityFichaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // layout params of its XML root are not resolved against any parent.
    return bind(inflater.inflate(R.layout.activity_ficha, null, false));
  }

  @NonNull
  public static ActivityFichaBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names exactly the view whose
    // absence caused it.
    int id;
    // Every required lookup breaks out of this block on null; reaching the return at its end means
    // all required views were found.
    missingId: {
      id = R.id.bannerAdContainer;
      // Each lookup casts to the expected widget type, so a view with the right id but another
      // class throws ClassCastException instead of breaking.
      FrameLayout bannerAdContainer = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnBack == null) {
        break missingId;
      }

      // btnExpandSinopsis has no null check, so a layout without it still binds and the view is
      // passed on as null.
      id = R.id.btnExpandSinopsis;
      TextView btnExpandSinopsis = (TextView) ViewBindings.findChildViewById(id, rootView);

      id = R.id.btnMiLista;
      ImageButton btnMiLista = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnMiLista == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      TextView btnPlay = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnServidores;
      TextView btnServidores = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnServidores == null) {
        break missingId;
      }

      id = R.id.btnSuscribir;
      ImageButton btnSuscribir = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnSuscribir == null) {
        break missingId;
      }

      id = R.id.chipGroupGeneros;
      HorizontalScrollView chipGroupGeneros = (HorizontalScrollView) ViewBindings.findChildViewById(id, rootView);
      if (chipGroupGeneros == null) {
        break missingId;
      }

      // Optional like btnExpandSinopsis; whatever comes back, null or not, becomes the stored
      // dividerPanelDerecho field.
      id = R.id.dividerPanelDerecho;
      View dividerPanelDerecho = ViewBindings.findChildViewById(id, rootView);

      id = R.id.genresContainer;
      LinearLayout genresContainer = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (genresContainer == null) {
        break missingId;
      }

      id = R.id.imgHeroBlur;
      ImageView imgHeroBlur = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgHeroBlur == null) {
        break missingId;
      }

      id = R.id.imgPoster;
      ImageView imgPoster = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.layoutSeries;
      LinearLayout layoutSeries = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutSeries == null) {
        break missingId;
      }

      // loadingEpisodios and panelSeries are both optional and may come back null.
      id = R.id.loadingEpisodios;
      LinearLayout loadingEpisodios = (LinearLayout) ViewBindings.findChildViewById(id, rootView);

      id = R.id.panelSeries;
      LinearLayout panelSeries = (LinearLayout) ViewBindings.findChildViewById(id, rootView);

      id = R.id.rvEpisodios;
      RecyclerView rvEpisodios = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (rvEpisodios == null) {
        break missingId;
      }

      // scrollContent is optional as well; id is updated here even though nothing breaks, but
      // every later break follows its own assignment, so the reported id stays correct.
      id = R.id.scrollContent;
      NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(id, rootView);

      id = R.id.tabsContainer;
      LinearLayout tabsContainer = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.tabsTemporadas;
      HorizontalScrollView tabsTemporadas = (HorizontalScrollView) ViewBindings.findChildViewById(id, rootView);
      if (tabsTemporadas == null) {
        break missingId;
      }

      id = R.id.topBadgeContainer;
      LinearLayout topBadgeContainer = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (topBadgeContainer == null) {
        break missingId;
      }

      id = R.id.txtAnio;
      TextView txtAnio = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtAnio == null) {
        break missingId;
      }

      id = R.id.txtDuracion;
      TextView txtDuracion = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtDuracion == null) {
        break missingId;
      }

      id = R.id.txtPais;
      TextView txtPais = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtPais == null) {
        break missingId;
      }

      id = R.id.txtRating;
      TextView txtRating = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtRating == null) {
        break missingId;
      }

      id = R.id.txtSinopsis;
      TextView txtSinopsis = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtSinopsis == null) {
        break missingId;
      }

      id = R.id.txtSubtitulo;
      TextView txtSubtitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtSubtitulo == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTitulo == null) {
        break missingId;
      }

      id = R.id.txtTopNumero;
      TextView txtTopNumero = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTopNumero == null) {
        break missingId;
      }

      // All required views were found; optional ones are passed exactly as they came back,
      // possibly null.
      return new ActivityFichaBinding(rootView, bannerAdContainer, btnBack,
          btnExpandSinopsis, btnMiLista, btnPlay, btnServidores, btnSuscribir, chipGroupGeneros,
          dividerPanelDerecho, genresContainer, imgHeroBlur, imgPoster, layoutSeries,
          loadingEpisodios, panelSeries, rvEpisodios, scrollContent, tabsContainer, tabsTemporadas,
          topBadgeContainer, txtAnio, txtDuracion, txtPais, txtRating, txtSinopsis, txtSubtitulo,
          txtTitulo, txtTopNumero);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, for the message
    // given to Errors.fail.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
