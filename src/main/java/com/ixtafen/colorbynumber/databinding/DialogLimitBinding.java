/*
 * Binds the dialog_limit layout to eight fields: a button, a close image button, a LinearLayout
 * container, a CountdownTextView, a hero image, a label, a ThruTextView and a price text, all
 * under a ConstraintLayout root. It has the same field set, types and lookup order as
 * DialogGiftBinding and differs only in the layout it inflates. Either inflate overload leads to
 * bind, which checks every child before the object is built.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.CountdownTextView;
import com.ixtafen.colorbynumber.R;
import com.ixtafen.colorbynumber.ThruTextView;

public final class DialogLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CountdownTextView countdown;

  @NonNull
  public final ImageView hero;

  @NonNull
  public final TextView label;

  @NonNull
  public final ThruTextView monthPrice2;

  @NonNull
  public final TextView price;

  /**
   * Private, so only bind creates instances, after each view has been found.
   */
  private DialogLimitBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageButton close, @NonNull LinearLayout container,
      @NonNull CountdownTextView countdown, @NonNull ImageView hero, @NonNull TextView label,
      @NonNull ThruTextView monthPrice2, @NonNull TextView price) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.container = container;
    this.countdown = countdown;
    this.hero = hero;
    this.label = label;
    this.monthPrice2 = monthPrice2;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done explicitly below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // The first missing child in field order leaves the block; the checks after it are skipped and
    // it alone is named in the error.
    missingId: {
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

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.countdown;
      // A view with the countdown id that is not a CountdownTextView throws ClassCastException at
      // this assignment instead of taking the missing-view path.
      CountdownTextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.hero;
      ImageView hero = ViewBindings.findChildViewById(rootView, id);
      if (hero == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.month_price2;
      // The lookup uses the id month_price2 for the field monthPrice2, so the id and field names
      // differ.
      ThruTextView monthPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (monthPrice2 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Runs only when all eight views were found; a root that is not a ConstraintLayout fails the
      // cast.
      return new DialogLimitBinding((ConstraintLayout) rootView, button, close, container, countdown,
          hero, label, monthPrice2, price);
    }
    // Turns the remembered numeric id into its resource name so the exception names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
