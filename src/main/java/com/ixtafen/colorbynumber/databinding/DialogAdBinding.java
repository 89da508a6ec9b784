/*
 * Binds the dialog_ad layout, rooted in a LinearLayout, to its single required child; inflate
 * builds the tree and bind checks that child before wrapping both.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class DialogAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ok;

  private DialogAdBinding(@NonNull LinearLayout rootView, @NonNull Button ok) {
    this.rootView = rootView;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is created detached and joins parent only when attachToParent is true, which makes
    // a non-null parent a precondition.
    View root = inflater.inflate(R.layout.dialog_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With one lookup, any failure leaves id at this value, so the exception always reports the
      // same resource name.
      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout fails this cast with ClassCastException.
      return new DialogAdBinding((LinearLayout) rootView, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
