/*
 * Per-channel interstitial contract: loadInterstitial loads one channel position, then show takes
 * no arguments, so the implementation must keep the loaded ad; onDestroy releases it.
 */
package com.elvatix.adunion.mads.interstitial.api;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;

/**
 * What each channel's interstitial offers to InterstitialAdStrategy.
 */
public interface AuInterstitialAdApi {

    void loadInterstitial(Activity activity, AdPosition adPosition, OnAuInterstitialAdListener listener);

    void show();

    void onDestroy();
}
