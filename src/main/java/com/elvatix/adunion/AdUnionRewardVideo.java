/*
 * Reward video handle over the shared RewardVideoAdController singleton, keyed by position id:
 * construction starts the preload, isReady reports whether that position's video is loaded, and
 * show plays it in the activity given at construction.
 */
package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;
import com.elvatix.adunion.mads.reward.RewardVideoAdController;

/**
 * 激励视频广告：构造时预加载，isReady 为 true 时可 show
 */
public class AdUnionRewardVideo {
    private final Activity activity;
    private final String positionId;

    public AdUnionRewardVideo(Activity activity, String positionId, OnAuRewardVideoAdListener listener) {
        this.activity = activity;
        this.positionId = positionId;
        RewardVideoAdController.getInstance().preload(activity, positionId, listener);
    }

    public boolean isReady() {
        return RewardVideoAdController.getInstance().isReady(positionId);
    }

    public void show() {
        RewardVideoAdController.getInstance().show(activity, positionId);
    }
}
