/*
 * Binds the ID-card input row, a ConstraintLayout with an ID-card edit text, clear and expand
 * icons and a leading icon, to typed fields. inflate resolves the layout by name, inflates it
 * detached, optionally adds it to the parent, and hands the root to bind, the only builder since
 * the constructor is private. bind resolves child ids through Resources.getIdentifier and fails on the
 * first one absent.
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

public final class LayoutIdCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etIdCard;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView leftIcon;

  private LayoutIdCardBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etIdCard,
      @NonNull ImageView ivClear, @NonNull ImageView ivExpand, @NonNull ImageView leftIcon) {
    this.rootView = rootView;
    this.etIdCard = etIdCard;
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
  public static LayoutIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is looked up by name in the application package; an unknown name makes
    // getIdentifier return 0, and inflation then fails.
    int resId = inflater.getContext().getResources().getIdentifier("layout_id_card","layout",inflater.getContext().getPackageName());
    View root = inflater.inflate(resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIdCardBinding bind(@NonNull View rootView) {
    int id;
    // Children are searched in the order et_id_card, iv_clear, iv_expand, left_icon. The block
    // exits with id set to the first one not found; for example, it is resId1 when iv_clear is
    // absent.
    missingId: {
      int resId = rootView.getResources().getIdentifier("et_id_card", "id", rootView.getContext().getPackageName());
      EditText etIdCard = (EditText) ViewBindings.findChildViewById(rootView, resId);
      if (etIdCard != null) {
        int resId1 = rootView.getResources().getIdentifier("iv_clear", "id", rootView.getContext().getPackageName());
        ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, resId1);
        if (ivClear != null) {
          int resId2 = rootView.getResources().getIdentifier("iv_expand", "id", rootView.getContext().getPackageName());
          ImageView ivExpand = (ImageView) ViewBindings.findChildViewById(rootView, resId2);
          if (ivExpand != null) {
            int resId3 = rootView.getResources().getIdentifier("left_icon", "id", rootView.getContext().getPackageName());
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, resId3);
            if (leftIcon != null) {
              // Every required child was found; casting the root to ConstraintLayout throws
              // ClassCastException for any other root type.
              return new LayoutIdCardBinding((ConstraintLayout) rootView, etIdCard, ivClear,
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
    // Resolves the missing id back to its resource name, so the NullPointerException message
    // identifies which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
