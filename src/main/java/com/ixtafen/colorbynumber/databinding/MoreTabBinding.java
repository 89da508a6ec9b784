/*
 * Binds the more_tab layout, a FrameLayout root holding one UnderlineTextView. inflate creates the
 * tree and calls bind, which returns a binding only if that child is found and otherwise throws
 * with its resource name.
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
import com.ixtafen.colorbynumber.UnderlineTextView;

public final class MoreTabBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UnderlineTextView text1;

  private MoreTabBinding(@NonNull FrameLayout rootView, @NonNull UnderlineTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; a true attachToParent adds the view afterwards and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.more_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The child uses the platform id android.R.id.text1 rather than an app id, so the resource
      // name in any error comes from the android package.
      id = android.R.id.text1;
      UnderlineTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new MoreTabBinding((FrameLayout) rootView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
