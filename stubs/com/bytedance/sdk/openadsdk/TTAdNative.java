// Stand-in for the ByteDance open ad SDK class TTAdNative: plain, no network; fills a request
// once the SDK is inited and the slot has a code id, else answers the no-ad error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, Color.BLUE);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, Color.CYAN);
    }

    private void loadExpressAd(final AdSlot slot, final NativeExpressAdListener listener, final int color) {
        final String reason = TTAdSdk.noAdReason(slot);
        TTAdSdk.post(() -> {
            if (reason != null) {
                listener.onError(TTAdSdk.NO_AD, reason);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Every valid request is filled here with exactly adCount ads, and at least one even
            // for a zero or negative count; the real SDK fetches over the network and may return
            // fewer or none.
            for (int i = 0; i < Math.max(slot.adCount, 1); i++) {
                ads.add(new TTNativeExpressAd(context, slot, color));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** The stand-in answers at once, so the timeout is never reached. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        final String reason = TTAdSdk.noAdReason(slot);
        TTAdSdk.post(() -> {
            if (reason != null) {
                listener.onError(TTAdSdk.NO_AD, reason);
                return;
            }
            View view = new View(context);
            view.setBackgroundColor(Color.GREEN);
            listener.onSplashAdLoad(new TTSplashAd(view));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final String reason = TTAdSdk.noAdReason(slot);
        TTAdSdk.post(() -> {
            if (reason != null) {
                listener.onError(TTAdSdk.NO_AD, reason);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            // The load callback and both cached callbacks fire in the same main-looper turn here;
            // the real SDK reports caching only once the video has been downloaded.
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        final String reason = TTAdSdk.noAdReason(slot);
        TTAdSdk.post(() -> {
            if (reason != null) {
                listener.onError(TTAdSdk.NO_AD, reason);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.userId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
