/*
 * Binds the dialog_update layout: a ScrollView root with four Buttons, a ProgressBar, three
 * LinearLayout step containers and four TextViews. inflate produces the detached tree, and bind
 * checks all twelve children in a fixed order before building the binding. The constructor
 * receives them all but stores none. The first missing ID is reported by its resource name.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class DialogUpdateBinding {
  private DialogUpdateBinding(@NonNull ScrollView rootView, @NonNull Button btnCancelPermission,
      @NonNull Button btnGoToSettings, @NonNull Button btnLater, @NonNull Button btnUpdate,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout stepDownload,
      @NonNull LinearLayout stepInfo, @NonNull LinearLayout stepPermission,
      @NonNull TextView tvChangelog, @NonNull TextView tvForceUpdateNotice,
      @NonNull TextView tvProgressPercent, @NonNull TextView tvUpdateTitle) {
    
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, which is the ID the message reports if the
    // block is left early.
    int id;
    missingId: {
      id = R.id.btnCancelPermission;
      Button btnCancelPermission = (Button) ViewBindings.findChildViewById(id, rootView);
      if (btnCancelPermission == null) {
        break missingId;
      }

      id = R.id.btnGoToSettings;
      Button btnGoToSettings = (Button) ViewBindings.findChildViewById(id, rootView);
      if (btnGoToSettings == null) {
        break missingId;
      }

      id = R.id.btnLater;
      Button btnLater = (Button) ViewBindings.findChildViewById(id, rootView);
      if (btnLater == null) {
        break missingId;
      }

      // R.id.btnUpdate is also looked up by ActivityUpdateBinding and
      // ActivityRedireccionamientoBinding. Each binding casts the result to its own expected type,
      // Button here.
      id = R.id.btnUpdate;
      Button btnUpdate = (Button) ViewBindings.findChildViewById(id, rootView);
      if (btnUpdate == null) {
        break missingId;
      }

      // The ProgressBar cast accepts android.widget.ProgressBar or a subclass. Another view type
      // with this ID throws a ClassCastException rather than producing the missing-ID message.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      // The three step containers are found regardless of visibility, so a container set to GONE
      // still passes the check.
      id = R.id.stepDownload;
      LinearLayout stepDownload = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (stepDownload == null) {
        break missingId;
      }

      id = R.id.stepInfo;
      LinearLayout stepInfo = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (stepInfo == null) {
        break missingId;
      }

      id = R.id.stepPermission;
      LinearLayout stepPermission = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (stepPermission == null) {
        break missingId;
      }

      id = R.id.tvChangelog;
      TextView tvChangelog = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (tvChangelog == null) {
        break missingId;
      }

      id = R.id.tvForceUpdateNotice;
      TextView tvForceUpdateNotice = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (tvForceUpdateNotice == null) {
        break missingId;
      }

      id = R.id.tvProgressPercent;
      TextView tvProgressPercent = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextView tvUpdateTitle = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      return new DialogUpdateBinding((ScrollView) rootView, btnCancelPermission, btnGoToSettings,
          btnLater, btnUpdate, progressBar, stepDownload, stepInfo, stepPermission, tvChangelog,
          tvForceUpdateNotice, tvProgressPercent, tvUpdateTitle);
    }
    // Example: if only tvUpdateTitle is absent, all eleven earlier lookups succeed, the last check
    // breaks out with id equal to R.id.tvUpdateTitle, and the message ends with that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the ScrollView root comes back unattached and bind receives it
    // directly.
    View root = inflater.inflate(R.layout.dialog_update, null, false);
    return bind(root);
  }
}
