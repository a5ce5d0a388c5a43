/*
 * Interstitial handle: the constructor preloads through the shared InterstitialAdController with
 * an activity that is not kept, and show passes only the position id, so the controller must
 * already hold the loaded ad.
 */
package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.mads.interstitial.InterstitialAdController;

/**
 * 插屏广告：构造时预加载，onInterstitialLoaded 之后可 show
 */
public class AdUnionInterstitial {
    private final String positionId;

    public AdUnionInterstitial(Activity activity, String positionId, OnAuInterstitialAdListener listener) {
        this.positionId = positionId;
        InterstitialAdController.getInstance().preload(activity, positionId, listener);
    }

    public void show() {
        InterstitialAdController.getInstance().show(positionId);
    }
}
