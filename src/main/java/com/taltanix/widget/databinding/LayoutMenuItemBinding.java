/*
 * Binds the menu item layout, a ConstraintLayout with a text view held in etPwd, a leading icon
 * and a title, to typed fields. inflate resolves the layout by name, inflates it detached,
 * optionally attaches it and calls bind. bind is the only way to build an instance, since the
 * constructor is private.
 */
package com.taltanix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the et_pwd id and typed as a plain TextView.
   */
  @NonNull
  public final TextView etPwd;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView tvTitle;

  private LayoutMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView etPwd,
      @NonNull ImageView leftIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.leftIcon = leftIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int resId = inflater.getContext().getResources().getIdentifier("layout_menu_item","layout",inflater.getContext().getPackageName());
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // The block leaves id at the first child lookup that returned null, searching et_pwd, then
    // left_icon, then tv_title. With et_pwd present but left_icon missing, id is resId1 and
    // tv_title is never searched.
    missingId: {
      int resId = rootView.getResources().getIdentifier("et_pwd", "id", rootView.getContext().getPackageName());
      TextView etPwd = (TextView) ViewBindings.findChildViewById(rootView, resId);
      if (etPwd != null) {
        int resId1 = rootView.getResources().getIdentifier("left_icon", "id", rootView.getContext().getPackageName());
        ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, resId1);
        if (leftIcon != null) {
          int resId2 = rootView.getResources().getIdentifier("tv_title", "id", rootView.getContext().getPackageName());
          TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, resId2);
          if (tvTitle != null) {
            // All three children exist; the root must be a ConstraintLayout, or the cast throws.
            return new LayoutMenuItemBinding((ConstraintLayout) rootView, etPwd, leftIcon, tvTitle);
          }
          id = resId2;
        } else {
          id = resId1;
        }
      } else {
        id = resId;
      }
    }
    // getResourceName turns the missing id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
