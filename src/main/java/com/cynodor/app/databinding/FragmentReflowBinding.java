/*
 * Binds the reflow layout, which has a single required text view. bind finds that view through
 * ViewFinder. If it is missing, bind reports its resource name through ErrorReporter.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cynodor.app.R;

import unnamed.ErrorReporter;
import unnamed.ViewFinder;

public final class FragmentReflowBinding {
  private FragmentReflowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textReflow) {
  }

  @NonNull
  public static FragmentReflowBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_reflow, null, false));
  }

  @NonNull
  public static FragmentReflowBinding bind(@NonNull View rootView) {
    int id;
    // A missing text_reflow view breaks out of this labeled block to the error report.
    missingId: {
      id = R.id.text_reflow;
      TextView textReflow = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textReflow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentReflowBinding((ConstraintLayout) rootView, textReflow);
    }
    // id can only be R.id.text_reflow here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
