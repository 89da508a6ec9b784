/*
 * Binds the dialog_generate layout: a LinearLayout root with a close image button and two text
 * views, picture and video. Callers inflate through either overload or hand an existing root to
 * bind. bind looks the children up in field order and builds the object only once all three are
 * found.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class DialogGenerateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView picture;

  @NonNull
  public final TextView video;

  private DialogGenerateBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close,
      @NonNull TextView picture, @NonNull TextView video) {
    this.rootView = rootView;
    this.close = close;
    this.picture = picture;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenerateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards only on request, so attachToParent true
    // with a null parent is not allowed.
    View root = inflater.inflate(R.layout.dialog_generate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenerateBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // The block is left at the first absent child with id still naming it, so only that one is
    // reported even if later ones are missing too.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.picture;
      TextView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.video;
      TextView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root must be a LinearLayout for
      // the cast to succeed.
      return new DialogGenerateBinding((LinearLayout) rootView, close, picture, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
