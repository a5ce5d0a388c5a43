/*
 * Per-channel reward video contract: preloadVideoAd loads one channel position, show plays it in
 * an activity for the same position, and release drops the listener.
 */
package com.elvatix.adunion.mads.reward.api;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;

/**
 * What each channel's reward video offers to RewardVideoAdStrategy.
 */
public interface AuRewardVideoAdApi {

    void preloadVideoAd(Activity activity, AdPosition adPosition, OnAuRewardVideoAdListener listener);

    void show(Activity activity, AdPosition adPosition);

    void release();
}
