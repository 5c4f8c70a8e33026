/*
 * Inflates the home screen layout and checks that five required child views exist before wrapping
 * it in a binding. bind tries them in order and stops at the first one that is absent. It then
 * passes that view's resource name to Errors.fail instead of building the binding.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding {
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnRetry,
      @NonNull LinearLayout errorLayout, @NonNull LinearLayout loadingLayout,
      @NonNull RecyclerView rvHome, @NonNull TextView txtError) {
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached for the caller to attach.
    return bind(inflater.inflate(R.layout.fragment_home, null, false));
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block, skipping the return and reaching the error
    // report.
    missingId: {
      id = R.id.btnRetry;
      TextView btnRetry = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rvHome;
      RecyclerView rvHome = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = (TextView) ViewBindings.findChildViewById(id, rootView);
      if (txtError == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new FragmentHomeBinding((FrameLayout) rootView, btnRetry, errorLayout, loadingLayout,
          rvHome, txtError);
    }
    // id names the view whose lookup failed, and getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
