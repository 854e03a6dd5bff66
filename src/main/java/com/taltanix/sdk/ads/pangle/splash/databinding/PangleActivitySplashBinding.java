/*
 * Binds the splash-screen layout, whose root is a single FrameLayout, to typed fields. inflate
 * finds the layout by name in the app package at run time, inflates it without attaching, adds it
 * to the parent when asked, then passes the view to bind. bind casts that root and uses the same
 * view for both fields.
 */
package com.taltanix.sdk.ads.pangle.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * 启动开屏广告界面
 */
public final class PangleActivitySplashBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout container;

    public PangleActivitySplashBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout container) {
        this.rootLayout = rootLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PangleActivitySplashBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The root itself serves as the container, so rootLayout and container always refer to the
        // same FrameLayout; a root of any other type throws ClassCastException here.
        FrameLayout container = (FrameLayout) rootView;
        return new PangleActivitySplashBinding((FrameLayout) rootView, container);
    }

    @NonNull
    public static PangleActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PangleActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int resId = inflater.getContext().getResources().getIdentifier("pangle_activity_splash", "layout", inflater.getContext().getPackageName());
        View root = inflater.inflate(resId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
