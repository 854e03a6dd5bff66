/*
 * Binds the change-password row, a ConstraintLayout with a password field, clear and expand icons,
 * a leading icon and a title, to typed fields. The constructor is private, so instances come only
 * from bind. inflate resolves the layout by name, inflates it detached, optionally attaches it,
 * then binds. bind resolves each child id through Resources.getIdentifier and stops at the first absent
 * child.
 */
package com.taltanix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView tvTitle;

  private LayoutChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPwd, @NonNull ImageView ivClear, @NonNull ImageView ivExpand,
      @NonNull ImageView leftIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.ivClear = ivClear;
    this.ivExpand = ivExpand;
    this.leftIcon = leftIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null. The view is added after inflation
    // rather than by the inflater, so bind always receives the layout root.
    int resId = inflater.getContext().getResources().getIdentifier("layout_change_password","layout",inflater.getContext().getPackageName());
    View root = inflater.inflate(resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block leaves in id the resource id of the first child that was not found. For
    // example, if et_pwd and iv_clear exist but iv_expand does not, id becomes resId2 and the
    // remaining children are never searched.
    missingId: {
      int resId = rootView.getResources().getIdentifier("et_pwd", "id", rootView.getContext().getPackageName());
      EditText etPwd = (EditText) ViewBindings.findChildViewById(rootView, resId);
      if (etPwd != null) {
        int resId1 = rootView.getResources().getIdentifier("iv_clear", "id", rootView.getContext().getPackageName());
        ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, resId1);
        if (ivClear != null) {
          int resId2 = rootView.getResources().getIdentifier("iv_expand", "id", rootView.getContext().getPackageName());
          ImageView ivExpand = (ImageView) ViewBindings.findChildViewById(rootView, resId2);
          if (ivExpand != null) {
            int resId3 = rootView.getResources().getIdentifier("left_icon", "id", rootView.getContext().getPackageName());
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, resId3);
            if (leftIcon != null) {
              int resId4 = rootView.getResources().getIdentifier("tv_title", "id", rootView.getContext().getPackageName());
              TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, resId4);
              if (tvTitle != null) {
                // Reached only when all five children exist; the root is cast to ConstraintLayout,
                // so any other root type throws ClassCastException.
                return new LayoutChangePasswordBinding((ConstraintLayout) rootView, etPwd, ivClear,
                    ivExpand, leftIcon, tvTitle);
              }
              id = resId4;
            } else {
              id = resId3;
            }
          } else {
            id = resId2;
          }
        } else {
          id = resId1;
        }
      } else {
        id = resId;
      }
    }
    // The message carries the full resource name of the missing id, and the exception thrown is a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
