/*
 * Binds the activity_video_player layout, a FrameLayout root holding a StyledPlayerView, a
 * WebView, buttons, gesture widgets, a top bar and loading views. inflate builds the layout with
 * no parent and passes its root to bind. bind looks up fourteen children by ID in a fixed order
 * and fails on the first one that is missing. Of all the views the constructor receives, only the
 * WebView is kept, as the public webViewPlayer field.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ActivityVideoPlayerBinding {
  /**
   * The only view reference this binding exposes. It is set once in the constructor, and bind
   * checks it for null before constructing.
   */
  public final WebView webViewPlayer;

  /**
   * Receives every view bind found, with the root passed twice, as rootView and as rootFrame, but
   * keeps only webViewPlayer.
   */
  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnCast,
      @NonNull ImageButton btnDescargar, @NonNull ImageButton btnPlayerBack,
      @NonNull TextView btnSiguienteEp, @NonNull ImageView imgGestureIcon,
      @NonNull LinearLayout layoutCargandoPlayer, @NonNull LinearLayout layoutGestureOverlay,
      @NonNull StyledPlayerView playerView, @NonNull ProgressBar progressGesture,
      @NonNull FrameLayout rootFrame, @NonNull LinearLayout topBar,
      @NonNull TextView txtCargandoUrl, @NonNull TextView txtGestureLabel,
      @NonNull TextView txtPlayerTitulo, @NonNull WebView webViewPlayer) {
    this.webViewPlayer = webViewPlayer;
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the failure path can name it.
    int id;
    missingId: {
      id = R.id.btnCast;
      ImageButton btnCast = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnCast == null) {
        break missingId;
      }

      id = R.id.btnDescargar;
      ImageButton btnDescargar = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnDescargar == null) {
        break missingId;
      }

      id = R.id.btnPlayerBack;
      ImageButton btnPlayerBack = (ImageButton) ViewBindings.findChildViewById(id, rootView);
      if (btnPlayerBack == null) {
        break missingId;
      }

      id = R.id.btnSiguienteEp;
      // btnSiguienteEp is cast to TextView, not Button, so the layout element must be a TextView
      // or one of its subclasses.
      TextView btnSiguienteEp = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnSiguienteEp == null) {
        break missingId;
      }

      id = R.id.imgGestureIcon;
      ImageView imgGestureIcon = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgGestureIcon == null) {
        break missingId;
      }

      id = R.id.layoutCargandoPlayer;
      LinearLayout layoutCargandoPlayer = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutCargandoPlayer == null) {
        break missingId;
      }

      id = R.id.layoutGestureOverlay;
      LinearLayout layoutGestureOverlay = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutGestureOverlay == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The cast requires the ExoPlayer UI StyledPlayerView or a subclass. Any other view with
      // this ID fails with a ClassCastException instead of reaching the missing-ID message.
      StyledPlayerView playerView = (StyledPlayerView) ViewBindings.findChildViewById(id, rootView);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressGesture;
      ProgressBar progressGesture = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (progressGesture == null) {
        break missingId;
      }

      // rootFrame is the root view itself, cast rather than looked up, so it needs no null check.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.topBar;
      LinearLayout topBar = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.txtCargandoUrl;
      TextView txtCargandoUrl = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtCargandoUrl == null) {
        break missingId;
      }

      id = R.id.txtGestureLabel;
      TextView txtGestureLabel = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtGestureLabel == null) {
        break missingId;
      }

      id = R.id.txtPlayerTitulo;
      TextView txtPlayerTitulo = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtPlayerTitulo == null) {
        break missingId;
      }

      id = R.id.webViewPlayer;
      WebView webViewPlayer = (WebView) ViewBindings.findChildViewById(id, rootView);
      if (webViewPlayer == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((FrameLayout) rootView, btnCast, btnDescargar,
          btnPlayerBack, btnSiguienteEp, imgGestureIcon, layoutCargandoPlayer,
          layoutGestureOverlay, playerView, progressGesture, rootFrame, topBar, txtCargandoUrl,
          txtGestureLabel, txtPlayerTitulo, webViewPlayer);
    }
    // For example, if every view through progressGesture is found but topBar is not, id still
    // holds R.id.topBar here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the inflated root itself,
    // unattached, for bind to inspect.
    View root = inflater.inflate(R.layout.activity_video_player, null, false);
    return bind(root);
  }
}
