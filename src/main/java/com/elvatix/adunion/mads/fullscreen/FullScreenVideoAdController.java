/*
 * Keeps one shared controller per process and one FullScreenVideoAdStrategy per position id for
 * full-screen video ads. preload registers the app listener, checks SDK state and looks up
 * position metadata, then creates or reuses the strategy for that id and starts loading. show and
 * isReady only consult the strategy stored by an earlier preload. onDestroy drops both maps'
 * entries for an id, so the next preload builds a fresh strategy. Early failures in preload are
 * posted to the main thread.
 */
package com.elvatix.adunion.mads.fullscreen;

import android.app.Activity;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.data.AdPlatformManager;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuFullScreenVideoAdListener;
import com.elvatix.adunion.mads.base.BaseController;
import com.elvatix.library.util.ConfigUtils;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能描述：全屏视频控制器
 *
 */
public class FullScreenVideoAdController extends BaseController {
    private final static String TAG = FullScreenVideoAdController.class.getSimpleName();
    /**
     * Keyed by position id and filled only by preload; a strategy stays here until onDestroy, so
     * later preloads reuse it and the metadata passed when it was built.
     */
    private Map<String, FullScreenVideoAdStrategy> strategyMap = new ConcurrentHashMap<>();
    /**
     * Written before any check in preload, so show can still report AD_NOT_READY to the app even
     * when that preload failed early.
     */
    private Map<String, OnAuFullScreenVideoAdListener> listenerMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * The checks run in order: SDK context, environment-config mode, then position metadata; each
     * failure posts one error to the listener and stops before any strategy is made.
     */
    public void preload(final Activity activity, String posId, final int orientation, OnAuFullScreenVideoAdListener listener) {
        listenerMap.put(posId, listener);
        if (SDKConfiguration.getApplicationContext() == null) {
            fullScreenVideoRunOnMainThread(listener, AdUnionErrorCode.AD_SDK_NOT_INIT);
            return;
        }
        if (ConfigUtils.checkEnvConfig(SDKConfiguration.getApplicationContext())) {
            // Fixed failure message used when ConfigUtils reports the configuration environment;
            // no ad is loaded in that case.
            fullScreenVideoRunOnMainThread(listener,
                    "\u5f53\u524d\u5904\u4e8e\u914d\u7f6e\u73af\u5883\uff0c\u65e0\u6cd5\u64ad\u653e\u5e7f\u544a");
            return;
        }
        AdPositionMeta adPositionMeta = AdPlatformManager.getAdPositionMeta(AdTypes.FULL_SCREEN_VIDEO, posId);

        LogUtils.flog(TAG, "positionId = " + posId + ", adPositionMeta = " + adPositionMeta);

        if (adPositionMeta == null) {
            fullScreenVideoRunOnMainThread(listener, AdUnionErrorCode.NO_AD);
            return;
        }

        FullScreenVideoAdStrategy videoAdStrategy = strategyMap.get(posId);
        if (videoAdStrategy == null) {
            videoAdStrategy = new FullScreenVideoAdStrategy(adPositionMeta);
            strategyMap.put(posId, videoAdStrategy);
        }
        // Passes the listener just registered for this id rather than the parameter, so the
        // strategy uses whatever the map holds for posId at this moment.
        videoAdStrategy.loadVideo(activity, orientation, listenerMap.get(posId));
    }

    /**
     * Without a strategy the listener is called directly on the caller's thread, unlike the
     * main-thread posting used in preload.
     */
    public void show(Activity activity, String positionId) {
        FullScreenVideoAdStrategy videoAdStrategy = strategyMap.get(positionId);
        if (videoAdStrategy != null) {
            videoAdStrategy.show(activity);
        } else {
            OnAuFullScreenVideoAdListener listener = listenerMap.get(positionId);
            if (listener != null) {
                listener.onVideoAdFailed(AdUnionErrorCode.AD_NOT_READY);
            }
        }
    }

    public boolean isReady(String positionId) {
        FullScreenVideoAdStrategy videoAdStrategy = strategyMap.get(positionId);
        if (videoAdStrategy != null) {
            return videoAdStrategy.isReady();
        }
        return false;
    }

    /**
     * Destroys the strategy before removing it, which clears its listener and releases the channel
     * API.
     */
    @Override
    public void onDestroy(String positionId) {
        //当客户调用onDestroy时，应该关闭当前广告
        if (positionId == null) {
            // Returning here matters because ConcurrentHashMap rejects a null key in get and
            // remove.
            return;
        }
        if (strategyMap != null && strategyMap.get(positionId) != null) {
            strategyMap.get(positionId).onDestroy();
            strategyMap.remove(positionId);
        }

        if (listenerMap != null) {
            listenerMap.remove(positionId);
        }
    }

    /**
     * Holder idiom: the instance is created on first call, and class initialization makes that
     * creation thread-safe without locking.
     */
    public static FullScreenVideoAdController getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final FullScreenVideoAdController INSTANCE = new FullScreenVideoAdController();
    }

    /**
     * 运行在主线程
     */
    private static void fullScreenVideoRunOnMainThread(final OnAuFullScreenVideoAdListener listener, final String errorMsg) {
        HandlerUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                listener.onVideoAdFailed(errorMsg);
            }
        });
    }

}
