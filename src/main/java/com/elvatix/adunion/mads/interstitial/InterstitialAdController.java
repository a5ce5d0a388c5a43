/*
 * Entry point for interstitial ads, shared through a lazily created singleton. preload records the
 * caller's listener for the position and checks three things: that the SDK is initialized, that
 * the environment check passes and that the position has configuration. It then reuses or creates
 * one strategy per position and starts loading through it. show delegates to that strategy, and
 * onDestroy tears it down and forgets the listener. Early failures from preload are posted to the
 * main thread.
 */
package com.elvatix.adunion.mads.interstitial;

import android.app.Activity;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.data.AdPlatformManager;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.mads.base.BaseController;
import com.elvatix.library.util.ConfigUtils;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InterstitialAdController extends BaseController {

    private static final String TAG = InterstitialAdController.class.getSimpleName();

    /**
     * One strategy per position id, kept across preloads so later calls reuse its state.
     */
    private Map<String, InterstitialAdStrategy> strategyMap = new ConcurrentHashMap<>();

    /**
     * Thread-safe like strategyMap, and it holds its keys, so show() still finds the listener.
     */
    private Map<String, OnAuInterstitialAdListener> listenerMap = Collections.synchronizedMap(new HashMap<>());

    public void preload(Activity activity, String positionId, OnAuInterstitialAdListener listener) {
        // Recorded before any check, so even a failed preload leaves a listener for show to report
        // to.
        listenerMap.put(positionId, listener);

        if (SDKConfiguration.getApplicationContext() == null) {
            interstitialRunOnMainThread(listener, AdUnionErrorCode.AD_SDK_NOT_INIT);
            return;
        }
        // A true result from the environment check stops loading with the quit error.
        if (ConfigUtils.checkEnvConfig(SDKConfiguration.getApplicationContext())) {
            interstitialRunOnMainThread(listener, AdUnionErrorCode.AD_ENV_QUIT);
            return;
        }
        AdPositionMeta adPositionMeta = AdPlatformManager.getAdPositionMeta(AdTypes.INTERSTITIAL, positionId);
        LogUtils.flog(TAG, "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
        if (adPositionMeta == null) {
            interstitialRunOnMainThread(listener, AdUnionErrorCode.NO_AD);
            return;
        }
        // An existing strategy is reused and asked to load again with the latest listener for the
        // position.
        InterstitialAdStrategy interstitialAdStrategy = strategyMap.get(positionId);
        if (interstitialAdStrategy == null) {
            interstitialAdStrategy = new InterstitialAdStrategy(adPositionMeta);
            strategyMap.put(positionId, interstitialAdStrategy);
        }
        if (interstitialAdStrategy != null) {
            interstitialAdStrategy.loadInterstitial(activity, listenerMap.get(positionId));
        }
    }

    public void show(String positionId) {
        InterstitialAdStrategy interstitialAdStrategy = strategyMap.get(positionId);
        if (interstitialAdStrategy != null) {
            // Once a strategy exists, show always goes to it, even if its last load failed.
            interstitialAdStrategy.show();
        } else {
            OnAuInterstitialAdListener listener = listenerMap.get(positionId);
            if (listener != null) {
                // This failure is delivered directly on the caller's thread, not posted like the
                // preload errors.
                listener.onInterstitialLoadFailed(AdUnionErrorCode.AD_NOT_READY);
            }
        }
    }

    @Override
    public void onDestroy(String positionId) {
        if (positionId == null) {
            return;
        }
        // The strategy is destroyed before removal so that its listener is released.
        if (strategyMap != null && strategyMap.get(positionId) != null) {
            strategyMap.get(positionId).onDestroy();
            strategyMap.remove(positionId);
        }
        if (listenerMap != null) {
            listenerMap.remove(positionId);
        }
    }

    private static class Holder {
        private static final InterstitialAdController INSTANCE = new InterstitialAdController();
    }

    public static InterstitialAdController getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 返回给用户时是用了handler
     */
    private static void interstitialRunOnMainThread(final OnAuInterstitialAdListener listener,
                                                    final String errorMsg) {
        // The listener must be non-null here; preload passes the caller's listener without
        // checking it.
        HandlerUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                listener.onInterstitialLoadFailed(errorMsg);
            }
        });
    }

}
