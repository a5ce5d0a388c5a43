/*
 * Sits between the channel callbacks and the caller's OnAuSplashAdListener. Each event is logged
 * first. Exposure and click are also sent to StatUtils when the inherited needStat flag is set.
 * The event is then forwarded if a listener has been set. Dismissal and load failure are only
 * logged and forwarded, with no statistic.
 */
package com.elvatix.adunion.mads.splash;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.adunion.mads.base.BaseListenerWrapper;
import com.elvatix.library.util.LogUtils;

/**
 * Func : Delegate the callback
 */

public class SplashAdListenerWrapper extends BaseListenerWrapper implements OnAuSplashAdListener {
    private static final String TAG = "au4399-splash";

    /**
     * May stay null. Every forwarding method checks it, so events that arrive before setListener
     * are only logged.
     */
    private OnAuSplashAdListener listener;

    public SplashAdListenerWrapper() {
        super();
    }

    public SplashAdListenerWrapper(boolean needStat) {
        super(needStat);
    }

    public void setListener(OnAuSplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSplashExposure() {
        LogUtils.i(TAG, "splash ad show");
        if (needStat) {
            // adPosition is inherited. BaseSplash sets it through setAdPosition before loading, so
            // the statistic carries the position being loaded.
            StatUtils.statAdShowEvent(adPosition, AdTypes.SPLASH);
        }

        if (listener != null) {
            listener.onSplashExposure();
        }
    }

    @Override
    public void onSplashDismissed() {
        LogUtils.i(TAG, "splash ad dismissed");
        if (listener != null) {
            listener.onSplashDismissed();
        }
    }

    @Override
    public void onSplashLoadFailed(String message) {
        LogUtils.i(TAG, message);
        if (listener != null) {
            listener.onSplashLoadFailed(message);
        }
    }

    @Override
    public void onSplashClicked() {
        LogUtils.i(TAG, "splash ad click");
        if (needStat) {
            StatUtils.statAdClickEvent(adPosition, AdTypes.SPLASH);
        }
        if (listener != null) {
            listener.onSplashClicked();
        }
    }
}
