/*
 * Per-channel full screen video contract: preloadVideoAd loads one channel position with an
 * orientation and listener, show plays it in an activity for the same position, and release drops
 * the listener.
 */
package com.elvatix.adunion.mads.fullscreen.api;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuFullScreenVideoAdListener;

/**
 * What each channel's full screen video offers to FullScreenVideoAdStrategy.
 */
public interface AuFullScreenVideoAdApi {

    void preloadVideoAd(Activity activity, AdPosition adPosition, int orientation,
                        OnAuFullScreenVideoAdListener listener);

    void show(Activity activity, AdPosition adPosition);

    void release();
}
