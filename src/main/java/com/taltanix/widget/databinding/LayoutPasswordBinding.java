/*
 * Binds a ConstraintLayout-rooted password layout that holds an EditText and three ImageViews
 * (clear, eye and left icon). inflate builds the view tree, optionally adds it to a parent, and
 * always passes the root to bind. bind looks up every child and either returns a complete binding
 * or throws, so the final public fields are never null.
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

public final class LayoutPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivPwdEye;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private LayoutPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull ImageView ivClear, @NonNull ImageView ivPwdEye, @NonNull ImageView leftIcon) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivClear = ivClear;
    this.ivPwdEye = ivPwdEye;
    this.leftIcon = leftIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is resolved by name at runtime
    View root = inflater.inflate(inflater.getContext().getResources()
        .getIdentifier("layout_password", "layout", inflater.getContext().getPackageName()),
        parent, false);
    // The parent is passed to inflate above only so it can build fitting layout params; attaching
    // is decided here. A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordBinding bind(@NonNull View rootView) {
    // View ids are resolved by name at runtime
    int id;
    // Every lookup writes its id into id before testing the result, so a break leaves id holding
    // the first missing view's id. Example: if editText is found but iv_clear is not, the error
    // names iv_clear.
    missingId: {
      id = rootView.getResources().getIdentifier("editText", "id", rootView.getContext().getPackageName());
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = rootView.getResources().getIdentifier("iv_clear", "id", rootView.getContext().getPackageName());
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = rootView.getResources().getIdentifier("iv_pwd_eye", "id", rootView.getContext().getPackageName());
      ImageView ivPwdEye = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdEye == null) {
        break missingId;
      }

      id = rootView.getResources().getIdentifier("left_icon", "id", rootView.getContext().getPackageName());
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutPasswordBinding((ConstraintLayout) rootView, editText, ivClear, ivPwdEye,
          leftIcon);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
