/*
 * Binds the item_palette layout, rooted in a FrameLayout, to three ImageView fields: im, indicator
 * and slash. inflate creates the views and defers to bind, which finds each child in that order.
 * It either returns a fully populated binding or throws, naming the first id it could not find.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class ItemPaletteBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView im;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ImageView slash;

  private ItemPaletteBinding(@NonNull FrameLayout rootView, @NonNull ImageView im,
      @NonNull ImageView indicator, @NonNull ImageView slash) {
    this.rootView = rootView;
    this.im = im;
    this.indicator = indicator;
    this.slash = slash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; parent only provides layout params, and
    // attachToParent adds the view afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaletteBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block keeps id at the failing lookup, so if im exists but indicator does
    // not, slash is skipped and the error reports indicator.
    missingId: {
      id = R.id.im;
      ImageView im = ViewBindings.findChildViewById(rootView, id);
      if (im == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.slash;
      ImageView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      return new ItemPaletteBinding((FrameLayout) rootView, im, indicator, slash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
