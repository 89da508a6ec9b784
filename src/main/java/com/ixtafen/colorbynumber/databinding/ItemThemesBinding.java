/*
 * Binds the item_themes layout, rooted in a ConstraintLayout, to an ImageView badge, an image view
 * im and a TextView name. Both inflate overloads end in bind, which resolves those children in
 * that order and only then constructs the binding. A missing child makes it throw with that
 * child's resource name instead of returning null fields.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemThemesBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final SimpleDraweeView im;

  @NonNull
  public final TextView name;

  private ItemThemesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull SimpleDraweeView im, @NonNull TextView name) {
    this.rootView = rootView;
    this.badge = badge;
    this.im = im;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so passing attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.item_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemesBinding bind(@NonNull View rootView) {
    int id;
    // If badge is present but im is not, the break leaves id at im, name is never searched, and
    // the message reports im.
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.im;
      SimpleDraweeView im = ViewBindings.findChildViewById(rootView, id);
      if (im == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout raises ClassCastException here.
      return new ItemThemesBinding((ConstraintLayout) rootView, badge, im, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
