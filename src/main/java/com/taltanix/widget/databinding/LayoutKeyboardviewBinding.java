/*
 * Binds a layout whose root is itself the custom keyboard view, so no child search is needed.
 * inflate resolves the layout by name, inflates it detached, optionally adds it to the parent, and
 * passes the root to bind, which casts and wraps it.
 */
package com.taltanix.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltanix.widget.customkeyboard.TaltanixKeyBoardView;

public final class LayoutKeyboardviewBinding implements ViewBinding {
  @NonNull
  private final TaltanixKeyBoardView rootView;

  @NonNull
  public final TaltanixKeyBoardView keyboardView;

  private LayoutKeyboardviewBinding(@NonNull TaltanixKeyBoardView rootView,
      @NonNull TaltanixKeyBoardView keyboardView) {
    this.rootView = rootView;
    this.keyboardView = keyboardView;
  }

  @Override
  @NonNull
  public TaltanixKeyBoardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeyboardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeyboardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int resId = inflater.getContext().getResources().getIdentifier("layout_keyboardview","layout",inflater.getContext().getPackageName());
    View root = inflater.inflate(resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeyboardviewBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with a NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as keyboardView, so getRoot and keyboardView always return the same object;
    // a root of another class throws ClassCastException.
    TaltanixKeyBoardView keyboardView = (TaltanixKeyBoardView) rootView;

    return new LayoutKeyboardviewBinding((TaltanixKeyBoardView) rootView, keyboardView);
  }
}
