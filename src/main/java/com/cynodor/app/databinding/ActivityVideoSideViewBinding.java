/*
 * Binds the activity_video_side_view layout, a FrameLayout root with a ProgressBar and a WebView,
 * and exposes only the WebView as a field.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ActivityVideoSideViewBinding {
  public final WebView webView;

  private ActivityVideoSideViewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    // webView is the only reference kept. bind checks that the progress bar is present, but it is
    // not stored.
    this.webView = webView;
  }

  @NonNull
  public static ActivityVideoSideViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // progressBar is checked first, so when both views are absent the message names progressBar,
      // not webView.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(id, rootView);
      if (webView == null) {
        break missingId;
      }

      return new ActivityVideoSideViewBinding((FrameLayout) rootView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ActivityVideoSideViewBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_video_side_view, null, false);
    return bind(root);
  }
}
