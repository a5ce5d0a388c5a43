/*
 * Drives loading and showing of a full-screen video for one position across the platforms in its
 * metadata. loadVideo stores the activity, orientation and a fresh listener wrapper, then asks the
 * base class to load at the current index; loadAdImpl builds the channel API through the factory
 * and wires its callbacks back into the wrapper. Failures move on to the next platform until the
 * last one fails, and only then reach the app. show and onDestroy act on the API made by the
 * latest loadAdImpl.
 */
package com.elvatix.adunion.mads.fullscreen;

import android.app.Activity;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuFullScreenVideoAdListener;
import com.elvatix.adunion.mads.base.BaseStrategy;
import com.elvatix.adunion.mads.fullscreen.api.AuFullScreenVideoAdApi;
import com.elvatix.adunion.mads.fullscreen.channel.FullScreenVideoListenerWrapper;
import com.elvatix.library.util.AuLogManager;

import java.lang.ref.WeakReference;

/**
 * 功能描述：全屏控制类
 *
 */
public class FullScreenVideoAdStrategy extends BaseStrategy {

    private static final String TAG = FullScreenVideoAdStrategy.class.getSimpleName();
    private FullScreenVideoListenerWrapper listenerWrapper;
    /**
     * Held weakly because strategies live in the controller's map; if the activity is collected
     * before loading, loadAdImpl reports NO_PARAMETER.
     */
    private WeakReference<Activity> activityWeakReference;
    protected int orientation;
    private AdPosition currentAdPosition;
    protected AuFullScreenVideoAdApi api;

    public FullScreenVideoAdStrategy(AdPositionMeta adPositionMeta) {
        super(adPositionMeta);
    }

    public void loadVideo(Activity activity, int orientation, OnAuFullScreenVideoAdListener listener) {
        this.activityWeakReference = new WeakReference<>(activity);
        // A new wrapper per call, so the listener and position from an earlier load are not
        // carried over.
        this.listenerWrapper = new FullScreenVideoListenerWrapper();
        listenerWrapper.setListener(listener);
        this.orientation = orientation;
        if (adPositionMeta == null) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.NO_AD);
            return;
        }

        if (hasAdPositionData()) {
            loadAd(index);
        } else {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.NO_PLATFORM_FOUND);
        }
    }

    @Override
    protected void loadAdImpl(final AdPosition adPosition) {
        // The wrapper records this position so its show, click and error statistics are attributed
        // to the platform currently tried.
        this.listenerWrapper.setAdPosition(adPosition);
        currentAdPosition = adPosition;
        api = FullScreenVideoAdFactory.getInstance().createApi(adPosition);

        if (api == null) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.getNoPlatformFound(adPosition.platformName));
            return;
        }
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.NO_PARAMETER);
            return;
        }

        // A request is counted only after the API and activity checks pass.
        StatUtils.statAdRequestEvent(adPosition, AdTypes.FULL_SCREEN_VIDEO);

        Activity activity = this.activityWeakReference.get();
        api.preloadVideoAd(activity, adPosition, orientation, new OnAuFullScreenVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                listenerWrapper.onVideoAdLoaded();
                setReady();
                AuLogManager.successLog(TAG, adPosition);
            }

            @Override
            public void onVideoAdShow() {
                listenerWrapper.onVideoAdShow();
            }

            // Example: with total 3, a failure at index 0 or 1 calls loadNextAdPosition, while a
            // failure at index 2 is passed to the app and index returns to 0 for the next load.
            @Override
            public void onVideoAdFailed(String message) {
                resetAdStatus();
                AuLogManager.failedLog(TAG, retryNumber, index, adPosition, message);
                // 循环完成以后才会传递失败
                if (index >= total - 1) {
                    listenerWrapper.onVideoAdFailed(message);
                    index = 0;
                } else {
                    loadNextAdPosition();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                listenerWrapper.onAdVideoBarClick();
            }

            @Override
            public void onVideoAdClosed() {
                resetAdStatus();
                listenerWrapper.onVideoAdClosed();
            }

            @Override
            public void onVideoAdComplete(boolean skip) {
                listenerWrapper.onVideoAdComplete(skip);
            }
        });
    }

    public void show(Activity activity) {
        if (api != null) {
            // Uses the last position handed to loadAdImpl, which after fallbacks is the platform
            // whose API is stored in api.
            api.show(activity, currentAdPosition);
        } else {
            listenerWrapper.onVideoAdFailed(AdUnionErrorCode.AD_NOT_READY);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener first means any callback the release triggers, or one already
        // queued, is dropped by the wrapper's null check.
        listenerWrapper.setListener(null);

        if (api != null) {
            api.release();
        }
    }
}
