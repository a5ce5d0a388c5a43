// Stand-in for the ByteDance open ad SDK class TTFullScreenVideoAd: plain, no network; a shown ad
// covers the activity with a solid yellow view, plays through, then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(final Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        // Closes at once; the real SDK plays a video before closing.
        TTAdSdk.post(() -> {
            View view = TTAdSdk.cover(activity, Color.YELLOW);
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
            }
            TTAdSdk.uncover(view);
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
