/*
 * Keeps typed, non-null references to the views of the activity_subscribe layout, whose root must
 * be a FrameLayout. inflate creates that layout and passes its root to bind. bind looks up each
 * required id below the root in field-name order and either returns a binding holding every view
 * or throws NullPointerException naming the first id not found.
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
import com.ixtafen.colorbynumber.UnderlineTextView;

public final class ActivitySubscribeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView cancelHint;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final UnderlineTextView policy;

  @NonNull
  public final UnderlineTextView restore;

  @NonNull
  public final UnderlineTextView terms;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final LinearLayout trial;

  @NonNull
  public final TextView week;

  @NonNull
  public final TextView weekTrial;

  private ActivitySubscribeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull TextView cancelHint,
      @NonNull ImageButton close, @NonNull UnderlineTextView policy,
      @NonNull UnderlineTextView restore, @NonNull UnderlineTextView terms,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull LinearLayout trial,
      @NonNull TextView week, @NonNull TextView weekTrial) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelHint = cancelHint;
    this.close = close;
    this.policy = policy;
    this.restore = restore;
    this.terms = terms;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.trial = trial;
    this.week = week;
    this.weekTrial = weekTrial;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, which a Java override may
   * do.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Acts as the single-argument form when parent is null and attachToParent is false; otherwise
   * parent lends layout params and is attached to only on request.
   */
  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root, not parent, so bind gets the view
    // it must search; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing; ids
    // are tried in the alphabetical order of the field names.
    missingId: {
      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cancelHint;
      TextView cancelHint = ViewBindings.findChildViewById(rootView, id);
      if (cancelHint == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.policy;
      UnderlineTextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.restore;
      UnderlineTextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.terms;
      UnderlineTextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.trial;
      LinearLayout trial = ViewBindings.findChildViewById(rootView, id);
      if (trial == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.weekTrial;
      TextView weekTrial = ViewBindings.findChildViewById(rootView, id);
      if (weekTrial == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a root that is not a FrameLayout
      // throws ClassCastException here rather than the missing-view error below.
      return new ActivitySubscribeBinding((FrameLayout) rootView, bottomSheet, cancelHint, close,
          policy, restore, terms, textView3, textView4, trial, week, weekTrial);
    }
    // For example, a missing terms view gives "Missing required view with ID:
    // com.ixtafen.colorbynumber:id/terms".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it reaches callers of inflate too, and no binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
