/*
 * Binds a ConstraintLayout-rooted verification-code layout: an EditText plus clear, expand and
 * left-icon ImageViews. inflate produces the root and forwards it to bind, which resolves the four
 * children one after another. bind either returns a binding with every field set or throws, naming
 * the first id it could not find. The field set matches the phone layout binding, but the text
 * field here is looked up as edittext.
 */
package com.taltanix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Called only by bind after all four lookups return views.
   */
  private LayoutVerifyCodeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edittext,
      @NonNull ImageView ivClear, @NonNull ImageView ivExpand, @NonNull ImageView leftIcon) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.ivClear = ivClear;
    this.ivExpand = ivExpand;
    this.leftIcon = leftIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is resolved by name at runtime
    View root = inflater.inflate(inflater.getContext().getResources()
        .getIdentifier("layout_verify_code", "layout", inflater.getContext().getPackageName()),
        parent, false);
    // Layout params come from the parent passed to inflate, while adding to it happens only here
    // and requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerifyCodeBinding bind(@NonNull View rootView) {
    // View ids are resolved by name at runtime
    int id;
    // id is overwritten before each lookup, so at the throw it holds the id of the view that
    // failed. Example: edittext found, iv_clear found, iv_expand missing; then id is iv_expand's
    // id.
    missingId: {
      id = rootView.getResources().getIdentifier("edittext", "id", rootView.getContext().getPackageName());
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = rootView.getResources().getIdentifier("iv_clear", "id", rootView.getContext().getPackageName());
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = rootView.getResources().getIdentifier("iv_expand", "id", rootView.getContext().getPackageName());
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = rootView.getResources().getIdentifier("left_icon", "id", rootView.getContext().getPackageName());
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // Needs the top-level view to be a ConstraintLayout, or the cast throws.
      return new LayoutVerifyCodeBinding((ConstraintLayout) rootView, edittext, ivClear, ivExpand,
          leftIcon);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
