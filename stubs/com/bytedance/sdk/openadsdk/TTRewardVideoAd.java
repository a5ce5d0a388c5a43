// Stand-in for the ByteDance open ad SDK class TTRewardVideoAd: plain, no network; a shown ad
// covers the activity with a solid red view, plays through, rewards the slot's user, then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class TTRewardVideoAd {
    private final String userId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String userId) {
        this.userId = userId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        TTAdSdk.post(() -> {
            // The real SDK plays in its own activity over time; here every callback runs in one
            // main-looper turn, and that same turn also removes the cover.
            View view = TTAdSdk.cover(activity, Color.RED);
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, 0, "", 0, "");
                Bundle extraInfo = new Bundle();
                extraInfo.putString("userId", userId);
                listener.onRewardArrived(true, 0, extraInfo);
            }
            TTAdSdk.uncover(view);
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
