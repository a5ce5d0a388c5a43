/*
 * Native ad callbacks: the loaded View or an error message, then exposure, click and close.
 */
package com.elvatix.adunion.listener;

import android.view.View;

/**
 * 原生广告回调
 */
public interface AuNativeAdListener {

    void onNativeAdLoaded(View ad);

    void onNativeAdError(String errorMsg);

    void onNativeAdExposure();

    void onNativeAdClicked();

    void onNativeAdClosed();
}
