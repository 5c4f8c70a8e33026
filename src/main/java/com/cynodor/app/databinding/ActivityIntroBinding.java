/*
 * Finds and checks the views of the activity_intro layout by id. inflate builds the layout without
 * a parent and passes its root to bind. bind looks up each of the twelve views in turn and leaves
 * the labeled block at the first one missing, since none is optional here. On success the root is
 * cast to ConstraintLayout for the constructor, and only dividerLine and topAccent are kept as
 * fields.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ActivityIntroBinding {
  /**
   * Plain View found by the dividerLine id; bind ensures it is non-null.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final View topAccent;

  /**
   * The root must be a ConstraintLayout and is not stored; of the twelve child views only
   * dividerLine and topAccent are kept.
   */
  private ActivityIntroBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ProgressBar activityIndicator, @NonNull final TextView btnReintentar,
      @NonNull final TextView btnVerDescargas, @NonNull final View dividerLine,
      @NonNull final ImageView imgLogo, @NonNull final LinearLayout layoutSinConexion,
      @NonNull final TextView lblEstado, @NonNull final TextView lblSinConexionMensaje,
      @NonNull final View topAccent, @NonNull final TextView txtAppName,
      @NonNull final TextView txtTagline, @NonNull final TextView txtVersion) {
    this.dividerLine = dividerLine;
    this.topAccent = topAccent;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the returned root is not attached to any parent.
    return bind(inflater.inflate(R.layout.activity_intro, null, false));
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.activityIndicator;
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.btnReintentar;
      TextView btnReintentar = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnReintentar == null) {
        break missingId;
      }

      id = R.id.btnVerDescargas;
      TextView btnVerDescargas = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnVerDescargas == null) {
        break missingId;
      }

      // dividerLine and topAccent are fetched as plain View, so no cast can fail for them, but a
      // missing one still breaks.
      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(id, rootView);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layoutSinConexion;
      LinearLayout layoutSinConexion = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutSinConexion == null) {
        break missingId;
      }

      id = R.id.lblEstado;
      TextView lblEstado = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (lblEstado == null) {
        break missingId;
      }

      id = R.id.lblSinConexionMensaje;
      TextView lblSinConexionMensaje = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (lblSinConexionMensaje == null) {
        break missingId;
      }

      id = R.id.topAccent;
      View topAccent = ViewBindings.findChildViewById(id, rootView);
      if (topAccent == null) {
        break missingId;
      }

      id = R.id.txtAppName;
      TextView txtAppName = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.txtTagline;
      TextView txtTagline = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTagline == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // even when all children were found.
      return new ActivityIntroBinding((ConstraintLayout) rootView, activityIndicator,
          btnReintentar, btnVerDescargas, dividerLine, imgLogo, layoutSinConexion, lblEstado,
          lblSinConexionMensaje, topAccent, txtAppName, txtTagline, txtVersion);
    }
    // On the failure path, the resource name of the missing id goes into the message for
    // Errors.fail.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
