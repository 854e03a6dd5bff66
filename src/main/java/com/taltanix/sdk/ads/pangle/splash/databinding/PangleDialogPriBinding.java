/*
 * Binds the privacy dialog layout to typed references for its agree, deny and text views. inflate
 * looks the layout up by name in the app package, inflates it without attaching, adds it to the
 * parent when asked, then calls bind. bind checks the required children in a fixed order. It
 * either builds the binding or throws, naming the first child it could not find.
 */
package com.taltanix.sdk.ads.pangle.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PangleDialogPriBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView textAgree;
    @NonNull
    public final TextView textDeny;
    @NonNull
    public final TextView textPriv;

    public PangleDialogPriBinding(@NonNull RelativeLayout rootLayout, @NonNull View line, @NonNull View space, @NonNull RelativeLayout root, @NonNull TextView textAgree, @NonNull TextView textDeny, @NonNull TextView textPriv) {
        this.rootLayout = rootLayout;
		this.textAgree = textAgree;
        this.textDeny = textDeny;
        this.textPriv = textPriv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PangleDialogPriBinding bind(@NonNull View rootView) {
        // Each lookup resolves the id by name and reuses i, so after a failed search i holds the
        // id of the missing view. For example, if space is absent, i was last set to the space id
        // and the message names it.
        int i = rootView.getContext().getResources().getIdentifier("line", "id", rootView.getContext().getPackageName());
        View line = ViewBindings.findChildViewById(rootView, i);
		if (line != null) {
			i = rootView.getContext().getResources().getIdentifier("space", "id", rootView.getContext().getPackageName());
			View space = ViewBindings.findChildViewById(rootView, i);
			if (space != null) {
				RelativeLayout root = (RelativeLayout) rootView;
				i = rootView.getContext().getResources().getIdentifier("text_agree", "id", rootView.getContext().getPackageName());
				TextView textAgree = (TextView) ViewBindings.findChildViewById(rootView, i);
				if (textAgree != null) {
					i = rootView.getContext().getResources().getIdentifier("text_deny", "id", rootView.getContext().getPackageName());
					TextView textDeny = (TextView) ViewBindings.findChildViewById(rootView, i);
					if (textDeny != null) {
						i = rootView.getContext().getResources().getIdentifier("text_priv", "id", rootView.getContext().getPackageName());
						TextView textPriv = (TextView) ViewBindings.findChildViewById(rootView, i);
						if (textPriv != null) {
							return new PangleDialogPriBinding((RelativeLayout) rootView, line, space, root, textAgree, textDeny, textPriv);
						}
					}
				}
			}
        }
        // Reached only when a search returned null; getResourceName turns the numeric id back into
        // its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PangleDialogPriBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PangleDialogPriBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int resId = inflater.getContext().getResources().getIdentifier("pangle_dialog_pri", "layout", inflater.getContext().getPackageName());
        View root = inflater.inflate(resId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
