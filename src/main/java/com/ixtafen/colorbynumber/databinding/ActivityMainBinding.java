/*
 * Binds the activity_main layout to three typed fields: a bottom navigation bar, an image and a
 * TView. inflate creates the tree detached and can add it to a parent. bind then checks the three
 * ids in declaration order and returns an instance only if all three are present.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtafen.colorbynumber.R;
import com.ixtafen.colorbynumber.TView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ImageView icon;

  /**
   * findChildViewById has a generic return type, so if the view with this id were not a TView, the
   * assignment in bind would throw ClassCastException instead of taking the missing-id path.
   */
  @NonNull
  public final TView tdIcon;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull BottomNavigationView bottomNavigationView, @NonNull ImageView icon, @NonNull TView tdIcon) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.icon = icon;
    this.tdIcon = tdIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so the root takes its layout
   * params from the parent while attaching stays under the caller's flag.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // After a break this still holds the id that was not found. For example, it is R.id.icon if
    // the navigation view was found but the image was not.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tdIcon;
      TView tdIcon = ViewBindings.findChildViewById(rootView, id);
      if (tdIcon == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, bottomNavigationView, icon, tdIcon);
    }
    // The resource name is resolved only on failure, so a successful bind does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
