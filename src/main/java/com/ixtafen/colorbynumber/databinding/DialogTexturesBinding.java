/*
 * Binds the dialog_textures layout: a LinearLayout root with an ImageButton, two RecyclerViews, a
 * Button, a TextView and an ImageView. inflate builds the view tree from the layout resource and
 * passes it to bind. bind looks up the six children by id in order and throws with the first
 * missing id's name. When all are found, it returns a holder whose fields give direct typed
 * access.
 */
package com.ixtafen.colorbynumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.colorbynumber.R;

public final class DialogTexturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  /**
   * One of two RecyclerViews here; they are told apart only by id, colorContainer versus
   * textureContainer.
   */
  @NonNull
  public final RecyclerView colorContainer;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView premium;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final RecyclerView textureContainer;

  private DialogTexturesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close,
      @NonNull RecyclerView colorContainer, @NonNull Button ok, @NonNull TextView premium,
      @NonNull ImageView preview, @NonNull RecyclerView textureContainer) {
    this.rootView = rootView;
    this.close = close;
    this.colorContainer = colorContainer;
    this.ok = ok;
    this.premium = premium;
    this.preview = preview;
    this.textureContainer = textureContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTexturesBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form gives a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTexturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the flag is applied by hand below, and true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_textures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTexturesBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it below.
    int id;
    missingId: {
      ImageButton close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }
      // Both RecyclerView lookups go through the same generic call; only the id decides which view
      // lands in which field.
      RecyclerView colorContainer = ViewBindings.findChildViewById(rootView, R.id.colorContainer);
      if (colorContainer == null) {
        id = R.id.colorContainer;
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
      // Order decides reporting. If preview and textureContainer are both absent, preview is named
      // and textureContainer is not looked up.
      ImageView preview = ViewBindings.findChildViewById(rootView, R.id.preview);
      if (preview == null) {
        id = R.id.preview;
        break missingId;
      }
      RecyclerView textureContainer = ViewBindings.findChildViewById(rootView, R.id.textureContainer);
      if (textureContainer == null) {
        id = R.id.textureContainer;
        break missingId;
      }
      // Reached only after all six lookups succeed; the root must be a LinearLayout for the cast
      // to pass.
      return new DialogTexturesBinding((LinearLayout) rootView, close, colorContainer, ok, premium,
          preview, textureContainer);
    }
    // getResourceName yields the full package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
