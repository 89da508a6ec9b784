/*
 * Binds the dialog_subscribe layout: a ConstraintLayout root holding an ImageButton, an ImageView,
 * three Buttons and four TextViews, each found by id. inflate creates the tree from the layout
 * resource and hands it to bind. bind looks up the nine children in declaration order. The first
 * missing one ends the search with an exception naming it; otherwise all nine are passed to the
 * private constructor.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class DialogSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Button month;

  /**
   * Typed as a TextView, so whatever this id refers to in the layout must be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView restore;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final Button week;

  @NonNull
  public final Button year;

  private DialogSubscribeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton close,
      @NonNull ImageView imageView2, @NonNull Button month, @NonNull TextView restore,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull Button week, @NonNull Button year) {
    this.rootView = rootView;
    this.close = close;
    this.imageView2 = imageView2;
    this.month = month;
    this.restore = restore;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.week = week;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the result is a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters; because attach is false here, a true flag
    // is honoured by the explicit addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it below.
    int id;
    missingId: {
      // Nine lookups follow in a fixed order. If, for example, textView4 and year are both absent,
      // textView4 is reported and week and year are never checked.
      ImageButton close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        id = R.id.imageView2;
        break missingId;
      }
      // Three Buttons share the Button type: month here, then week and year. Each is checked
      // separately by its own id.
      Button month = ViewBindings.findChildViewById(rootView, R.id.month);
      if (month == null) {
        id = R.id.month;
        break missingId;
      }
      TextView restore = ViewBindings.findChildViewById(rootView, R.id.restore);
      if (restore == null) {
        id = R.id.restore;
        break missingId;
      }
      // The three numbered TextViews are matched by their ids only; swapping ids in the layout
      // would swap which field holds which view without any error.
      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3);
      if (textView3 == null) {
        id = R.id.textView3;
        break missingId;
      }
      TextView textView4 = ViewBindings.findChildViewById(rootView, R.id.textView4);
      if (textView4 == null) {
        id = R.id.textView4;
        break missingId;
      }
      TextView textView5 = ViewBindings.findChildViewById(rootView, R.id.textView5);
      if (textView5 == null) {
        id = R.id.textView5;
        break missingId;
      }
      Button week = ViewBindings.findChildViewById(rootView, R.id.week);
      if (week == null) {
        id = R.id.week;
        break missingId;
      }
      Button year = ViewBindings.findChildViewById(rootView, R.id.year);
      if (year == null) {
        id = R.id.year;
        break missingId;
      }
      // Runs only when all nine children exist; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new DialogSubscribeBinding((ConstraintLayout) rootView, close, imageView2, month,
          restore, textView3, textView4, textView5, week, year);
    }
    // The numeric id from the failed lookup is converted to its resource name, which then ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
