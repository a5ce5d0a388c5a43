package com.elvatix.adunion.listener;

/**
 * 全屏视频广告回调
 */
public interface OnAuFullScreenVideoAdListener {

    void onVideoAdLoaded();

    void onVideoAdShow();

    /**
     * Also called with a too-frequent message when a load falls inside the cooling time.
     */
    void onVideoAdFailed(String message);

    void onAdVideoBarClick();

    void onVideoAdClosed();

    /**
     * @param skip true when the user skipped the video before its end
     */
    void onVideoAdComplete(boolean skip);
}
