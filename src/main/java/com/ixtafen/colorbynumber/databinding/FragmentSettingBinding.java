/*
 * Binds the views of the fragment_setting layout to typed fields, so callers reach each settings
 * control without looking it up themselves. Callers get an instance only through inflate or bind.
 * inflate builds the view tree from R.layout.fragment_setting, optionally adds it to a parent, and
 * hands the root to bind. bind looks up every required child by resource ID in a fixed order,
 * stops at the first one not found and throws NullPointerException naming that ID, and otherwise
 * passes all the views to the private constructor. The fields are final, so an instance keeps the
 * views it was bound to for its whole life.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;
import com.ixtafen.colorbynumber.UnderlineTextView;

/**
 * Holds one reference per required view plus the root. Every field is non-null once construction
 * succeeds, because bind throws before it reaches the constructor if any lookup fails.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so the layout's root must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ImageButton aboutAd;

  @NonNull
  public final ProgressBar adProgressBar;

  @NonNull
  public final TextView adcard;

  @NonNull
  public final TextView cdk;

  @NonNull
  public final TextView clearCache;

  /**
   * Declared as plain View, so bind accepts any view class that carries the clickOverlay ID and
   * fails here only if the ID is absent.
   */
  @NonNull
  public final View clickOverlay;

  @NonNull
  public final FrameLayout container2;

  @NonNull
  public final EditText customText;

  @NonNull
  public final TextView expireDate;

  @NonNull
  public final RadioGroup exportGroup;

  @NonNull
  public final LinearLayout exportLock;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView header1;

  @NonNull
  public final TextView headerWaterMark;

  @NonNull
  public final RadioButton high;

  @NonNull
  public final ImageView im1;

  @NonNull
  public final TextView label;

  @NonNull
  public final Button leisure;

  @NonNull
  public final RadioButton low;

  @NonNull
  public final RadioButton medium;

  @NonNull
  public final TextView membership;

  @NonNull
  public final ImageView noAd;

  @NonNull
  public final RelativeLayout noAdContainer;

  @NonNull
  public final TextView noAdPrice;

  @NonNull
  public final TextView policy;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView remindPrice;

  @NonNull
  public final TextView removeAdPrice;

  @NonNull
  public final Switch removeWatermark;

  @NonNull
  public final TextView renew;

  @NonNull
  public final TextView restore;

  @NonNull
  public final TextView rights;

  @NonNull
  public final TextView sampleText;

  @NonNull
  public final Switch slideColor;

  @NonNull
  public final TextView terms;

  /**
   * Typed as the app's UnderlineTextView, so the view with ID text must be that class or a
   * subclass. A plain TextView there makes bind fail with ClassCastException at the assignment
   * rather than with the missing-view error.
   */
  @NonNull
  public final UnderlineTextView text;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView tutorial;

  @NonNull
  public final Switch vibrate;

  @NonNull
  public final ViewAnimator viewAnimator;

  @NonNull
  public final RelativeLayout vipContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It only stores references and does no lookup or validation of its own.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView about,
      @NonNull ImageButton aboutAd, @NonNull ProgressBar adProgressBar, @NonNull TextView adcard,
      @NonNull TextView cdk, @NonNull TextView clearCache, @NonNull View clickOverlay,
      @NonNull FrameLayout container2, @NonNull EditText customText, @NonNull TextView expireDate,
      @NonNull RadioGroup exportGroup, @NonNull LinearLayout exportLock, @NonNull TextView feedback,
      @NonNull TextView header1, @NonNull TextView headerWaterMark, @NonNull RadioButton high,
      @NonNull ImageView im1, @NonNull TextView label, @NonNull Button leisure,
      @NonNull RadioButton low, @NonNull RadioButton medium, @NonNull TextView membership,
      @NonNull ImageView noAd, @NonNull RelativeLayout noAdContainer, @NonNull TextView noAdPrice,
      @NonNull TextView policy, @NonNull TextView rate, @NonNull TextView remindPrice,
      @NonNull TextView removeAdPrice, @NonNull Switch removeWatermark, @NonNull TextView renew,
      @NonNull TextView restore, @NonNull TextView rights, @NonNull TextView sampleText,
      @NonNull Switch slideColor, @NonNull TextView terms, @NonNull UnderlineTextView text,
      @NonNull TextView text1, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView title1, @NonNull TextView title3, @NonNull TextView tutorial,
      @NonNull Switch vibrate, @NonNull ViewAnimator viewAnimator,
      @NonNull RelativeLayout vipContainer) {
    // Each parameter is stored by reference in the same-named field, so code using the fields acts
    // on the live views in the tree.
    this.rootView = rootView;
    this.about = about;
    this.aboutAd = aboutAd;
    this.adProgressBar = adProgressBar;
    this.adcard = adcard;
    this.cdk = cdk;
    this.clearCache = clearCache;
    this.clickOverlay = clickOverlay;
    this.container2 = container2;
    this.customText = customText;
    this.expireDate = expireDate;
    this.exportGroup = exportGroup;
    this.exportLock = exportLock;
    this.feedback = feedback;
    this.header1 = header1;
    this.headerWaterMark = headerWaterMark;
    this.high = high;
    this.im1 = im1;
    this.label = label;
    this.leisure = leisure;
    this.low = low;
    this.medium = medium;
    this.membership = membership;
    this.noAd = noAd;
    this.noAdContainer = noAdContainer;
    this.noAdPrice = noAdPrice;
    this.policy = policy;
    this.rate = rate;
    this.remindPrice = remindPrice;
    this.removeAdPrice = removeAdPrice;
    this.removeWatermark = removeWatermark;
    this.renew = renew;
    this.restore = restore;
    this.rights = rights;
    this.sampleText = sampleText;
    this.slideColor = slideColor;
    this.terms = terms;
    this.text = text;
    this.text1 = text1;
    this.text3 = text3;
    this.text4 = text4;
    this.title1 = title1;
    this.title3 = title3;
    this.tutorial = tutorial;
    this.vibrate = vibrate;
    this.viewAnimator = viewAnimator;
    this.vipContainer = vipContainer;
  }

  /**
   * Returns the same view passed to bind. After the one-argument inflate this is a detached tree
   * that the caller must add to the hierarchy itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the root's XML layout params are not applied and the
   * tree is left detached.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // False is required here, because a null parent with attachToParent true would reach
    // parent.addView and throw.
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves only as the source of layout params. Attachment is done separately, so bind
   * always receives the layout's own root rather than the parent, which LayoutInflater returns
   * when asked to attach. When attachToParent is true, parent must not be null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a failed lookup throws with the inflated tree already
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the fragment_setting IDs, including a root inflated
   * elsewhere. The view must be a LinearLayout, and each child must match its field's class.
   * Otherwise a cast throws ClassCastException instead of the NullPointerException used for
   * missing IDs.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so if both about and vipContainer are missing, only about is
      // reported. Fixing it and binding again then surfaces the next gap.
      id = R.id.about;
      // Each lookup assigns id before searching, so a break always leaves id on the view that
      // failed. Searching before that assignment would report the previous view's name.
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.aboutAd;
      ImageButton aboutAd = ViewBindings.findChildViewById(rootView, id);
      if (aboutAd == null) {
        break missingId;
      }

      id = R.id.adProgressBar;
      ProgressBar adProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (adProgressBar == null) {
        break missingId;
      }

      id = R.id.adcard;
      TextView adcard = ViewBindings.findChildViewById(rootView, id);
      if (adcard == null) {
        break missingId;
      }

      id = R.id.cdk;
      TextView cdk = ViewBindings.findChildViewById(rootView, id);
      if (cdk == null) {
        break missingId;
      }

      id = R.id.clearCache;
      TextView clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.clickOverlay;
      View clickOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickOverlay == null) {
        break missingId;
      }

      id = R.id.container2;
      FrameLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.customText;
      EditText customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = R.id.expireDate;
      TextView expireDate = ViewBindings.findChildViewById(rootView, id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.exportGroup;
      RadioGroup exportGroup = ViewBindings.findChildViewById(rootView, id);
      if (exportGroup == null) {
        break missingId;
      }

      id = R.id.exportLock;
      LinearLayout exportLock = ViewBindings.findChildViewById(rootView, id);
      if (exportLock == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.header1;
      TextView header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.headerWaterMark;
      TextView headerWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (headerWaterMark == null) {
        break missingId;
      }

      id = R.id.high;
      RadioButton high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.im1;
      ImageView im1 = ViewBindings.findChildViewById(rootView, id);
      if (im1 == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.leisure;
      Button leisure = ViewBindings.findChildViewById(rootView, id);
      if (leisure == null) {
        break missingId;
      }

      id = R.id.low;
      RadioButton low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.medium;
      RadioButton medium = ViewBindings.findChildViewById(rootView, id);
      if (medium == null) {
        break missingId;
      }

      id = R.id.membership;
      TextView membership = ViewBindings.findChildViewById(rootView, id);
      if (membership == null) {
        break missingId;
      }

      // The resource is named no_ad, unlike the camel-case field noAd, so a failure here reports
      // no_ad.
      id = R.id.no_ad;
      ImageView noAd = ViewBindings.findChildViewById(rootView, id);
      if (noAd == null) {
        break missingId;
      }

      id = R.id.noAdContainer;
      RelativeLayout noAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (noAdContainer == null) {
        break missingId;
      }

      id = R.id.noAdPrice;
      TextView noAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (noAdPrice == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.remindPrice;
      TextView remindPrice = ViewBindings.findChildViewById(rootView, id);
      if (remindPrice == null) {
        break missingId;
      }

      id = R.id.removeAdPrice;
      TextView removeAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (removeAdPrice == null) {
        break missingId;
      }

      id = R.id.removeWatermark;
      Switch removeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (removeWatermark == null) {
        break missingId;
      }

      id = R.id.renew;
      TextView renew = ViewBindings.findChildViewById(rootView, id);
      if (renew == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.rights;
      TextView rights = ViewBindings.findChildViewById(rootView, id);
      if (rights == null) {
        break missingId;
      }

      id = R.id.sampleText;
      TextView sampleText = ViewBindings.findChildViewById(rootView, id);
      if (sampleText == null) {
        break missingId;
      }

      id = R.id.slideColor;
      Switch slideColor = ViewBindings.findChildViewById(rootView, id);
      if (slideColor == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.text;
      UnderlineTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.tutorial;
      TextView tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      id = R.id.vibrate;
      Switch vibrate = ViewBindings.findChildViewById(rootView, id);
      if (vibrate == null) {
        break missingId;
      }

      id = R.id.viewAnimator;
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      id = R.id.vipContainer;
      RelativeLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments must follow the constructor's
      // parameter order, and because many parameters share the TextView type, two of them swapped
      // would still compile but put views in the wrong fields.
      return new FragmentSettingBinding((LinearLayout) rootView, about, aboutAd, adProgressBar,
          adcard, cdk, clearCache, clickOverlay, container2, customText, expireDate, exportGroup,
          exportLock, feedback, header1, headerWaterMark, high, im1, label, leisure, low, medium,
          membership, noAd, noAdContainer, noAdPrice, policy, rate, remindPrice, removeAdPrice,
          removeWatermark, renew, restore, rights, sampleText, slideColor, terms, text, text1,
          text3, text4, title1, title3, tutorial, vibrate, viewAnimator, vipContainer);
    }
    // id still holds the last ID tried, which is the missing one. getResourceName turns that
    // number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor inflate has to declare it. The message is the fixed prefix
    // joined with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
