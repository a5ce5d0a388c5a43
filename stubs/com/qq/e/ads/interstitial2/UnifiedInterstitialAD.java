// Stand-in for the Tencent GDT ad SDK class UnifiedInterstitialAD: plain, no network; a shown ad
// covers the activity with a solid view (magenta interstitial, yellow full screen) until closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    /** How long a loaded ad stays valid. */
    private static final long VALID_MS = 30 * 60 * 1000;

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int maxVideoDuration;
    private boolean fullScreen;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private long expireAt;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /**
     * The stub stores this value but never reads it, and setVideoOption is likewise stored and
     * unused; the real SDK applies both to the ad's video playback.
     */
    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean asFullScreen) {
        loaded = false;
        final AdError error = GDTAdSdk.checkFill(posId);
        GDTAdSdk.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            fullScreen = asFullScreen;
            loaded = true;
            shown = false;
            expireAt = System.currentTimeMillis() + VALID_MS;
            listener.onADReceive();
            if (fullScreen) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return loaded && !shown && !destroyed && System.currentTimeMillis() < expireAt;
    }

    public void show() {
        present(activity);
    }

    public void showFullScreenAD(Activity activity) {
        present(activity);
    }

    private void present(final Activity target) {
        if (!isValid()) {
            return;
        }
        shown = true;
        // Opened, exposure, video start and complete, and closed all fire in this one main-looper
        // task, so the cover is removed before any frame draws; the real SDK closes only when the
        // user dismisses the ad.
        GDTAdSdk.post(() -> {
            View view = GDTAdSdk.cover(target, fullScreen ? Color.YELLOW : Color.MAGENTA);
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
            GDTAdSdk.uncover(view);
            listener.onADClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
