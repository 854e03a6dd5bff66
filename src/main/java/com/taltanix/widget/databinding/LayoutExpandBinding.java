/*
 * Binds the expandable input row, a ConstraintLayout holding an edit text, clear and expand icons
 * and a leading icon, to typed fields. The private constructor means instances come from bind.
 * inflate calls bind after resolving the layout by name, inflating it without attaching and
 * optionally adding it to the parent. Child ids are resolved through Resources.getIdentifier and checked in
 * a fixed order.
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

public final class LayoutExpandBinding implements ViewBinding {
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

  private LayoutExpandBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edittext,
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
  public static LayoutExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int resId = inflater.getContext().getResources().getIdentifier("layout_expand","layout",inflater.getContext().getPackageName());
    View root = inflater.inflate(resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpandBinding bind(@NonNull View rootView) {
    int id;
    // Every path out of this block that does not return sets id to the id whose search came back
    // null. A missing edittext gives resId; a missing left_icon gives resId3.
    missingId: {
      int resId = rootView.getResources().getIdentifier("edittext", "id", rootView.getContext().getPackageName());
      EditText edittext = (EditText) ViewBindings.findChildViewById(rootView, resId);
      if (edittext != null) {
        int resId1 = rootView.getResources().getIdentifier("iv_clear", "id", rootView.getContext().getPackageName());
        ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, resId1);
        if (ivClear != null) {
          int resId2 = rootView.getResources().getIdentifier("iv_expand", "id", rootView.getContext().getPackageName());
          ImageView ivExpand = (ImageView) ViewBindings.findChildViewById(rootView, resId2);
          if (ivExpand != null) {
            int resId3 = rootView.getResources().getIdentifier("left_icon", "id", rootView.getContext().getPackageName());
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, resId3);
            if (leftIcon != null) {
              // Only reached with all four children present. Later checks never run once an
              // earlier one fails, so only the first missing view is reported.
              return new LayoutExpandBinding((ConstraintLayout) rootView, edittext, ivClear,
                  ivExpand, leftIcon);
            }
            id = resId3;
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
    // The message names the missing view by its full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
