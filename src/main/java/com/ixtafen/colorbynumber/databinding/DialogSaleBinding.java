/*
 * Binds the dialog_sale layout to typed fields. Its ConstraintLayout root holds a LinearLayout, an
 * ImageButton, an ImageView, a TextView, and three view types from the app's own package. inflate
 * builds the tree from the layout resource and passes it to bind. bind looks up all seven children
 * by id in a fixed order. The first absent one aborts with its resource name; otherwise all seven
 * go into the holder.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixtafen.colorbynumber.UnderlineTextView;

public final class DialogSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here the id action belongs to a LinearLayout, whereas dialog_rate uses the same id for a
   * Button; each binding casts to its own layout's type.
   */
  @NonNull
  public final LinearLayout action;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final UnderlineTextView header;

  @NonNull
  public final ImageView hero;

  @NonNull
  public final TextView newPrice;

  @NonNull
  public final ThruTextView oldPrice;

  @NonNull
  public final CountdownTextView remain;

  private DialogSaleBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout action,
      @NonNull ImageButton close, @NonNull UnderlineTextView header, @NonNull ImageView hero,
      @NonNull TextView newPrice, @NonNull ThruTextView oldPrice,
      @NonNull CountdownTextView remain) {
    this.rootView = rootView;
    this.action = action;
    this.close = close;
    this.header = header;
    this.hero = hero;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.remain = remain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; attachment, if requested, is done
    // explicitly next.
    View root = inflater.inflate(R.layout.dialog_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaleBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it below.
    int id;
    missingId: {
      // The lookup result is cast to LinearLayout at this assignment, so a view of another type
      // under this id throws ClassCastException.
      LinearLayout action = ViewBindings.findChildViewById(rootView, R.id.action);
      if (action == null) {
        id = R.id.action;
        break missingId;
      }
      ImageButton close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }
      // The custom view types are matched the same way as framework ones: a child with this id
      // must be an UnderlineTextView or the assignment fails.
      UnderlineTextView header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      ImageView hero = ViewBindings.findChildViewById(rootView, R.id.hero);
      if (hero == null) {
        id = R.id.hero;
        break missingId;
      }
      TextView newPrice = ViewBindings.findChildViewById(rootView, R.id.newPrice);
      if (newPrice == null) {
        id = R.id.newPrice;
        break missingId;
      }
      // Example of ordering: if both oldPrice and remain are absent, oldPrice is reported and
      // remain is never looked up.
      ThruTextView oldPrice = ViewBindings.findChildViewById(rootView, R.id.oldPrice);
      if (oldPrice == null) {
        id = R.id.oldPrice;
        break missingId;
      }
      CountdownTextView remain = ViewBindings.findChildViewById(rootView, R.id.remain);
      if (remain == null) {
        id = R.id.remain;
        break missingId;
      }
      // Runs only after all seven lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new DialogSaleBinding((ConstraintLayout) rootView, action, close, header, hero,
          newPrice, oldPrice, remain);
    }
    // Only the first missing id is reported, so fixing it may expose another missing one on the
    // next call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
