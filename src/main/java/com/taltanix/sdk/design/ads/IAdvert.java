/*
 * Declares what an advert implementation must offer on top of ICallback. It has setters for
 * timing, sound, layout, clickability and ad id, a URL loader, and lifecycle calls that pause,
 * show, hide and destroy the advert.
 */
package com.taltanix.sdk.design.ads;

import com.taltanix.sdk.callback.ICallback;

import org.jetbrains.annotations.NotNull;

public interface IAdvert extends ICallback {

    void setCountdown(int countdown);

	void setTimeout(int timeout);

    void setVolume(float volume);

    void setMuted(boolean isMuted);

    void setPosition(int x, int y, int width, int height, boolean isFullscreen);

    void setMargins(int left, int top, int right, int bottom);

    void setFullScreen(boolean isFullScreen);

    void setClickable(boolean isClickable);

    void setAdId(@NotNull String adId);

    void loadUrl(@NotNull String url);

    void pause();

    void show();

    void hide();

	void destroy();
}
