/*
 * Binds the item_picture layout, rooted in a ConstraintLayout, to six required child views: an
 * animation view, two badge images, a card, an image and a placeholder. inflate produces the tree
 * and calls bind, which resolves the children one by one and builds the binding only when all six
 * exist. The first missing one aborts with an exception naming its resource, so no field of a
 * returned binding is null.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtafen.colorbynumber.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemPictureBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView badgeNew;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final SimpleDraweeView im;

  @NonNull
  public final View placeHolder;

  private ItemPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView badge,
      @NonNull ImageView badgeNew, @NonNull CardView cardView, @NonNull SimpleDraweeView im,
      @NonNull View placeHolder) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.badge = badge;
    this.badgeNew = badgeNew;
    this.cardView = cardView;
    this.im = im;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater, so a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one sets id first; if cardView were absent, im and
    // placeHolder would not be searched and the exception would name cardView.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badgeNew;
      ImageView badgeNew = ViewBindings.findChildViewById(rootView, id);
      if (badgeNew == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.im;
      SimpleDraweeView im = ViewBindings.findChildViewById(rootView, id);
      if (im == null) {
        break missingId;
      }

      // placeHolder is typed as a plain View, so any view class carrying this id satisfies the
      // check.
      id = R.id.placeHolder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if bind is given a root that is not a
      // ConstraintLayout.
      return new ItemPictureBinding((ConstraintLayout) rootView, animationView, badge, badgeNew,
          cardView, im, placeHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
