/*
 * Binds the views of the activity_main_side_view layout, whose root must be a LinearLayout, to
 * typed references. inflate builds the layout with no parent and hands the root to bind. bind
 * looks up five required children by ID in a fixed order and builds the binding only when every
 * one is found. The first lookup that returns null stops the search, and that view's resource name
 * goes into the failure message.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainSideViewBinding {
  private ActivityMainSideViewBinding(
      @NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer,
      @NonNull Spinner genrePicker,
      @NonNull RecyclerView moviesRecyclerView,
      @NonNull ProgressBar progressBar,
      @NonNull SearchView searchBar) {
    
  }

  @NonNull
  public static ActivityMainSideViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each null lookup breaks out of this block. For example, if bannerContainer exists but
    // genrePicker does not, control jumps to the error path with id equal to R.id.genrePicker.
    // progressBar and the later children are then never looked up.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(id, rootView);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.genrePicker;
      Spinner genrePicker = (Spinner) ViewBindings.findChildViewById(id, rootView);
      if (genrePicker == null) {
        break missingId;
      }

      id = R.id.moviesRecyclerView;
      RecyclerView moviesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(id, rootView);
      if (moviesRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchView searchBar = (SearchView) ViewBindings.findChildViewById(id, rootView);
      if (searchBar == null) {
        break missingId;
      }

      return new ActivityMainSideViewBinding((LinearLayout) rootView, bannerContainer,
          genrePicker, moviesRecyclerView, progressBar, searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ActivityMainSideViewBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_main_side_view, null, false);
    return bind(root);
  }
}
