/*
 * Binds the dialog_sounds layout: a LinearLayout root with an ImageButton, a Button, a TextView, a
 * RecyclerView, a FrameLayout and a ViewSwitcher. inflate turns the layout resource into views and
 * delegates to bind. bind resolves each child by id in turn and throws as soon as one is absent.
 * When all six are present, it builds the holder whose public final fields callers use directly.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class DialogSoundsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView premium;

  /**
   * Set up here only as a view reference; this class assigns it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout subscribe;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  private DialogSoundsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close,
      @NonNull Button ok, @NonNull TextView premium, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout subscribe, @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.close = close;
    this.ok = ok;
    this.premium = premium;
    this.recyclerView = recyclerView;
    this.subscribe = subscribe;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is built with no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the flag below decides, and true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_sounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoundsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it below.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
      // returns null when the id is not found.
      ImageButton close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }
      Button ok = ViewBindings.findChildViewById(rootView, R.id.ok);
      if (ok == null) {
        id = R.id.ok;
        break missingId;
      }
      TextView premium = ViewBindings.findChildViewById(rootView, R.id.premium);
      if (premium == null) {
        id = R.id.premium;
        break missingId;
      }
      // Lookup order sets which id is reported. With close, ok and premium present but
      // recyclerView and subscribe absent, the message names recyclerView.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      FrameLayout subscribe = ViewBindings.findChildViewById(rootView, R.id.subscribe);
      if (subscribe == null) {
        id = R.id.subscribe;
        break missingId;
      }
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, R.id.viewSwitcher);
      if (viewSwitcher == null) {
        id = R.id.viewSwitcher;
        break missingId;
      }
      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here instead of reporting a missing id.
      return new DialogSoundsBinding((LinearLayout) rootView, close, ok, premium, recyclerView,
          subscribe, viewSwitcher);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
