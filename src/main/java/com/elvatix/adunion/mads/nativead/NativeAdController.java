/*
 * Loads native ads by position id. loadNativeAd first checks SDK initialisation, then the
 * environment config, then the position's metadata, and passes the request to one NativeStrategy
 * kept per position. Both maps are keyed by positionId and shared by every caller of the single
 * instance that getInstance returns. onDestroy tears down a position's strategy and drops both of
 * its entries. Failures found before a strategy is reached are posted straight to the caller's
 * listener on the main thread.
 */
package com.elvatix.adunion.mads.nativead;

import android.app.Activity;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.data.AdPlatformManager;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.mads.base.BaseController;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.library.util.ConfigUtils;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdController extends BaseController {

    private static final String TAG = NativeAdController.class.getSimpleName();
    /**
     * Holds one strategy per position id, created on the first load and reused by later loads
     * until onDestroy removes it. The strategy therefore keeps the metadata fetched on that first
     * call.
     */
    private Map<String, NativeStrategy> strategyMap = new ConcurrentHashMap<>();
    private Map<String, AuNativeAdListener> listenerMap = Collections.synchronizedMap(new HashMap<>());

    public void loadNativeAd(final Activity activity, final String positionId,
                             final NativeAdSize nativeAdSize, final AuNativeAdListener listener) {
        // Stored before any check, so a new call for the same position replaces the earlier
        // listener even when this call then fails early.
        listenerMap.put(positionId, listener);
        if (SDKConfiguration.getApplicationContext() == null) {
            nativeRunOnMainThread(listener, AdUnionErrorCode.AD_SDK_NOT_INIT);
            return;
        }
        AdPositionMeta adPositionMeta = AdPlatformManager.getAdPositionMeta(AdTypes.NATIVE, positionId);
        // When the environment check returns true, the load ends with AD_ENV_QUIT before the
        // metadata is examined.
        if (ConfigUtils.checkEnvConfig(SDKConfiguration.getApplicationContext())) {
            nativeRunOnMainThread(listener, AdUnionErrorCode.AD_ENV_QUIT);
            return;
        }
        LogUtils.flog(TAG, "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
        if (adPositionMeta == null) {
            nativeRunOnMainThread(listener, AdUnionErrorCode.NO_AD);
            return;
        }
        NativeStrategy nativeStrategy = strategyMap.get(positionId);
        if (nativeStrategy == null) {
            nativeStrategy = new NativeStrategy(adPositionMeta);
            strategyMap.put(positionId, nativeStrategy);
        }
        if (nativeStrategy != null) {
            // The listener is read back from the map rather than taken from the parameter. Both
            // are the same object unless another call replaced the entry in between.
            nativeStrategy.loadNativeAd(activity, nativeAdSize, listenerMap.get(positionId));
        }
    }

    /**
     * 广告销毁
     */
    @Override
    public void onDestroy(String positionId) {
        if (positionId == null) {
            return;
        }
        // The strategy is destroyed before it is removed, so its channel api is released. A later
        // load for this id then builds a new strategy.
        if (strategyMap != null && strategyMap.get(positionId) != null) {
            strategyMap.get(positionId).onDestroy();
            strategyMap.remove(positionId);
        }
        if (listenerMap != null) {
            listenerMap.remove(positionId);
        }
    }

    public static NativeAdController getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private final static NativeAdController INSTANCE = new NativeAdController();
    }

    private static void nativeRunOnMainThread(final AuNativeAdListener listener, final String errorMsg) {

        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdError(errorMsg);
            }
        });
    }
}
