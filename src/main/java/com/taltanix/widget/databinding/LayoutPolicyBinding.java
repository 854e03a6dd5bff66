/*
 * Binds a small ConstraintLayout-rooted policy row: a CheckBox and a TextView. inflate creates the
 * view tree and hands it to bind, which resolves both children and throws if either is absent, so
 * a returned binding always has both views.
 */
package com.taltanix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAg;

  @NonNull
  public final TextView tvPoMsg;

  private LayoutPolicyBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAg,
      @NonNull TextView tvPoMsg) {
    this.rootView = rootView;
    this.cbAg = cbAg;
    this.tvPoMsg = tvPoMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is resolved by name at runtime
    View root = inflater.inflate(inflater.getContext().getResources()
        .getIdentifier("layout_policy", "layout", inflater.getContext().getPackageName()),
        parent, false);
    // The inflater never attaches the view itself; it is added here only when the caller asks, and
    // that needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPolicyBinding bind(@NonNull View rootView) {
    // View ids are resolved by name at runtime
    int id;
    // cb_ag is checked first, so when both views are missing the error names cb_ag.
    missingId: {
      id = rootView.getResources().getIdentifier("cb_ag", "id", rootView.getContext().getPackageName());
      CheckBox cbAg = ViewBindings.findChildViewById(rootView, id);
      if (cbAg == null) {
        break missingId;
      }

      id = rootView.getResources().getIdentifier("tv_po_msg", "id", rootView.getContext().getPackageName());
      TextView tvPoMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPoMsg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutPolicyBinding((ConstraintLayout) rootView, cbAg, tvPoMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
