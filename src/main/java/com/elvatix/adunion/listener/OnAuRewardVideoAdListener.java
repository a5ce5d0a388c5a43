/*
 * Reward video callbacks covering load, failure, show, click, close and completion.
 */
package com.elvatix.adunion.listener;

/**
 * 激励视频广告回调
 */
public interface OnAuRewardVideoAdListener {

    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String message);

    void onVideoAdClicked();

    void onVideoAdClosed();

    /**
     * 视频播放完成，可以发放奖励
     */
    void onVideoAdComplete();
}
