/*
 * Binds the activity_debug layout, whose one required child is the surface view. inflate builds
 * the tree, and bind looks up that single id and either returns a binding or throws.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;
import com.ixtafen.colorbynumber.gl.ColorGLSurfaceView;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorGLSurfaceView surface;

  private ActivityDebugBinding(@NonNull FrameLayout rootView, @NonNull ColorGLSurfaceView surface) {
    this.rootView = rootView;
    this.surface = surface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one lookup, id always equals R.id.surface when the break is taken, so any failure
   * message names that view.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.surface;
      ColorGLSurfaceView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException instead of the missing-view exception.
      return new ActivityDebugBinding((FrameLayout) rootView, surface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
