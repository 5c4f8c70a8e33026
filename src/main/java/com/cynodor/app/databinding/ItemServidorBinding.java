/*
 * Binds the server list row. inflate builds it with no parent, and bind requires txtBadge,
 * txtNombreServidor, txtTag and a plain View under viewAccent, checked in that order. The
 * constructor stores viewAccent as a public field, and the root is cast to LinearLayout. The first
 * absent id is reported by resource name through Errors.fail.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ItemServidorBinding {

  /**
   * View under id viewAccent, assigned once in the constructor and non-null in any binding bind
   * returns.
   */
  @NonNull
  public final View viewAccent;

  private ItemServidorBinding(@NonNull LinearLayout rootView, @NonNull TextView txtBadge,
      @NonNull TextView txtNombreServidor, @NonNull TextView txtTag, @NonNull View viewAccent) {
    this.viewAccent = viewAccent;
  }

  @NonNull
  public static ItemServidorBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_servidor, null, false));
  }

  @NonNull
  public static ItemServidorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If txtTag and viewAccent are both absent, only txtTag is reported, because the block is left
    // at the first failed check.
    missingId: {
      id = R.id.txtBadge;
      TextView txtBadge = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txtNombreServidor;
      TextView txtNombreServidor = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtNombreServidor == null) {
        break missingId;
      }

      id = R.id.txtTag;
      TextView txtTag = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtTag == null) {
        break missingId;
      }

      id = R.id.viewAccent;
      // Taken as a plain View without a cast, so any widget type is accepted under this id.
      View viewAccent = ViewBindings.findChildViewById(id, rootView);
      if (viewAccent == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four lookups succeed; a root of another type throws
      // ClassCastException.
      return new ItemServidorBinding((LinearLayout) rootView, txtBadge, txtNombreServidor, txtTag,
          viewAccent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
