/*
 * Binds a ConstraintLayout-rooted toolbar layout with an arrow image, a close image and a title
 * text. The static inflate methods create the layout and end in bind, and bind looks up the three
 * children in order. It returns a binding only when every child is found; otherwise it throws a
 * NullPointerException that names the missing id.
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

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once all three views are known to exist.
   */
  private LayoutToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is resolved by name at runtime
    View root = inflater.inflate(inflater.getContext().getResources()
        .getIdentifier("layout_toolbar", "layout", inflater.getContext().getPackageName()),
        parent, false);
    // Without a parent argument the one-argument inflate never reaches this branch, because it
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // View ids are resolved by name at runtime
    int id;
    // A break leaves id set to the view that was not found; the order iv_arrow, iv_close, tv_title
    // decides which one is reported first.
    missingId: {
      id = rootView.getResources().getIdentifier("iv_arrow", "id", rootView.getContext().getPackageName());
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = rootView.getResources().getIdentifier("iv_close", "id", rootView.getContext().getPackageName());
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = rootView.getResources().getIdentifier("tv_title", "id", rootView.getContext().getPackageName());
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutToolbarBinding((ConstraintLayout) rootView, ivArrow, ivClose, tvTitle);
    }
    // Turns the failing numeric id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
