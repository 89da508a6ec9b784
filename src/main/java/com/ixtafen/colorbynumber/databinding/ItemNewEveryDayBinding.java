/*
 * Binds the item_new_every_day layout to one typed field per required child view, with a
 * ConstraintLayout as root. inflate builds the view tree and passes it to bind, which looks up
 * animationView, badge, badgeNew and im in that order. It constructs the binding only once all
 * four are found and throws otherwise, so a returned binding never holds a null field.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtafen.colorbynumber.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemNewEveryDayBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView badgeNew;

  @NonNull
  public final SimpleDraweeView im;

  private ItemNewEveryDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView badge,
      @NonNull ImageView badgeNew, @NonNull SimpleDraweeView im) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.badge = badge;
    this.badgeNew = badgeNew;
    this.im = im;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewEveryDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewEveryDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params without adding the view; a true
    // attachToParent then adds it explicitly, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_new_every_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewEveryDayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view's id; for
    // example, if badge is absent the search stops there, badgeNew and im are never looked up, and
    // the message below names badge.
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

      id = R.id.im;
      SimpleDraweeView im = ViewBindings.findChildViewById(rootView, id);
      if (im == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root passed to bind is not a
      // ConstraintLayout.
      return new ItemNewEveryDayBinding((ConstraintLayout) rootView, animationView, badge,
          badgeNew, im);
    }
    // Turns the numeric id into its resource name, e.g. "com.ixtafen.colorbynumber:id/badge", for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
