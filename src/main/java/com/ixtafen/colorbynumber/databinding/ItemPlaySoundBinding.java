/*
 * Binds the item_play_sound layout, rooted in a FrameLayout, to the ImageView fields action, im
 * and lock. inflate builds the tree and passes it to bind, which finds the three children in that
 * order. It returns a binding only when all three are present and otherwise throws with the
 * missing id's resource name.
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

public final class ItemPlaySoundBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView action;

  @NonNull
  public final ImageView im;

  @NonNull
  public final ImageView lock;

  private ItemPlaySoundBinding(@NonNull FrameLayout rootView, @NonNull ImageView action,
      @NonNull ImageView im, @NonNull ImageView lock) {
    this.rootView = rootView;
    this.action = action;
    this.im = im;
    this.lock = lock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaySoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so parent gives only layout params; a true attachToParent then calls
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_play_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaySoundBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a missing action stops the search at once and
    // the message names action rather than im or lock.
    missingId: {
      id = R.id.action;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.im;
      ImageView im = ViewBindings.findChildViewById(rootView, id);
      if (im == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      return new ItemPlaySoundBinding((FrameLayout) rootView, action, im, lock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
