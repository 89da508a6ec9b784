/*
 * Binds the dialog_gift layout, whose ConstraintLayout root holds eight named children: a button,
 * a close image button, a LinearLayout container, a CountdownTextView, a hero image, a label, a
 * ThruTextView and a price text. Inflation goes through either inflate overload into bind, or an
 * existing root goes to bind directly. bind checks the children one at a time in field order and
 * builds the object only after all eight are found, so every public field is non-null. The class
 * holds references only and keeps no other state.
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

public final class DialogGiftBinding implements ViewBinding {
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
   * Private, so each instance comes from bind after every argument has passed its null check.
   */
  private DialogGiftBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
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
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only borrows parent for layout params; the explicit
    // addView below does the attaching, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Lookups run in field order, so if button and hero were both absent, button would be the one
    // named in the exception.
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
      // The lookup result is typed by the assignment, so a view with this id that is not a
      // CountdownTextView fails with ClassCastException rather than returning null.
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
      // The resource id is month_price2 while the field is monthPrice2; renaming the id in the
      // layout means renaming this lookup and the field together.
      ThruTextView monthPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (monthPrice2 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogGiftBinding((ConstraintLayout) rootView, button, close, container, countdown,
          hero, label, monthPrice2, price);
    }
    // Resolves the numeric id left by the failed step into its package-qualified resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
