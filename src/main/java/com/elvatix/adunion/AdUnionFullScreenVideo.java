/*
 * Full screen video handle over the shared FullScreenVideoAdController singleton, keyed by
 * position id: the constructor starts the preload, isReady asks the controller whether that
 * position's video is loaded, and show plays it in the activity given at construction.
 */
package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.listener.OnAuFullScreenVideoAdListener;
import com.elvatix.adunion.mads.fullscreen.FullScreenVideoAdController;

/**
 * 全屏视频广告：构造时预加载，isReady 为 true 时可 show
 */
public class AdUnionFullScreenVideo {
    private final Activity activity;
    private final String positionId;

    /**
     * @param orientation video orientation handed to the channel (1 vertical, 2 horizontal)
     */
    public AdUnionFullScreenVideo(Activity activity, String positionId, int orientation,
                                  OnAuFullScreenVideoAdListener listener) {
        this.activity = activity;
        this.positionId = positionId;
        FullScreenVideoAdController.getInstance().preload(activity, positionId, orientation, listener);
    }

    /**
     * Readiness lives in the controller, not in this object, so two handles for one position see
     * the same state.
     */
    public boolean isReady() {
        return FullScreenVideoAdController.getInstance().isReady(positionId);
    }

    public void show() {
        FullScreenVideoAdController.getInstance().show(activity, positionId);
    }
}
