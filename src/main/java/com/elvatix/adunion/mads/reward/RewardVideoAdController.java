/*
 * Singleton entry point for rewarded video ads, keyed by ad position id. preload records the
 * caller's listener, checks SDK init, environment config and position metadata, then creates or
 * reuses a per-position strategy and starts loading. show and isReady consult that same strategy,
 * and onDestroy tears it down. Both maps share the position id as key.
 */
package com.elvatix.adunion.mads.reward;

import android.app.Activity;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.data.AdPlatformManager;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;
import com.elvatix.adunion.mads.base.BaseController;
import com.elvatix.library.util.ConfigUtils;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardVideoAdController extends BaseController {

    private static final String TAG = RewardVideoAdController.class.getSimpleName();

    /**
     * key = adPositionId; value = strategy
     */
    private Map<String, RewardVideoAdStrategy> strategyMap = new ConcurrentHashMap<>();

    /**
     * key = adPositionId; value = listener
     */
    private Map<String, OnAuRewardVideoAdListener> listenerMap = Collections.synchronizedMap(new HashMap<>());

    private RewardVideoAdController() {

    }

    public void preload(final Activity activity, final String positionId, final OnAuRewardVideoAdListener listener) {
        // The listener is stored before any check, so even after an early failure show can still
        // report AD_NOT_READY to it. A later preload for the same id replaces it.
        listenerMap.put(positionId, listener);
        if (SDKConfiguration.getApplicationContext() == null) {
            // Early errors are posted through HandlerUtils.runOnMainThread rather than invoked
            // directly.
            rewardVideoRunOnMainThread(listener, AdUnionErrorCode.AD_SDK_NOT_INIT);
            return;
        }
        //配置环境下返回错误
        if (ConfigUtils.checkEnvConfig(SDKConfiguration.getApplicationContext())) {
            rewardVideoRunOnMainThread(listener, AdUnionErrorCode.AD_ENV_QUIT);
            return;
        }
        AdPositionMeta adPositionMeta = AdPlatformManager.getAdPositionMeta(AdTypes.REWARD_VIDEO, positionId);
        LogUtils.flog(TAG, "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
        if (adPositionMeta == null) {
            rewardVideoRunOnMainThread(listener, AdUnionErrorCode.NO_AD);
            return;
        }

        RewardVideoAdStrategy rewardVideoAdStrategy = strategyMap.get(positionId);
        // The strategy keeps the metadata from its first creation. Later preloads for the same id
        // reuse it and do not pass it newly fetched metadata.
        if (rewardVideoAdStrategy == null) {
            rewardVideoAdStrategy = new RewardVideoAdStrategy(adPositionMeta);
            strategyMap.put(positionId, rewardVideoAdStrategy);
        }
        if (rewardVideoAdStrategy != null) {
            //callback目前逻辑，要用最新的listener(即listenerMap)
            rewardVideoAdStrategy.loadVideo(activity, listenerMap.get(positionId));
        }
    }

    public void show(Activity activity, String positionId) {
        // With no strategy (never preloaded, stopped before creation, or destroyed), the failure
        // goes straight to the stored listener on the calling thread. Nothing happens if no
        // listener is stored.
        RewardVideoAdStrategy rewardVideoAdStrategy = strategyMap.get(positionId);
        if (rewardVideoAdStrategy != null) {
            rewardVideoAdStrategy.show(activity);
        } else {
            OnAuRewardVideoAdListener listener = listenerMap.get(positionId);
            if (listener != null) {
                listener.onVideoAdFailed(AdUnionErrorCode.AD_NOT_READY);
            }
        }
    }

    public boolean isReady(String positionId) {
        RewardVideoAdStrategy rewardVideoAdStrategy = strategyMap.get(positionId);
        if (rewardVideoAdStrategy != null) {
            return rewardVideoAdStrategy.isReady();
        }
        return false;
    }

    @Override
    public void onDestroy(String positionId) {
        if (positionId == null) {
            return;
        }
        // The strategy releases its channel API before removal, so the next preload for this id
        // builds a fresh strategy.
        if (strategyMap != null && strategyMap.get(positionId) != null) {
            strategyMap.get(positionId).onDestroy();
            strategyMap.remove(positionId);
        }
        if (listenerMap != null) {
            listenerMap.remove(positionId);
        }
    }

    public static RewardVideoAdController getInstance() {
        // Holder idiom: the instance is created when Holder is first initialised, and JVM class
        // initialisation runs once even under concurrent calls.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final RewardVideoAdController INSTANCE = new RewardVideoAdController();
    }

    private static void rewardVideoRunOnMainThread(final OnAuRewardVideoAdListener listener, final String errorMsg) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdFailed(errorMsg);
            }
        });
    }

}
