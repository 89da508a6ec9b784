/*
 * Holds typed references to the views of the activity_subscribe2 layout. Either inflate overload
 * builds the view tree from that layout, optionally adds it to a parent, then hands the root to
 * bind. bind looks up each of the thirteen required children by id and constructs the binding only
 * when all of them are found. Otherwise it throws, naming the first id that was missing.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivitySubscribe2Binding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root it receives to FrameLayout, so a root of any
   * other type fails with ClassCastException before construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView cancelHint;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView hintPerWeek;

  @NonNull
  public final Button month;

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
  public final Button year;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no public field of a
   * built instance is null.
   */
  private ActivitySubscribe2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull TextView cancelHint,
      @NonNull ImageButton close, @NonNull TextView hintPerWeek, @NonNull Button month,
      @NonNull UnderlineTextView policy, @NonNull UnderlineTextView restore,
      @NonNull UnderlineTextView terms, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull LinearLayout trial, @NonNull TextView week, @NonNull Button year) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelHint = cancelHint;
    this.close = close;
    this.hintPerWeek = hintPerWeek;
    this.month = month;
    this.policy = policy;
    this.restore = restore;
    this.terms = terms;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.trial = trial;
    this.week = week;
    this.year = year;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribe2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribe2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned View is the layout's own root rather than the
    // parent, then attaches by hand; attachToParent true therefore requires a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_subscribe2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribe2Binding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so when a break leaves the block it still
    // names the view that was not found.
    int id;
    // Any break jumps past the return at the end of this block straight to the exception below;
    // falling through the block never happens.
    missingId: {
      id = R.id.bottomSheet;
      // Lookups run in a fixed order and stop at the first absent view; if both month and year are
      // missing, only month is reported.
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

      id = R.id.hintPerWeek;
      TextView hintPerWeek = ViewBindings.findChildViewById(rootView, id);
      if (hintPerWeek == null) {
        break missingId;
      }

      id = R.id.month;
      Button month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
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

      id = R.id.year;
      Button year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every constructor argument is
      // non-null.
      return new ActivitySubscribe2Binding((FrameLayout) rootView, bottomSheet, cancelHint, close,
          hintPerWeek, month, policy, restore, terms, textView3, textView4, trial, week, year);
    }
    // getResourceName returns the full package:type/entry form, so a missing month view yields a
    // name ending in id/month.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means callers get either a complete binding or an exception, never a
    // partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
