/*
 * Binds the home hero layout. inflate builds it detached, and bind requires a ViewPager2 under
 * bannerViewPager and a LinearLayout under dotsContainer, checked in that order. If both are
 * found, bind returns a binding over the root cast to LinearLayout. The first absent id is
 * reported by resource name through Errors.fail.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.cynodor.app.R;

import unnamed.Errors;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeHeroBinding {

  private ItemHomeHeroBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 bannerViewPager,
      @NonNull LinearLayout dotsContainer) {
  }

  @NonNull
  public static ItemHomeHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_home_hero, null, false));
  }

  @NonNull
  public static ItemHomeHeroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bannerViewPager;
      // The cast assumes the view under this id is a ViewPager2; any other type throws
      // ClassCastException rather than taking the missing-id path.
      ViewPager2 bannerViewPager = (ViewPager2) ViewBindings.findChildViewById(id, rootView);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.dotsContainer;
      LinearLayout dotsContainer = (LinearLayout) ViewBindings.findChildViewById(id, rootView);
      if (dotsContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout as well, so the root and dotsContainer share a type but
      // are distinct views.
      return new ItemHomeHeroBinding((LinearLayout) rootView, bannerViewPager, dotsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
