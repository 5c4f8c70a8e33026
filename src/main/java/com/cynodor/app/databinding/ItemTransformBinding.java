/*
 * Binds the item_transform layout by finding an ImageView and then a TextView by ID, and reports
 * the resource name of the first one not found through BindingErrors.fail. inflate builds the tree
 * with no parent and passes it to bind.
 */
package com.cynodor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cynodor.app.R;

import unnamed.BindingErrors;
import unnamed.ViewLookup;

public final class ItemTransformBinding {
  private ItemTransformBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewItemTransform, @NonNull TextView textViewItemTransform) {
  }

  @NonNull
  public static ItemTransformBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path after it, and id
    // always holds the last ID tried, so the message names the absent view: a missing text view
    // gives the text_view_item_transform name.
    missingId: {
      id = R.id.image_view_item_transform;
      ImageView imageViewItemTransform = ViewLookup.find(id, rootView);
      if (imageViewItemTransform == null) {
        break missingId;
      }

      id = R.id.text_view_item_transform;
      TextView textViewItemTransform = ViewLookup.find(id, rootView);
      if (textViewItemTransform == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a root of
      // another type raises ClassCastException here.
      return new ItemTransformBinding((ConstraintLayout) rootView, imageViewItemTransform,
          textViewItemTransform);
    }
    BindingErrors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static ItemTransformBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_transform, null, false));
  }
}
