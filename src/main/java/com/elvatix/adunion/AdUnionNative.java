/*
 * Native ad entry whose constructor alone starts the load through the shared NativeAdController;
 * the object keeps nothing, and the ad View arrives only through the listener.
 */
package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.mads.nativead.NativeAdController;
import com.elvatix.adunion.model.NativeAdSize;

/**
 * 原生广告：构造时加载，onNativeAdLoaded 返回广告 View
 */
public class AdUnionNative {

    public AdUnionNative(Activity activity, String positionId, NativeAdSize nativeAdSize, AuNativeAdListener listener) {
        NativeAdController.getInstance().loadNativeAd(activity, positionId, nativeAdSize, listener);
    }
}
