/*
 * Binds the dialog_hint2 layout: a ConstraintLayout root with a close image button and three text
 * views, imageView, tips1 and watchAd. The inflate overloads feed bind, which finds each child in
 * field order and builds the object only when none is missing. Note that imageView is typed as a
 * TextView here, matching the lookup below.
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

public final class DialogHint2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView imageView;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView watchAd;

  private DialogHint2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageButton close,
      @NonNull TextView imageView, @NonNull TextView tips1, @NonNull TextView watchAd) {
    this.rootView = rootView;
    this.close = close;
    this.imageView = imageView;
    this.tips1 = tips1;
    this.watchAd = watchAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHint2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHint2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and it is added to manually below, so a null
    // parent is only safe while attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_hint2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHint2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // The first failed lookup leaves the block with id holding that child's id; later children are
    // not checked.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.imageView;
      // Typed as TextView despite its name, so the view with id imageView in the layout must be a
      // TextView or this assignment throws ClassCastException.
      TextView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.watchAd;
      TextView watchAd = ViewBindings.findChildViewById(rootView, id);
      if (watchAd == null) {
        break missingId;
      }

      // Runs only after all four lookups succeeded; the root must be a ConstraintLayout for the
      // cast.
      return new DialogHint2Binding((ConstraintLayout) rootView, close, imageView, tips1, watchAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
