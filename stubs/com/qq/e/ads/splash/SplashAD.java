// Stand-in for the Tencent GDT ad SDK class SplashAD: plain, no network; the splash is a solid
// green view added to the container, presented, then dismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** How long a fetched splash stays valid. */
    private static final long VALID_MS = 30 * 60 * 1000;

    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final AdError error = GDTAdSdk.checkFill(posId);
        GDTAdSdk.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + VALID_MS);
            View view = new View(container.getContext());
            view.setBackgroundColor(Color.GREEN);
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            // One tick at zero, then dismissal at once; the SDK ticks down over the splash's
            // display time.
            listener.onADTick(0);
            listener.onADDismissed();
        });
    }
}
