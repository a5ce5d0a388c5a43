/*
 * Per-channel splash contract: loadSplash fills the container for one channel position, and the
 * remaining methods take the host Activity's lifecycle events.
 */
package com.elvatix.adunion.mads.splash.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuSplashAdListener;

/**
 * What each channel's splash ad offers to SplashAdStrategy.
 */
public interface AuSplashAdApi {

    void loadSplash(Activity activity, ViewGroup container, AdPosition position, OnAuSplashAdListener listener);

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
