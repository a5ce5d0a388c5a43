// Stand-in for the Tencent GDT ad SDK class RewardVideoAD: plain, no network; a shown ad covers
// the activity with a solid red view, plays through, rewards, then closes.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
    /** How long a loaded ad stays valid. */
    private static final long VALID_MS = 30 * 60 * 1000;

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireAt;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        loaded = false;
        final AdError error = GDTAdSdk.checkFill(posId);
        GDTAdSdk.post(() -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            shown = false;
            expireAt = System.currentTimeMillis() + VALID_MS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded && !shown && System.currentTimeMillis() < expireAt;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD(final Activity activity) {
        if (!isValid()) {
            return;
        }
        shown = true;
        // Show, expose, complete, reward and close all run in this one main-looper task with no
        // playback time, so the red cover never stays on screen; the real SDK waits for the video
        // and the user's close.
        GDTAdSdk.post(() -> {
            View view = GDTAdSdk.cover(activity, Color.RED);
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            listener.onReward(reward);
            GDTAdSdk.uncover(view);
            listener.onADClose();
        });
    }
}
