/*
 * Binds the dialog_ad_subscribe layout, rooted in a ConstraintLayout, to four typed children: an
 * ImageButton, a TextView, a FrameLayout and a LinearLayout. Inflation builds the tree, and bind
 * resolves each id in turn. It returns the filled instance or throws for the first missing view.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class DialogAdSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView im;

  @NonNull
  public final FrameLayout unlockAll;

  @NonNull
  public final LinearLayout watchAd;

  private DialogAdSubscribeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton close,
      @NonNull TextView im, @NonNull FrameLayout unlockAll, @NonNull LinearLayout watchAd) {
    this.rootView = rootView;
    this.close = close;
    this.im = im;
    this.unlockAll = unlockAll;
    this.watchAd = watchAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout's own root, whether or
    // not it is then added to parent.
    View root = inflater.inflate(R.layout.dialog_ad_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdSubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked alphabetically, so with im and watchAd both absent, im is the one
      // reported.
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.im;
      TextView im = ViewBindings.findChildViewById(rootView, id);
      if (im == null) {
        break missingId;
      }

      // Because the local is typed FrameLayout, the layout must declare this id on a FrameLayout
      // or a subclass; otherwise the assignment throws ClassCastException.
      id = R.id.unlockAll;
      FrameLayout unlockAll = ViewBindings.findChildViewById(rootView, id);
      if (unlockAll == null) {
        break missingId;
      }

      id = R.id.watchAd;
      LinearLayout watchAd = ViewBindings.findChildViewById(rootView, id);
      if (watchAd == null) {
        break missingId;
      }

      // Every local is non-null here, matching the NonNull annotations on the constructor
      // parameters.
      return new DialogAdSubscribeBinding((ConstraintLayout) rootView, close, im, unlockAll,
          watchAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
