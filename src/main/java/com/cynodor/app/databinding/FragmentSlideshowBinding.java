/*
 * Binds the slideshow layout, which has one required text view. bind finds that view through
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

public final class FragmentSlideshowBinding {
  private FragmentSlideshowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textSlideshow) {
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_slideshow, null, false));
  }

  @NonNull
  public static FragmentSlideshowBinding bind(@NonNull View rootView) {
    int id;
    // If text_slideshow is not found, control breaks out of this block to the error report.
    missingId: {
      id = R.id.text_slideshow;
      TextView textSlideshow = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textSlideshow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSlideshowBinding((ConstraintLayout) rootView, textSlideshow);
    }
    // id can only be R.id.text_slideshow here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
