/*
 * Binds the dialog_colors layout, rooted in a LinearLayout, to four typed children, one of them a
 * MyVideoView. inflate creates the tree, and bind resolves close, subscribe, video and watch_ad in
 * that order. bind returns a filled instance or throws with the first missing id's resource name.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.MyVideoView;
import com.ixtafen.colorbynumber.R;

public final class DialogColorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final Button subscribe;

  @NonNull
  public final MyVideoView video;

  /**
   * Bound from the id watch_ad; the field name is the camel-case form of that id.
   */
  @NonNull
  public final LinearLayout watchAd;

  private DialogColorsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close,
      @NonNull Button subscribe, @NonNull MyVideoView video, @NonNull LinearLayout watchAd) {
    this.rootView = rootView;
    this.close = close;
    this.subscribe = subscribe;
    this.video = video;
    this.watchAd = watchAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the returned view is the layout root, which bind
    // needs. Attaching, when asked, is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_colors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.subscribe;
      Button subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.video;
      // The MyVideoView type on the local makes a view of another class under this id throw
      // ClassCastException.
      MyVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.watch_ad;
      LinearLayout watchAd = ViewBindings.findChildViewById(rootView, id);
      if (watchAd == null) {
        break missingId;
      }

      return new DialogColorsBinding((LinearLayout) rootView, close, subscribe, video, watchAd);
    }
    // Reached only after a break; if video and watch_ad are both absent, id holds the video id and
    // watch_ad is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
