/*
 * Interstitial callbacks: load success or a failure message, then click and close.
 */
package com.elvatix.adunion.listener;

/**
 * 插屏广告回调
 */
public interface OnAuInterstitialAdListener {

    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String message);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
