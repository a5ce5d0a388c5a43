/*
 * Singleton entry point for banner ads, keyed by position id. createBannerInstance must run first:
 * it stores the listener and, if the SDK is initialised, the environment check passes and position
 * metadata exists, creates one BannerStrategy per id. loadBanner looks up that listener and
 * strategy and hands the load to the strategy. onDestroy tears the strategy down and removes both
 * entries. createBannerInstance reports failures on the main thread through HandlerUtils, but
 * loadBanner calls the listener directly on the caller's thread.
 */
package com.elvatix.adunion.mads.banner;

import android.app.Activity;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.data.AdPlatformManager;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.mads.base.BaseController;
import com.elvatix.library.util.ConfigUtils;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BannerController extends BaseController {
    public static final String TAG = BannerController.class.getSimpleName();

    /**
     * One strategy per position id, kept and reused across loads until onDestroy removes it.
     */
    private Map<String, BannerStrategy> strategyMap = new ConcurrentHashMap<>();

    /**
     * Thread-safe like strategyMap, so it can be reached from several threads.
     */
    private Map<String, OnAuBannerAdListener> listenerMap = Collections.synchronizedMap(new HashMap<>());

    private static class Holder {
        private static final BannerController INSTANCE = new BannerController();
    }

    private BannerController() {
    }


    public void createBannerInstance(final String positionId, final OnAuBannerAdListener listener) {
        // The listener is stored before any check, so a later loadBanner can still report to it;
        // calling again with the same id replaces the earlier listener.
        listenerMap.put(positionId, listener);
        if (SDKConfiguration.getApplicationContext() == null) {
            bannerRunOnMainThread(listener, AdUnionErrorCode.AD_SDK_NOT_INIT);
            return;
        }
        // When checkEnvConfig returns true, no ad is served and the listener gets AD_ENV_QUIT.
        boolean isTestEnvQuite = ConfigUtils.checkEnvConfig(SDKConfiguration.getApplicationContext());
        if (isTestEnvQuite) {
            bannerRunOnMainThread(listener, AdUnionErrorCode.AD_ENV_QUIT);
            return;
        }

        AdPositionMeta adPositionMeta = AdPlatformManager.getAdPositionMeta(AdTypes.BANNER, positionId);
        LogUtils.flog(TAG, "4399 - positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
        if (adPositionMeta == null) {
            bannerRunOnMainThread(listener, AdUnionErrorCode.NO_AD);
            return;
        }

        BannerStrategy bannerStrategy = strategyMap.get(positionId);
        // An existing strategy keeps the metadata it was built with; new metadata for the same id
        // takes effect only after onDestroy.
        if (bannerStrategy == null) {
            bannerStrategy = new BannerStrategy(adPositionMeta);
            strategyMap.put(positionId, bannerStrategy);
        }
    }


    public void loadBanner(Activity activity, String positionId) {
        // Null when createBannerInstance was never called for this id; failures are then not
        // reported to anyone.
        OnAuBannerAdListener listener = listenerMap.get(positionId);
        if (SDKConfiguration.getApplicationContext() == null) {
            if (listener != null)
                listener.onBannerFailed(AdUnionErrorCode.AD_SDK_NOT_INIT);
            return;
        }

        AdPositionMeta adPositionMeta = AdPlatformManager.getAdPositionMeta(AdTypes.BANNER, positionId);
        if (adPositionMeta == null) {
            if (listener != null)
                listener.onBannerFailed(AdUnionErrorCode.NO_AD);
            return;
        }

        BannerStrategy bannerStrategy = strategyMap.get(positionId);
        // Without a strategy (creation never ran or failed its checks) the call ends with no
        // callback.
        if (bannerStrategy != null) {
            bannerStrategy.loadBanner(activity, listener);
        }
    }

    @Override
    public void onDestroy(String positionId) {
        if (null == positionId) {
            return;
        }
        // The strategy is destroyed before it is removed, so its platform API is released first.
        if (strategyMap != null && strategyMap.containsKey(positionId)) {
            strategyMap.get(positionId).onDestroy();
            strategyMap.remove(positionId);
        }
        if (listenerMap != null && listenerMap.containsKey(positionId)) {
            listenerMap.remove(positionId);
        }
    }


    public static BannerController getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * listener must not be null; the failure is posted to the main thread rather than delivered at
     * once.
     */
    private static void bannerRunOnMainThread(final OnAuBannerAdListener listener, final String errorMsg) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onBannerFailed(errorMsg);
            }
        });
    }
}
