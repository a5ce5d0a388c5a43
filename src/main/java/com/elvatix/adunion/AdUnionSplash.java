package com.elvatix.adunion;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.adunion.mads.splash.SplashAdController;

/**
 * 开屏广告
 */
public class AdUnionSplash {

    public AdUnionSplash() {
    }

    /**
     * loads the splash ad of this position and shows it in the container
     */
    public void loadSplashAd(Activity activity, ViewGroup container, String positionId, OnAuSplashAdListener listener) {
        // This class keeps no state, so one instance can load several positions. Each ad is shown
        // inside the container given.
        SplashAdController.getInstance().loadSplashAd(activity, container, positionId, listener);
    }
}
