/*
 * Binds a ConstraintLayout-rooted phone-number layout that holds an EditText with clear, expand
 * and left-icon ImageViews. inflate creates the views and delegates to bind. bind fetches the four
 * children in a fixed order and builds the binding only when all of them exist; otherwise it
 * throws, naming the first one that is absent.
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

public final class LayoutPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Private, so bind is the only way to get an instance with all fields filled.
   */
  private LayoutPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPhone,
      @NonNull ImageView ivClear, @NonNull ImageView ivExpand, @NonNull ImageView leftIcon) {
    this.rootView = rootView;
    this.etPhone = etPhone;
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
  public static LayoutPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is resolved by name at runtime
    View root = inflater.inflate(inflater.getContext().getResources()
        .getIdentifier("layout_phone", "layout", inflater.getContext().getPackageName()),
        parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneBinding bind(@NonNull View rootView) {
    // View ids are resolved by name at runtime
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below, with id still
    // set to the id that was tried last.
    missingId: {
      id = rootView.getResources().getIdentifier("et_phone", "id", rootView.getContext().getPackageName());
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      // Casting needs the layout's top-level view to be a ConstraintLayout.
      return new LayoutPhoneBinding((ConstraintLayout) rootView, etPhone, ivClear, ivExpand,
          leftIcon);
    }
    // Reports the missing id by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
