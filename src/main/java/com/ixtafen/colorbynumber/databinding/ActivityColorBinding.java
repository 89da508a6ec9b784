/*
 * Holds typed references to the views with ids in the activity_color layout. Callers get an
 * instance from inflate, which builds the layout and then delegates to bind, or from bind directly
 * on a tree that is already inflated. bind looks up all seventeen ids and throws as soon as one is
 * missing, so an instance exists only when every view was found. The fields are final, so they
 * keep pointing at the tree that was bound.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtafen.colorbynumber.InterceptConstraintLayout;
import com.ixtafen.colorbynumber.R;
import com.ixtafen.colorbynumber.WaveView;
import com.ixtafen.nopaint.PaintView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * layout's fields.
 */
public final class ActivityColorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View adHint;

  @NonNull
  public final View adPlaceHolder;

  /**
   * animationView and cheerAnimationView share a type, so only their layout ids tell them apart;
   * bind would not notice if the two ids were swapped in the layout.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView cheerAnimationView;

  @NonNull
  public final PaintView colorView;

  @NonNull
  public final FrameLayout doneContainer;

  @NonNull
  public final ImageButton fitScreen;

  @NonNull
  public final ImageButton hint;

  @NonNull
  public final TextView hintCount;

  @NonNull
  public final InterceptConstraintLayout interceptLayout;

  @NonNull
  public final ImageButton palette;

  @NonNull
  public final RecyclerView paletteContainer;

  @NonNull
  public final TextView percent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton sound;

  @NonNull
  public final WaveView waveView;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling this.
   */
  private ActivityColorBinding(@NonNull FrameLayout rootView, @NonNull View adHint, @NonNull View adPlaceHolder, @NonNull LottieAnimationView animationView, @NonNull LottieAnimationView cheerAnimationView, @NonNull PaintView colorView, @NonNull FrameLayout doneContainer, @NonNull ImageButton fitScreen, @NonNull ImageButton hint, @NonNull TextView hintCount, @NonNull InterceptConstraintLayout interceptLayout, @NonNull ImageButton palette, @NonNull RecyclerView paletteContainer, @NonNull TextView percent, @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView, @NonNull ImageButton sound, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.adHint = adHint;
    this.adPlaceHolder = adPlaceHolder;
    this.animationView = animationView;
    this.cheerAnimationView = cheerAnimationView;
    this.colorView = colorView;
    this.doneContainer = doneContainer;
    this.fitScreen = fitScreen;
    this.hint = hint;
    this.hintCount = hintCount;
    this.interceptLayout = interceptLayout;
    this.palette = palette;
    this.paletteContainer = paletteContainer;
    this.percent = percent;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.sound = sound;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated detached and gets no layout params derived from a
   * parent.
   */
  @NonNull
  public static ActivityColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build layout params for the root; attaching is
   * done by hand afterwards, and then bind runs on the new root.
   */
  @NonNull
  public static ActivityColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_color, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in a fixed order inside the labeled block, and the first lookup that returns
   * null breaks out. For example, if adHint is found but adPlaceHolder is not, id holds
   * R.id.adPlaceHolder at the break, the later lookups never run, and the exception names
   * adPlaceHolder.
   */
  @NonNull
  public static ActivityColorBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last value survives the break and can be reported.
    int id;
    missingId: {
      id = R.id.adHint;
      View adHint = ViewBindings.findChildViewById(rootView, id);
      if (adHint == null) {
        break missingId;
      }

      id = R.id.adPlaceHolder;
      View adPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceHolder == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.cheerAnimationView;
      LottieAnimationView cheerAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (cheerAnimationView == null) {
        break missingId;
      }

      id = R.id.colorView;
      PaintView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.doneContainer;
      FrameLayout doneContainer = ViewBindings.findChildViewById(rootView, id);
      if (doneContainer == null) {
        break missingId;
      }

      id = R.id.fitScreen;
      ImageButton fitScreen = ViewBindings.findChildViewById(rootView, id);
      if (fitScreen == null) {
        break missingId;
      }

      id = R.id.hint;
      ImageButton hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hintCount;
      TextView hintCount = ViewBindings.findChildViewById(rootView, id);
      if (hintCount == null) {
        break missingId;
      }

      id = R.id.interceptLayout;
      InterceptConstraintLayout interceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (interceptLayout == null) {
        break missingId;
      }

      id = R.id.palette;
      ImageButton palette = ViewBindings.findChildViewById(rootView, id);
      if (palette == null) {
        break missingId;
      }

      id = R.id.paletteContainer;
      RecyclerView paletteContainer = ViewBindings.findChildViewById(rootView, id);
      if (paletteContainer == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sound;
      ImageButton sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.waveView;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new ActivityColorBinding((FrameLayout) rootView, adHint, adPlaceHolder, animationView, cheerAnimationView, colorView, doneContainer, fitScreen, hint, hintCount, interceptLayout, palette, paletteContainer, percent, progress, recyclerView, sound, waveView);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
