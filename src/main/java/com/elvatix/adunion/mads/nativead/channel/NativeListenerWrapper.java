/*
 * Sits between a channel and the app's AuNativeAdListener. Each callback is logged, exposure and
 * click are recorded as stats when needStat is set, and the event is then posted to the main
 * thread. The target listener is read inside each posted task, so setListener(null) also drops
 * events queued before it. needStat and adPosition come from BaseListenerWrapper.
 */
package com.elvatix.adunion.mads.nativead.channel;

import android.view.View;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.mads.base.BaseListenerWrapper;
import com.elvatix.library.util.HandlerUtils;
import com.elvatix.library.util.LogUtils;

public class NativeListenerWrapper extends BaseListenerWrapper implements AuNativeAdListener {
    private final static String TAG = "au4399-native";
    /**
     * May be null. Every posted task checks it and skips delivery when it is null.
     */
    private AuNativeAdListener listener;

    public NativeListenerWrapper() {
    }

    /**
     * needStat decides whether exposure and click events are recorded through StatUtils.
     */
    public NativeListenerWrapper(boolean needStat) {
        super(needStat);
    }

    public void setListener(AuNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNativeAdLoaded(final View ad) {
        LogUtils.i(TAG, "native ad loaded");
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdLoaded(ad);
                }
            }
        });
    }

    @Override
    public void onNativeAdError(final String errorMsg) {
        // The message is logged on the calling thread and then passed unchanged to the listener on
        // the main thread.
        LogUtils.i(TAG, errorMsg);
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdError(errorMsg);
                }
            }
        });
    }

    @Override
    public void onNativeAdExposure() {
        LogUtils.i(TAG, "native ad exposure");
        // The stat is recorded on the calling thread before posting, whether or not a listener is
        // set.
        if (needStat) {
            StatUtils.statAdShowEvent(adPosition, AdTypes.NATIVE);
        }
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdExposure();
                }
            }
        });
    }

    @Override
    public void onNativeAdClicked() {
        LogUtils.i(TAG, "native ad click");
        if (needStat) {
            StatUtils.statAdClickEvent(adPosition, AdTypes.NATIVE);
        }
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdClicked();
                }
            }
        });
    }

    @Override
    public void onNativeAdClosed() {
        LogUtils.i(TAG, "native ad close");
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdClosed();
                }
            }
        });
    }
}
