/*
 * Binds the dialog_cdk2 layout, rooted in a ConstraintLayout, to seven typed children: five
 * TextViews, a Button and an ImageButton. The inflate overloads create the tree without attaching
 * it and hand the root to bind. bind resolves every child id in alphabetical order and returns an
 * instance only when all seven are present; otherwise it throws naming the first absent id.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class DialogCdk2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView a1;

  @NonNull
  public final TextView a2;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView q1;

  @NonNull
  public final TextView q2;

  @NonNull
  public final TextView warn;

  private DialogCdk2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView a1,
      @NonNull TextView a2, @NonNull Button button, @NonNull ImageButton close,
      @NonNull TextView q1, @NonNull TextView q2, @NonNull TextView warn) {
    this.rootView = rootView;
    this.a1 = a1;
    this.a2 = a2;
    this.button = button;
    this.close = close;
    this.q1 = q1;
    this.q2 = q2;
    this.warn = warn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCdk2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCdk2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Had attachToRoot been true, inflate would return parent instead of the new root, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_cdk2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCdk2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With seven sequential checks, the reported id is the alphabetically first one missing; if
      // q1 and warn are both absent, q1 is reported and warn is never looked up.
      id = R.id.a1;
      TextView a1 = ViewBindings.findChildViewById(rootView, id);
      if (a1 == null) {
        break missingId;
      }

      id = R.id.a2;
      TextView a2 = ViewBindings.findChildViewById(rootView, id);
      if (a2 == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView q1 = ViewBindings.findChildViewById(rootView, id);
      if (q1 == null) {
        break missingId;
      }

      id = R.id.q2;
      TextView q2 = ViewBindings.findChildViewById(rootView, id);
      if (q2 == null) {
        break missingId;
      }

      id = R.id.warn;
      TextView warn = ViewBindings.findChildViewById(rootView, id);
      if (warn == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if the layout's root is of another
      // class.
      return new DialogCdk2Binding((ConstraintLayout) rootView, a1, a2, button, close, q1, q2,
          warn);
    }
    // The labeled break skips the return, so execution arrives here only with id set to a missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
