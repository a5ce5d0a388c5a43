/*
 * Sits between a channel implementation and the app's OnAuFullScreenVideoAdListener. Each callback
 * logs, records a statistic where needStat allows and the event has one, then posts the call to
 * the app listener on the main thread. The listener is read when the posted task runs, so clearing
 * it with setListener(null) also suppresses calls that were already queued. The adPosition used
 * for statistics comes from the base class and is set by the strategy before each load.
 */
package com.elvatix.adunion.mads.fullscreen.channel;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.listener.OnAuFullScreenVideoAdListener;
import com.elvatix.adunion.mads.base.BaseListenerWrapper;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

/**
 * 功能描述：视频看广告的监听的封装，用于多渠道的广告的返回
 *
 */
public class FullScreenVideoListenerWrapper extends BaseListenerWrapper implements OnAuFullScreenVideoAdListener {
    private static final String TAG = "au4399-fullscreen-video";
    private OnAuFullScreenVideoAdListener listener;

    public FullScreenVideoListenerWrapper() {
        super();
    }

    /**
     * needStat is passed to the base class; when false, no statistic calls are made but callbacks
     * are still forwarded.
     */
    public FullScreenVideoListenerWrapper(boolean needStat) {
        super(needStat);
    }

    public void setListener(OnAuFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoAdLoaded() {
        LogUtils.i(TAG, "full screen video ad loaded");
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onVideoAdLoaded();
                }
            }
        });
    }

    @Override
    public void onVideoAdShow() {
        LogUtils.i(TAG, "full screen video ad show");
        if (needStat) {
            StatUtils.statAdShowEvent(adPosition, AdTypes.FULL_SCREEN_VIDEO);
        }
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onVideoAdShow();
                }
            }
        });
    }

    @Override
    public void onVideoAdFailed(final String message) {
        LogUtils.i(TAG, "full screen :"+message);
        if (needStat) {
            StatUtils.statAdVideoErrorEvent(adPosition, AdTypes.FULL_SCREEN_VIDEO);
        }
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onVideoAdFailed(message);
                }
            }
        });
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtils.i(TAG, "full screen video ad clicked");
        if (needStat) {
            StatUtils.statAdClickEvent(adPosition, AdTypes.FULL_SCREEN_VIDEO);
        }
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onAdVideoBarClick();
                }
            }
        });
    }

    @Override
    public void onVideoAdClosed() {
        LogUtils.i(TAG, "full screen video ad closed");
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onVideoAdClosed();
                }
            }
        });
    }

    @Override
    public void onVideoAdComplete(final boolean skip) {
        LogUtils.i(TAG, "full screen video ad complete (" + skip + ")");
        if (skip && needStat) {
            StatUtils.statAdVideoNotCompleteEvent(adPosition, AdTypes.FULL_SCREEN_VIDEO);
        }
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onVideoAdComplete(skip);
                }
            }
        });
    }
}
