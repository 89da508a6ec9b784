/*
 * Binds the dialog_hint layout: a ConstraintLayout root with a close image button, an imageView
 * typed as TextView, four price texts, five tips texts and a watchAd text. Either inflate overload
 * feeds bind, which looks up all twelve children in field order and builds the object only when
 * every lookup succeeds. Compared with DialogHint2Binding it adds price1 to price4 and tips2 to
 * tips5; the remaining ids are the same, so the two layouts share the names close, imageView,
 * tips1 and watchAd.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView imageView;

  @NonNull
  public final TextView price1;

  @NonNull
  public final TextView price2;

  @NonNull
  public final TextView price3;

  @NonNull
  public final TextView price4;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView tips2;

  @NonNull
  public final TextView tips3;

  @NonNull
  public final TextView tips4;

  @NonNull
  public final TextView tips5;

  @NonNull
  public final TextView watchAd;

  /**
   * Private, so instances only come from bind; the twelve view arguments must match the field
   * order, since they are all TextViews apart from close and a swapped pair would still compile.
   */
  private DialogHintBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton close,
      @NonNull TextView imageView, @NonNull TextView price1, @NonNull TextView price2,
      @NonNull TextView price3, @NonNull TextView price4, @NonNull TextView tips1,
      @NonNull TextView tips2, @NonNull TextView tips3, @NonNull TextView tips4,
      @NonNull TextView tips5, @NonNull TextView watchAd) {
    this.rootView = rootView;
    this.close = close;
    this.imageView = imageView;
    this.price1 = price1;
    this.price2 = price2;
    this.price3 = price3;
    this.price4 = price4;
    this.tips1 = tips1;
    this.tips2 = tips2;
    this.tips3 = tips3;
    this.tips4 = tips4;
    this.tips5 = tips5;
    this.watchAd = watchAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so placement of getRoot() is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only takes layout params from parent; attaching
    // happens through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Twelve lookups run in a fixed order and the first absent one exits the block; the exception
    // names only that child, so a layout missing several ids reports them one at a time across
    // runs.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.imageView;
      // Assigned as TextView, so the layout's imageView must be a TextView or a ClassCastException
      // is thrown here.
      TextView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.price1;
      TextView price1 = ViewBindings.findChildViewById(rootView, id);
      if (price1 == null) {
        break missingId;
      }

      id = R.id.price2;
      TextView price2 = ViewBindings.findChildViewById(rootView, id);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.price3;
      TextView price3 = ViewBindings.findChildViewById(rootView, id);
      if (price3 == null) {
        break missingId;
      }

      id = R.id.price4;
      TextView price4 = ViewBindings.findChildViewById(rootView, id);
      if (price4 == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.tips2;
      TextView tips2 = ViewBindings.findChildViewById(rootView, id);
      if (tips2 == null) {
        break missingId;
      }

      id = R.id.tips3;
      TextView tips3 = ViewBindings.findChildViewById(rootView, id);
      if (tips3 == null) {
        break missingId;
      }

      id = R.id.tips4;
      TextView tips4 = ViewBindings.findChildViewById(rootView, id);
      if (tips4 == null) {
        break missingId;
      }

      id = R.id.tips5;
      TextView tips5 = ViewBindings.findChildViewById(rootView, id);
      if (tips5 == null) {
        break missingId;
      }

      id = R.id.watchAd;
      TextView watchAd = ViewBindings.findChildViewById(rootView, id);
      if (watchAd == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the root must be a
      // ConstraintLayout for the cast.
      return new DialogHintBinding((ConstraintLayout) rootView, close, imageView, price1, price2,
          price3, price4, tips1, tips2, tips3, tips4, tips5, watchAd);
    }
    // id still holds the failed lookup's id, and its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
