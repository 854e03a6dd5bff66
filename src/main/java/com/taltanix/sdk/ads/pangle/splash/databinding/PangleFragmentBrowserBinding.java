/*
 * Binds the in-app browser layout, a LinearLayout holding a toolbar and a web view, to typed
 * fields. inflate finds the layout by name, inflates it detached, adds it to the parent when
 * asked, and passes the result to bind. bind looks up the toolbar first and the web view second,
 * so a missing view stops the search at that point.
 */
package com.taltanix.sdk.ads.pangle.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltanix.widget.view.TaltanixToolbarLayout;
import com.taltanix.widget.webview.JddWebView;

public final class PangleFragmentBrowserBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TaltanixToolbarLayout toolbar;
    @NonNull
    public final JddWebView webView;

    public PangleFragmentBrowserBinding(@NonNull LinearLayout rootLayout, @NonNull TaltanixToolbarLayout toolbar, @NonNull JddWebView webView) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PangleFragmentBrowserBinding bind(@NonNull View rootView) {
        // Ids are resolved by name with getIdentifier, and i is reassigned before each lookup, so
        // on failure it holds the id that was not found. For example, a missing webview leaves i
        // at the webview id.
        int i = rootView.getContext().getResources().getIdentifier("toolbar", "id", rootView.getContext().getPackageName());
        TaltanixToolbarLayout toolbar = (TaltanixToolbarLayout) ViewBindings.findChildViewById(rootView, i);
        if (toolbar != null) {
            i = rootView.getContext().getResources().getIdentifier("webview", "id", rootView.getContext().getPackageName());
            JddWebView webView = (JddWebView) ViewBindings.findChildViewById(rootView, i);
            if (webView != null) {
                // The root is cast to LinearLayout only after both children are found; a root of
                // another type throws ClassCastException here.
                return new PangleFragmentBrowserBinding((LinearLayout) rootView, toolbar, webView);
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PangleFragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PangleFragmentBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int resId = inflater.getContext().getResources().getIdentifier("pangle_fragment_browser", "layout", inflater.getContext().getPackageName());
        View root = inflater.inflate(resId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
