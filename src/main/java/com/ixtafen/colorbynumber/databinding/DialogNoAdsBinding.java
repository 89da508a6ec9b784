/*
 * Binds the dialog_no_ads layout: a ConstraintLayout root holding an action button, a close image
 * button, detail and header texts and a hero image. Callers inflate with either overload or pass
 * an existing root to bind. bind looks up the five children in field order and builds the object
 * only when all are present, so no public field is null.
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

public final class DialogNoAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView hero;

  /**
   * Private, so each instance comes from bind after its views were checked for null.
   */
  private DialogNoAdsBinding(@NonNull ConstraintLayout rootView, @NonNull Button action,
      @NonNull ImageButton close, @NonNull TextView detail, @NonNull TextView header,
      @NonNull ImageView hero) {
    this.rootView = rootView;
    this.action = action;
    this.close = close;
    this.detail = detail;
    this.header = header;
    this.hero = hero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params, with attachToRoot false, keeps attaching to the
    // explicit addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_no_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoAdsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Lookups stop at the first absent child, which keeps its id in id; for example, if detail and
    // hero were both missing, only detail would be reported.
    missingId: {
      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hero;
      ImageView hero = ViewBindings.findChildViewById(rootView, id);
      if (hero == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogNoAdsBinding((ConstraintLayout) rootView, action, close, detail, header,
          hero);
    }
    // Converts the id of the missing child into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
