/*
 * Binds the views of the activity_subscribe_cn layout to typed, final fields so callers reach each
 * view without a lookup of their own. Callers get an instance only through inflate or bind.
 * inflate builds the tree from R.layout.activity_subscribe_cn and hands its root to bind. bind
 * looks up 46 ids in a fixed order and passes the found views to the private constructor. Each
 * field then points at a view of that one tree for the life of the binding, and a missing id makes
 * bind throw rather than return a partial binding.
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

import com.ixtafen.colorbynumber.R;
import com.ixtafen.colorbynumber.ThruTextView;
import com.ixtafen.colorbynumber.UnderlineTextView;

/**
 * Instances exist only for a tree whose every looked-up view was found, so no field here is ever
 * null once the binding exists.
 */
public final class ActivitySubscribeCnBinding implements ViewBinding {
  /**
   * Root of the inflated tree, held privately and returned by getRoot. bind casts it to
   * FrameLayout, so a layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView cancelHint;

  @NonNull
  public final ImageButton close;

  /**
   * Typed as ViewAnimator, so its children can be switched by index, for example through
   * setDisplayedChild. Which children it holds is set by the layout.
   */
  @NonNull
  public final ViewAnimator container;

  @NonNull
  public final TextView freeTrial;

  @NonNull
  public final TextView hintPerWeek2;

  @NonNull
  public final TextView hot;

  @NonNull
  public final ImageView im;

  @NonNull
  public final LinearLayout month;

  /**
   * Bound from R.id.month_1.
   */
  @NonNull
  public final TextView month1;

  @NonNull
  public final ConstraintLayout month2;

  /**
   * Bound from R.id.month2_1. month22 and month23 below follow the same pattern from R.id.month2_2
   * and R.id.month2_3.
   */
  @NonNull
  public final TextView month21;

  @NonNull
  public final TextView month22;

  @NonNull
  public final LinearLayout month23;

  /**
   * Bound from R.id.month_2, not R.id.month2. The id month2 goes to the ConstraintLayout field
   * month2 above, so the two ids differ only by the underscore.
   */
  @NonNull
  public final TextView month24;

  @NonNull
  public final ImageView monthLoading;

  @NonNull
  public final TextView monthPrice;

  /**
   * Typed as the project's ThruTextView, so the layout must declare that class at
   * R.id.month_price2, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ThruTextView monthPrice2;

  @NonNull
  public final Button ok;

  /**
   * Bound from R.id.restore as an UnderlineTextView. The layout must use that class there for bind
   * to succeed.
   */
  @NonNull
  public final UnderlineTextView restore;

  /**
   * Also an UnderlineTextView, unlike textView4 through textView8, which are plain TextView
   * fields.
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
  public final TextView textView8;

  @NonNull
  public final LinearLayout trial;

  @NonNull
  public final FrameLayout trialContainer;

  @NonNull
  public final ConstraintLayout week;

  /**
   * Bound from R.id.week_1.
   */
  @NonNull
  public final TextView week1;

  /**
   * Bound from R.id.week_2, while R.id.week2 goes to the LinearLayout week21 below. By name alone
   * the two are easy to mix up.
   */
  @NonNull
  public final TextView week2;

  @NonNull
  public final LinearLayout week21;

  /**
   * Bound from R.id.week2_1. The extra digit only separates it from week21.
   */
  @NonNull
  public final TextView week211;

  @NonNull
  public final TextView week22;

  /**
   * Bound from R.id.week_3.
   */
  @NonNull
  public final LinearLayout week3;

  @NonNull
  public final ImageView weekLoading;

  @NonNull
  public final TextView weekPrice;

  @NonNull
  public final FrameLayout year;

  /**
   * Bound from R.id.year_1, whereas year2 below comes from R.id.year2.
   */
  @NonNull
  public final FrameLayout year1;

  @NonNull
  public final FrameLayout year2;

  /**
   * Bound from R.id.year_2, a different id from R.id.year2, which is held by the FrameLayout
   * year2.
   */
  @NonNull
  public final TextView year21;

  @NonNull
  public final TextView year3;

  @NonNull
  public final TextView year4;

  @NonNull
  public final ImageView yearLoading;

  @NonNull
  public final TextView yearPrice;

  /**
   * Like monthPrice2, this requires a ThruTextView at R.id.year_price2.
   */
  @NonNull
  public final ThruTextView yearPrice2;

  /**
   * Private, so bind is its only caller and always passes a non-null view for each parameter. Many
   * parameters share a type, such as the many TextView ones, so a reordered argument list would
   * still compile but would bind views to the wrong fields.
   */
  private ActivitySubscribeCnBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull TextView cancelHint,
      @NonNull ImageButton close, @NonNull ViewAnimator container, @NonNull TextView freeTrial,
      @NonNull TextView hintPerWeek2, @NonNull TextView hot, @NonNull ImageView im,
      @NonNull LinearLayout month, @NonNull TextView month1, @NonNull ConstraintLayout month2,
      @NonNull TextView month21, @NonNull TextView month22, @NonNull LinearLayout month23,
      @NonNull TextView month24, @NonNull ImageView monthLoading, @NonNull TextView monthPrice,
      @NonNull ThruTextView monthPrice2, @NonNull Button ok, @NonNull UnderlineTextView restore,
      @NonNull UnderlineTextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull LinearLayout trial, @NonNull FrameLayout trialContainer,
      @NonNull ConstraintLayout week, @NonNull TextView week1, @NonNull TextView week2,
      @NonNull LinearLayout week21, @NonNull TextView week211, @NonNull TextView week22,
      @NonNull LinearLayout week3, @NonNull ImageView weekLoading, @NonNull TextView weekPrice,
      @NonNull FrameLayout year, @NonNull FrameLayout year1, @NonNull FrameLayout year2,
      @NonNull TextView year21, @NonNull TextView year3, @NonNull TextView year4,
      @NonNull ImageView yearLoading, @NonNull TextView yearPrice,
      @NonNull ThruTextView yearPrice2) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelHint = cancelHint;
    this.close = close;
    this.container = container;
    this.freeTrial = freeTrial;
    this.hintPerWeek2 = hintPerWeek2;
    this.hot = hot;
    this.im = im;
    this.month = month;
    this.month1 = month1;
    this.month2 = month2;
    this.month21 = month21;
    this.month22 = month22;
    this.month23 = month23;
    this.month24 = month24;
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
    this.textView8 = textView8;
    this.trial = trial;
    this.trialContainer = trialContainer;
    this.week = week;
    this.week1 = week1;
    this.week2 = week2;
    this.week21 = week21;
    this.week211 = week211;
    this.week22 = week22;
    this.week3 = week3;
    this.weekLoading = weekLoading;
    this.weekPrice = weekPrice;
    this.year = year;
    this.year1 = year1;
    this.year2 = year2;
    this.year21 = year21;
    this.year3 = year3;
    this.year4 = year4;
    this.yearLoading = yearLoading;
    this.yearPrice = yearPrice;
    this.yearPrice2 = yearPrice2;
  }

  /**
   * Narrows the View return type of ViewBinding to the FrameLayout root of this layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached. The caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static ActivitySubscribeCnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root rather than the
    // parent, which bind needs. A non-null parent still lets the inflater build layout params
    // suited to it.
    View root = inflater.inflate(R.layout.activity_subscribe_cn, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views one at a time in the order below and stops at the first missing one, so
   * only that id appears in the error even when several are absent. For example, with both close
   * and ok missing, the message names close, because close is checked earlier.
   */
  @NonNull
  public static ActivitySubscribeCnBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.bottomSheet;
      // findChildViewById returns null when the id is not found under rootView, which triggers the
      // break. The result is assigned to the declared type, so a view of the wrong class throws
      // ClassCastException instead of breaking out.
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

      id = R.id.month_1;
      TextView month1 = ViewBindings.findChildViewById(rootView, id);
      if (month1 == null) {
        break missingId;
      }

      id = R.id.month2;
      ConstraintLayout month2 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.month2_3;
      LinearLayout month23 = ViewBindings.findChildViewById(rootView, id);
      if (month23 == null) {
        break missingId;
      }

      // Uses R.id.month_2 here against R.id.month2 a few lookups above. When an id is renamed in
      // the layout, it must be changed at the matching lookup.
      id = R.id.month_2;
      TextView month24 = ViewBindings.findChildViewById(rootView, id);
      if (month24 == null) {
        break missingId;
      }

      id = R.id.month_loading;
      ImageView monthLoading = ViewBindings.findChildViewById(rootView, id);
      if (monthLoading == null) {
        break missingId;
      }

      id = R.id.month_price;
      TextView monthPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthPrice == null) {
        break missingId;
      }

      id = R.id.month_price2;
      ThruTextView monthPrice2 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.trial;
      LinearLayout trial = ViewBindings.findChildViewById(rootView, id);
      if (trial == null) {
        break missingId;
      }

      id = R.id.trialContainer;
      FrameLayout trialContainer = ViewBindings.findChildViewById(rootView, id);
      if (trialContainer == null) {
        break missingId;
      }

      id = R.id.week;
      ConstraintLayout week = ViewBindings.findChildViewById(rootView, id);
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

      // R.id.week2 here feeds the LinearLayout week21, while R.id.week_2 just above feeds the
      // TextView week2.
      id = R.id.week2;
      LinearLayout week21 = ViewBindings.findChildViewById(rootView, id);
      if (week21 == null) {
        break missingId;
      }

      id = R.id.week2_1;
      TextView week211 = ViewBindings.findChildViewById(rootView, id);
      if (week211 == null) {
        break missingId;
      }

      id = R.id.week2_2;
      TextView week22 = ViewBindings.findChildViewById(rootView, id);
      if (week22 == null) {
        break missingId;
      }

      id = R.id.week_3;
      LinearLayout week3 = ViewBindings.findChildViewById(rootView, id);
      if (week3 == null) {
        break missingId;
      }

      id = R.id.week_loading;
      ImageView weekLoading = ViewBindings.findChildViewById(rootView, id);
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
      FrameLayout year2 = ViewBindings.findChildViewById(rootView, id);
      if (year2 == null) {
        break missingId;
      }

      // R.id.year_2 feeds year21, while R.id.year2 just above feeds the FrameLayout year2.
      id = R.id.year_2;
      TextView year21 = ViewBindings.findChildViewById(rootView, id);
      if (year21 == null) {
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
      ImageView yearLoading = ViewBindings.findChildViewById(rootView, id);
      if (yearLoading == null) {
        break missingId;
      }

      id = R.id.year_price;
      TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice == null) {
        break missingId;
      }

      id = R.id.year_price2;
      ThruTextView yearPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice2 == null) {
        break missingId;
      }

      // Reached only after all 46 lookups succeed. The argument order must match the constructor
      // exactly, and the cast requires the layout root to stay a FrameLayout.
      return new ActivitySubscribeCnBinding((FrameLayout) rootView, bottomSheet, cancelHint, close,
          container, freeTrial, hintPerWeek2, hot, im, month, month1, month2, month21, month22,
          month23, month24, monthLoading, monthPrice, monthPrice2, ok, restore, textView3, textView4,
          textView5, textView6, textView7, textView8, trial, trialContainer, week, week1, week2,
          week21, week211, week22, week3, weekLoading, weekPrice, year, year1, year2, year21, year3,
          year4, yearLoading, yearPrice, yearPrice2);
    }
    // id still holds the lookup that failed. getResourceName turns it into the package:type/entry
    // form, so a missing close view gives a message ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means no binding with a null @NonNull field can be
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
