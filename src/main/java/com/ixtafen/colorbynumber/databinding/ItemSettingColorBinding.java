/*
 * Binds the item_setting_color layout, whose root is a FrameLayout, to three ImageViews named im,
 * indicator and lock. Callers either inflate a new tree, which is then passed to bind, or call
 * bind on an existing root. bind fills every field or throws, naming the first child it did not
 * find.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class ItemSettingColorBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView im;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ImageView lock;

  private ItemSettingColorBinding(@NonNull FrameLayout rootView, @NonNull ImageView im,
      @NonNull ImageView indicator, @NonNull ImageView lock) {
    this.rootView = rootView;
    this.im = im;
    this.indicator = indicator;
    this.lock = lock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added explicitly, so
    // parent cannot be null in that case.
    View root = inflater.inflate(R.layout.item_setting_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingColorBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, break exits with id still set to that lookup; for example, a layout
    // lacking lock passes the first two checks and the exception reports lock.
    missingId: {
      id = R.id.im;
      ImageView im = ViewBindings.findChildViewById(rootView, id);
      if (im == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      return new ItemSettingColorBinding((FrameLayout) rootView, im, indicator, lock);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
