/*
 * Binds the item_themes_picture layout, rooted in a ConstraintLayout, to an image view im and a
 * TextView name. inflate builds the tree and hands it to bind, which looks up im and then name. It
 * returns a binding only when both are found and otherwise throws, naming the first missing one.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemThemesPictureBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView im;

  @NonNull
  public final TextView name;

  private ItemThemesPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView im, @NonNull TextView name) {
    this.rootView = rootView;
    this.im = im;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemesPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemesPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params; the explicit addView below
    // then requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_themes_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemesPictureBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a missing im ends the search immediately and the error
    // names im even if name is also absent.
    missingId: {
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

      return new ItemThemesPictureBinding((ConstraintLayout) rootView, im, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
