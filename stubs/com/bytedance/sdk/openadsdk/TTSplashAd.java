// Stand-in for the ByteDance open ad SDK class TTSplashAd: plain, no network; once its listener
// is set the splash shows, then its time is over.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    private final View splashView;

    TTSplashAd(View splashView) {
        this.splashView = splashView;
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        // Ends at once; the SDK counts down first.
        TTAdSdk.post(() -> {
            listener.onAdShow(splashView, TTAdSdk.INTERACTION_TYPE);
            listener.onAdTimeOver();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
