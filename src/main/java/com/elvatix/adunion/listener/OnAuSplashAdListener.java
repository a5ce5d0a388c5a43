/*
 * Splash callbacks: exposure, dismissal, load failure with a message, and click.
 */
package com.elvatix.adunion.listener;

/**
 * 开屏广告回调
 */
public interface OnAuSplashAdListener {

    void onSplashExposure();

    void onSplashDismissed();

    void onSplashLoadFailed(String message);

    void onSplashClicked();
}
