/*
 * Entry point for splash ads: one shared instance keeps, per position ID, the caller's listener
 * and a SplashAdStrategy. loadSplashAd checks SDK setup, the environment and the position
 * metadata, then hands the request to that position's strategy. Failures found here reach the
 * listener through HandlerUtils.runOnMainThread rather than as a return value. A strategy is
 * created on the first successful lookup for a position and reused on later loads, until onDestroy
 * removes both map entries for that ID.
 */
package com.elvatix.adunion.mads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.data.AdPlatformManager;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.adunion.mads.base.BaseController;
import com.elvatix.library.util.ConfigUtils;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开屏广告控制器，作为入口
 */

public class SplashAdController extends BaseController {

    private static final String TAG = SplashAdController.class.getSimpleName();

    /**
     * Keyed by position ID. An entry lives from the first load that finds metadata until onDestroy
     * is called for that ID.
     */
    private Map<String, SplashAdStrategy> strategyMap;
    private Map<String, OnAuSplashAdListener> listenerMap;

    private SplashAdController() {
        strategyMap = new ConcurrentHashMap<>();
        listenerMap = new HashMap<>();
    }

    public static SplashAdController getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 加载开屏广告
     *
     * @param activity   当前界面
     * @param container  广告展示的ViewGroup
     * @param positionId 本次请求广告的广告位ID
     * @param listener   监听器
     */
    public void loadSplashAd(Activity activity, ViewGroup container, String positionId, OnAuSplashAdListener listener) {
        // The listener is stored before any check. A request that fails below still replaces the
        // earlier listener for the position and stays in the map.
        listenerMap.put(positionId, listener);
        if (SDKConfiguration.getApplicationContext() == null) {
            splashRunOnMainThread(listener, AdUnionErrorCode.AD_SDK_NOT_INIT);
            return;
        }
        if (ConfigUtils.checkEnvConfig(SDKConfiguration.getApplicationContext())) {
            splashRunOnMainThread(listener,AdUnionErrorCode.AD_ENV_QUIT);
            return;
        }
        // When no metadata comes back for the splash type and this position, the request ends with
        // NO_AD and no strategy is created.
        AdPositionMeta adPositionMeta = AdPlatformManager.getAdPositionMeta(AdTypes.SPLASH, positionId);
        LogUtils.flog(TAG, "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
        if (adPositionMeta == null) {
            splashRunOnMainThread(listener, AdUnionErrorCode.NO_AD);
            return;
        }

        // A stored strategy is reused with its inherited state. Metadata looked up on a later call
        // is not handed to it, so it keeps what it was built with.
        SplashAdStrategy splashAdStrategy = strategyMap.get(positionId);
        if (splashAdStrategy == null) {
            splashAdStrategy = new SplashAdStrategy(adPositionMeta);
            strategyMap.put(positionId, splashAdStrategy);
        }
        if (splashAdStrategy != null) {
            splashAdStrategy.loadSplash(activity, container, listenerMap.get(positionId));
        }
    }

    @Override
    public void onDestroy(String positionId) {
        if (positionId == null) {
            return;
        }
        if (strategyMap != null) {
            strategyMap.remove(positionId);
        }
        if (listenerMap != null) {
            listenerMap.remove(positionId);
        }
    }

    /**
     * Wraps the failure callback in a Runnable for HandlerUtils.runOnMainThread. The listener must
     * not be null, because run() calls it without a check.
     */
    private static void splashRunOnMainThread(final OnAuSplashAdListener listener, final String errorMsg) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadFailed(errorMsg);
            }
        });
    }

    /**
     * The holder idiom delays building the single instance until getInstance first touches Holder.
     * JVM class initialization makes that creation happen only once.
     */
    private static class Holder {
        private static final SplashAdController INSTANCE = new SplashAdController();
    }
}
