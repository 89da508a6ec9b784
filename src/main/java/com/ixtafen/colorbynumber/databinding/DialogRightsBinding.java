/*
 * Binds the dialog_rights layout: a ConstraintLayout root with a Button, an ImageButton, two
 * TextViews and a nested LinearLayout, each found by id. inflate creates the tree from resources
 * and always routes it through bind. bind checks the five children in declaration order and throws
 * on the first one missing. When all five are present, it returns a holder exposing them as public
 * final fields.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class DialogRightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView expireDate;

  /**
   * A view found by id inside the root, not the root itself; the root is the ConstraintLayout held
   * in rootView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView membership;

  private DialogRightsBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageButton close, @NonNull TextView expireDate, @NonNull LinearLayout linearLayout,
      @NonNull TextView membership) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.expireDate = expireDate;
    this.linearLayout = linearLayout;
    this.membership = membership;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rights, parent, false);
    // Adding only when asked lets the same call serve both detached use and direct insertion; a
    // true flag with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRightsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it below.
    int id;
    missingId: {
      // Order matters for error reporting. With button present but both expireDate and membership
      // absent, the exception names expireDate.
      Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }
      ImageButton close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }
      TextView expireDate = ViewBindings.findChildViewById(rootView, R.id.expireDate);
      if (expireDate == null) {
        id = R.id.expireDate;
        break missingId;
      }
      // The view with this id must be a LinearLayout; the generic lookup result is cast at this
      // assignment, so another type throws ClassCastException.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
      if (linearLayout == null) {
        id = R.id.linearLayout;
        break missingId;
      }
      TextView membership = ViewBindings.findChildViewById(rootView, R.id.membership);
      if (membership == null) {
        id = R.id.membership;
        break missingId;
      }
      // Unlike the other dialog bindings with a LinearLayout root, this root is cast to
      // ConstraintLayout.
      return new DialogRightsBinding((ConstraintLayout) rootView, button, close, expireDate,
          linearLayout, membership);
    }
    // getResourceName gives the full package:type/entry form, so the message identifies exactly
    // which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
