/*
 * Logs each banner callback under the "au4399-banner" tag and then forwards it to the wrapped
 * listener. A null listener is allowed: events are then only logged.
 */
package com.elvatix.adunion.mads.banner;

import android.view.View;

import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.mads.base.BaseListenerWrapper;
import com.elvatix.library.util.LogUtils;

public class BannerListenerWrapper extends BaseListenerWrapper implements OnAuBannerAdListener {
    private static final String TAG = "au4399-banner";
    private OnAuBannerAdListener listener;

    public BannerListenerWrapper(OnAuBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBannerLoaded(View bannerView) {
        LogUtils.i(TAG, "Banner ad loaded");
        if (listener != null) {
            listener.onBannerLoaded(bannerView);
        }
    }

    @Override
    public void onBannerFailed(String message) {
        // The failure message itself is the log text, with no extra prefix.
        LogUtils.i(TAG, message);
        if (listener != null) {
            listener.onBannerFailed(message);
        }
    }

    @Override
    public void onBannerClicked() {
        LogUtils.i(TAG, "Banner ad clicked");
        if (listener != null) {
            listener.onBannerClicked();
        }
    }

    @Override
    public void onBannerClosed() {
        LogUtils.i(TAG, "Banner ad closed");
        if (listener != null) {
            listener.onBannerClosed();
        }
    }
}
