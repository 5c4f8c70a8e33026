/*
 * Binds the episode row layout to typed view references. inflate builds the layout with no parent
 * and passes its root to bind. bind looks up thirteen required child views by id in a fixed order
 * and stops at the first one that is absent. When every lookup succeeds, the views go to the
 * private constructor, which stores the two plain View references as public fields. A missing id
 * is turned into its resource name and passed to Errors.fail.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ItemEpisodioBinding {

  /**
   * Child view found under id viewVistoBorder. bind looks it up as a plain View without a cast, so
   * any widget type is accepted. It is assigned once in the constructor and is non-null whenever
   * bind returns a binding.
   */
  @NonNull
  public final View viewVistoBorder;

  /**
   * Child view found under id viewVistoOverlay, held the same way as viewVistoBorder: uncast, and
   * set once.
   */
  @NonNull
  public final View viewVistoOverlay;

  /**
   * Reached only from bind, after each argument's lookup has succeeded; rootView and rootFrame
   * receive the same object.
   */
  private ItemEpisodioBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOpcionesEp,
      @NonNull ImageView imgEpisodioThumb, @NonNull LinearLayout layoutBadgeDescargando,
      @NonNull LinearLayout layoutBadgeLocal, @NonNull ProgressBar progressDescarga,
      @NonNull FrameLayout rootFrame, @NonNull TextView txtDescargado,
      @NonNull TextView txtDescargando, @NonNull TextView txtEpNombre,
      @NonNull TextView txtEpNumero, @NonNull TextView txtVisto, @NonNull TextView txtVistoCheck,
      @NonNull View viewVistoBorder, @NonNull View viewVistoOverlay) {
    this.viewVistoBorder = viewVistoBorder;
    this.viewVistoOverlay = viewVistoOverlay;
  }

  @NonNull
  public static ItemEpisodioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false returns the layout's own root, detached;
    // its XML layout params take effect only once a caller adds it to a parent.
    return bind(inflater.inflate(R.layout.item_episodio, null, false));
  }

  @NonNull
  public static ItemEpisodioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in this order, so if both txtEpNombre and txtVisto are absent, id still
    // holds txtEpNombre when the block is left, and only that id is reported.
    missingId: {
      id = R.id.btnOpcionesEp;
      TextView btnOpcionesEp = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnOpcionesEp == null) {
        break missingId;
      }

      id = R.id.imgEpisodioThumb;
      ImageView imgEpisodioThumb = (ImageView) ViewBindings.findChildViewById(id, rootView);
      if (imgEpisodioThumb == null) {
        break missingId;
      }

      id = R.id.layoutBadgeDescargando;
      LinearLayout layoutBadgeDescargando = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutBadgeDescargando == null) {
        break missingId;
      }

      id = R.id.layoutBadgeLocal;
      LinearLayout layoutBadgeLocal = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (layoutBadgeLocal == null) {
        break missingId;
      }

      id = R.id.progressDescarga;
      ProgressBar progressDescarga = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (progressDescarga == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as rootFrame. If the layout root is not a
      // FrameLayout, this cast throws ClassCastException instead of producing a missing-id report.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.txtDescargado;
      TextView txtDescargado = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtDescargado == null) {
        break missingId;
      }

      id = R.id.txtDescargando;
      TextView txtDescargando = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtDescargando == null) {
        break missingId;
      }

      id = R.id.txtEpNombre;
      TextView txtEpNombre = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtEpNombre == null) {
        break missingId;
      }

      id = R.id.txtEpNumero;
      TextView txtEpNumero = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtEpNumero == null) {
        break missingId;
      }

      id = R.id.txtVisto;
      TextView txtVisto = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtVisto == null) {
        break missingId;
      }

      id = R.id.txtVistoCheck;
      TextView txtVistoCheck = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtVistoCheck == null) {
        break missingId;
      }

      id = R.id.viewVistoBorder;
      View viewVistoBorder = ViewBindings.findChildViewById(id, rootView);
      if (viewVistoBorder == null) {
        break missingId;
      }

      id = R.id.viewVistoOverlay;
      View viewVistoOverlay = ViewBindings.findChildViewById(id, rootView);
      if (viewVistoOverlay == null) {
        break missingId;
      }

      // Reaching this point means all thirteen lookups returned non-null.
      return new ItemEpisodioBinding(rootFrame, btnOpcionesEp, imgEpisodioThumb,
          layoutBadgeDescargando, layoutBadgeLocal, progressDescarga, rootFrame, txtDescargado,
          txtDescargando, txtEpNombre, txtEpNumero, txtVisto, txtVistoCheck, viewVistoBorder,
          viewVistoOverlay);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Errors.fail returns normally, in which case the caller receives null.
    return null;
  }
}
