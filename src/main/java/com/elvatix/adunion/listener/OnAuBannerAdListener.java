/*
 * Banner callbacks: the loaded View or a failure message, then click and close.
 */
package com.elvatix.adunion.listener;

import android.view.View;

/**
 * Banner 广告回调
 */
public interface OnAuBannerAdListener {

    void onBannerLoaded(View bannerView);

    void onBannerFailed(String message);

    void onBannerClicked();

    void onBannerClosed();
}
