/*
 * Keeps typed references to the views of the activity_subscribe3 layout so callers use fields
 * instead of repeated id lookups. Each inflate overload inflates that layout and hands its root to
 * bind. bind searches below the root for each required id in a fixed order and either builds the
 * binding or throws NullPointerException naming the first id it could not find. Because the
 * constructor is private and bind calls it only after every lookup succeeded, every public field
 * of a returned binding is non-null. All fields are final, so each stays tied to the same view for
 * the binding's life.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.LoadingView;
import com.ixtafen.colorbynumber.R;
import com.ixtafen.colorbynumber.UnderlineTextView;

/**
 * The root is held as a plain View, so bind accepts any view as root without a cast; only the
 * views found by id carry narrower types.
 */
public final class ActivitySubscribe3Binding implements ViewBinding {
  /**
   * The view handed to bind and returned by getRoot; it is never looked up by id itself, so bind
   * does not require it to carry any id.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView cancelHint;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ViewAnimator container;

  @NonNull
  public final TextView freeTrial;

  @NonNull
  public final TextView hintPerWeek;

  @NonNull
  public final TextView hintPerWeek2;

  @NonNull
  public final TextView hot;

  @NonNull
  public final ImageView im;

  @NonNull
  public final LinearLayout month;

  /**
   * Holds the view with id month_1, not one with id month1.
   */
  @NonNull
  public final TextView month1;

  @NonNull
  public final LinearLayout month2;

  @NonNull
  public final TextView month21;

  @NonNull
  public final TextView month22;

  /**
   * Holds the view with id month_2. month2 holds the LinearLayout with id month2, and month21 and
   * month22 hold ids month2_1 and month2_2, so when ids change, match each field by its lookup in
   * bind, not by its name.
   */
  @NonNull
  public final TextView month23;

  @NonNull
  public final LoadingView month2Loading;

  @NonNull
  public final LoadingView monthLoading;

  @NonNull
  public final TextView monthPrice;

  @NonNull
  public final TextView monthPrice2;

  @NonNull
  public final Button ok;

  @NonNull
  public final UnderlineTextView restore;

  /**
   * Declared as UnderlineTextView, unlike textView4 to textView7, so the view with id textView3 in
   * this layout must be of that class.
   */
  @NonNull
  public final UnderlineTextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView titleWeek;

  @NonNull
  public final LinearLayout trial;

  @NonNull
  public final FrameLayout trial2;

  @NonNull
  public final LoadingView trial2Loading;

  @NonNull
  public final FrameLayout trialContainer;

  @NonNull
  public final LoadingView trialLoading;

  @NonNull
  public final LinearLayout week;

  @NonNull
  public final TextView week1;

  @NonNull
  public final TextView week2;

  @NonNull
  public final LoadingView weekLoading;

  @NonNull
  public final TextView weekPrice;

  @NonNull
  public final FrameLayout year;

  /**
   * FrameLayout with id year_1, distinct from year, which holds the FrameLayout with id year.
   */
  @NonNull
  public final FrameLayout year1;

  @NonNull
  public final LinearLayout year2;

  @NonNull
  public final TextView year21;

  @NonNull
  public final TextView year22;

  /**
   * Holds the view with id year_2; year21 and year22 come from ids year2_1 and year2_2, and year2
   * is the LinearLayout with id year2.
   */
  @NonNull
  public final TextView year23;

  @NonNull
  public final LoadingView year2Loading;

  /**
   * Holds id year_3, and year4 holds id year_4.
   */
  @NonNull
  public final TextView year3;

  @NonNull
  public final TextView year4;

  @NonNull
  public final LoadingView yearLoading;

  @NonNull
  public final TextView yearPrice;

  @NonNull
  public final TextView yearPrice2;

  /**
   * Private, so bind is the only way to obtain an instance; each argument is stored unchanged, and
   * bind must pass them in this exact order because many neighbouring parameters share a type and
   * a swap would still compile.
   */
  private ActivitySubscribe3Binding(@NonNull View rootView, @NonNull ConstraintLayout bottomSheet,
      @NonNull TextView cancelHint, @NonNull ImageButton close, @NonNull ViewAnimator container,
      @NonNull TextView freeTrial, @NonNull TextView hintPerWeek, @NonNull TextView hintPerWeek2,
      @NonNull TextView hot, @NonNull ImageView im, @NonNull LinearLayout month,
      @NonNull TextView month1, @NonNull LinearLayout month2, @NonNull TextView month21,
      @NonNull TextView month22, @NonNull TextView month23, @NonNull LoadingView month2Loading,
      @NonNull LoadingView monthLoading, @NonNull TextView monthPrice, @NonNull TextView monthPrice2,
      @NonNull Button ok, @NonNull UnderlineTextView restore, @NonNull UnderlineTextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView titleWeek, @NonNull LinearLayout trial,
      @NonNull FrameLayout trial2, @NonNull LoadingView trial2Loading,
      @NonNull FrameLayout trialContainer, @NonNull LoadingView trialLoading,
      @NonNull LinearLayout week, @NonNull TextView week1, @NonNull TextView week2,
      @NonNull LoadingView weekLoading, @NonNull TextView weekPrice, @NonNull FrameLayout year,
      @NonNull FrameLayout year1, @NonNull LinearLayout year2, @NonNull TextView year21,
      @NonNull TextView year22, @NonNull TextView year23, @NonNull LoadingView year2Loading,
      @NonNull TextView year3, @NonNull TextView year4, @NonNull LoadingView yearLoading,
      @NonNull TextView yearPrice, @NonNull TextView yearPrice2) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelHint = cancelHint;
    this.close = close;
    this.container = container;
    this.freeTrial = freeTrial;
    this.hintPerWeek = hintPerWeek;
    this.hintPerWeek2 = hintPerWeek2;
    this.hot = hot;
    this.im = im;
    this.month = month;
    this.month1 = month1;
    this.month2 = month2;
    this.month21 = month21;
    this.month22 = month22;
    this.month23 = month23;
    this.month2Loading = month2Loading;
    this.monthLoading = monthLoading;
    this.monthPrice = monthPrice;
    this.monthPrice2 = monthPrice2;
    this.ok = ok;
    this.restore = restore;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.titleWeek = titleWeek;
    this.trial = trial;
    this.trial2 = trial2;
    this.trial2Loading = trial2Loading;
    this.trialContainer = trialContainer;
    this.trialLoading = trialLoading;
    this.week = week;
    this.week1 = week1;
    this.week2 = week2;
    this.weekLoading = weekLoading;
    this.weekPrice = weekPrice;
    this.year = year;
    this.year1 = year1;
    this.year2 = year2;
    this.year21 = year21;
    this.year22 = year22;
    this.year23 = year23;
    this.year2Loading = year2Loading;
    this.year3 = year3;
    this.year4 = year4;
    this.yearLoading = yearLoading;
    this.yearPrice = yearPrice;
    this.yearPrice2 = yearPrice2;
  }

  /**
   * Returns the view passed to bind; after inflate this is the inflated layout's root, whether or
   * not it was added to a parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller places it.
   */
  @NonNull
  public static ActivitySubscribe3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies layout params for the root even when attachToParent is false.
   */
  @NonNull
  public static ActivitySubscribe3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot and attaches by hand below, because LayoutInflater.inflate
    // returns the parent instead of the layout's root when it attaches, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_subscribe3, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required id absent from the inflated layout surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Works on any view tree whose descendants carry the ids below, not only one built by inflate;
   * it does no inflation of its own.
   */
  @NonNull
  public static ActivitySubscribe3Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup breaks out of this labeled block on its first null, skipping the constructor
    // call, so id is left holding the failing id and later ids are not checked at all.
    missingId: {
      id = R.id.bottomSheet;
      // findChildViewById searches the descendants of rootView but not rootView itself, returning
      // null when none has the id. The result is cast to the declared local type, so a view of
      // another class under the id throws ClassCastException instead of being reported missing.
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

      id = R.id.container;
      ViewAnimator container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.freeTrial;
      TextView freeTrial = ViewBindings.findChildViewById(rootView, id);
      if (freeTrial == null) {
        break missingId;
      }

      id = R.id.hintPerWeek;
      TextView hintPerWeek = ViewBindings.findChildViewById(rootView, id);
      if (hintPerWeek == null) {
        break missingId;
      }

      id = R.id.hintPerWeek2;
      TextView hintPerWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (hintPerWeek2 == null) {
        break missingId;
      }

      id = R.id.hot;
      TextView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.im;
      ImageView im = ViewBindings.findChildViewById(rootView, id);
      if (im == null) {
        break missingId;
      }

      id = R.id.month;
      LinearLayout month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // Lookups run in the alphabetical order of the field names (month1, month2, month21,
      // month22, month23), not of the ids. If both month2_2 and month_2 were missing, month2_2
      // would be reported, because month22 comes before month23.
      id = R.id.month_1;
      TextView month1 = ViewBindings.findChildViewById(rootView, id);
      if (month1 == null) {
        break missingId;
      }

      id = R.id.month2;
      LinearLayout month2 = ViewBindings.findChildViewById(rootView, id);
      if (month2 == null) {
        break missingId;
      }

      id = R.id.month2_1;
      TextView month21 = ViewBindings.findChildViewById(rootView, id);
      if (month21 == null) {
        break missingId;
      }

      id = R.id.month2_2;
      TextView month22 = ViewBindings.findChildViewById(rootView, id);
      if (month22 == null) {
        break missingId;
      }

      id = R.id.month_2;
      TextView month23 = ViewBindings.findChildViewById(rootView, id);
      if (month23 == null) {
        break missingId;
      }

      id = R.id.month2_loading;
      LoadingView month2Loading = ViewBindings.findChildViewById(rootView, id);
      if (month2Loading == null) {
        break missingId;
      }

      id = R.id.month_loading;
      LoadingView monthLoading = ViewBindings.findChildViewById(rootView, id);
      if (monthLoading == null) {
        break missingId;
      }

      id = R.id.month_price;
      TextView monthPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthPrice == null) {
        break missingId;
      }

      id = R.id.month_price2;
      TextView monthPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (monthPrice2 == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.restore;
      UnderlineTextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      // Requires an UnderlineTextView here, whereas ActivitySubscribeBinding reads the same
      // R.id.textView3 as a plain TextView; each binding checks only the tree it is given.
      id = R.id.textView3;
      UnderlineTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.titleWeek;
      TextView titleWeek = ViewBindings.findChildViewById(rootView, id);
      if (titleWeek == null) {
        break missingId;
      }

      id = R.id.trial;
      LinearLayout trial = ViewBindings.findChildViewById(rootView, id);
      if (trial == null) {
        break missingId;
      }

      id = R.id.trial2;
      FrameLayout trial2 = ViewBindings.findChildViewById(rootView, id);
      if (trial2 == null) {
        break missingId;
      }

      id = R.id.trial2_loading;
      LoadingView trial2Loading = ViewBindings.findChildViewById(rootView, id);
      if (trial2Loading == null) {
        break missingId;
      }

      id = R.id.trialContainer;
      FrameLayout trialContainer = ViewBindings.findChildViewById(rootView, id);
      if (trialContainer == null) {
        break missingId;
      }

      id = R.id.trial_loading;
      LoadingView trialLoading = ViewBindings.findChildViewById(rootView, id);
      if (trialLoading == null) {
        break missingId;
      }

      id = R.id.week;
      LinearLayout week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.week_1;
      TextView week1 = ViewBindings.findChildViewById(rootView, id);
      if (week1 == null) {
        break missingId;
      }

      id = R.id.week_2;
      TextView week2 = ViewBindings.findChildViewById(rootView, id);
      if (week2 == null) {
        break missingId;
      }

      id = R.id.week_loading;
      LoadingView weekLoading = ViewBindings.findChildViewById(rootView, id);
      if (weekLoading == null) {
        break missingId;
      }

      id = R.id.week_price;
      TextView weekPrice = ViewBindings.findChildViewById(rootView, id);
      if (weekPrice == null) {
        break missingId;
      }

      id = R.id.year;
      FrameLayout year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.year_1;
      FrameLayout year1 = ViewBindings.findChildViewById(rootView, id);
      if (year1 == null) {
        break missingId;
      }

      id = R.id.year2;
      LinearLayout year2 = ViewBindings.findChildViewById(rootView, id);
      if (year2 == null) {
        break missingId;
      }

      id = R.id.year2_1;
      TextView year21 = ViewBindings.findChildViewById(rootView, id);
      if (year21 == null) {
        break missingId;
      }

      id = R.id.year2_2;
      TextView year22 = ViewBindings.findChildViewById(rootView, id);
      if (year22 == null) {
        break missingId;
      }

      id = R.id.year_2;
      TextView year23 = ViewBindings.findChildViewById(rootView, id);
      if (year23 == null) {
        break missingId;
      }

      id = R.id.year2_loading;
      LoadingView year2Loading = ViewBindings.findChildViewById(rootView, id);
      if (year2Loading == null) {
        break missingId;
      }

      id = R.id.year_3;
      TextView year3 = ViewBindings.findChildViewById(rootView, id);
      if (year3 == null) {
        break missingId;
      }

      id = R.id.year_4;
      TextView year4 = ViewBindings.findChildViewById(rootView, id);
      if (year4 == null) {
        break missingId;
      }

      id = R.id.year_loading;
      LoadingView yearLoading = ViewBindings.findChildViewById(rootView, id);
      if (yearLoading == null) {
        break missingId;
      }

      id = R.id.year_price;
      TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice == null) {
        break missingId;
      }

      id = R.id.year_price2;
      TextView yearPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice2 == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view, so no constructor argument is null;
      // rootView is passed as given, without a cast.
      return new ActivitySubscribe3Binding(rootView, bottomSheet, cancelHint, close, container,
          freeTrial, hintPerWeek, hintPerWeek2, hot, im, month, month1, month2, month21, month22,
          month23, month2Loading, monthLoading, monthPrice, monthPrice2, ok, restore, textView3,
          textView4, textView5, textView6, textView7, titleWeek, trial, trial2, trial2Loading,
          trialContainer, trialLoading, week, week1, week2, weekLoading, weekPrice, year, year1,
          year2, year21, year22, year23, year2Loading, year3, year4, yearLoading, yearPrice,
          yearPrice2);
    }
    // Turns the int id into its full resource name so the message names the view. For example, a
    // missing close button gives "com.ixtafen.colorbynumber:id/close".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes straight through inflate to its caller, and no
    // binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
