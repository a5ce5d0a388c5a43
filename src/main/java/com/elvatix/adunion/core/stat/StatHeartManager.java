/*
 * Sends a periodic device heartbeat stat while the app is in the foreground. A Runnable on a
 * Handler ticks once a second and counts in currentSecond; when the count reaches interval it
 * calls StatUtils.statDeviceHeartEvent and starts over. init registers lifecycle callbacks that
 * pause the ticks when a stopped activity leaves the app in the background and resume them on the
 * next activity start. The callbacks stop the heartbeat outright when an activity is destroyed in
 * the background. startHeart begins a single tick chain; stopHeart clears it and unregisters the
 * callbacks.
 */
package com.elvatix.adunion.core.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.elvatix.library.util.AppUtils;
import com.elvatix.library.util.LogUtils;

public final class StatHeartManager {
    /**
     * Seconds between heartbeats: 15 * 60 = 900, so one beat every 15 minutes of foreground time.
     */
    private static final int INTERVAL = 15 * 60;
    private static final String TAG = StatHeartManager.class.getSimpleName();
    private Application application;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that first calls
     * getInstance, and every tick runs on that thread.
     */
    private Handler mHandle = new Handler();
    private boolean isPause = false;
    private int currentSecond = 0;
    private int interval = INTERVAL;
    private boolean isRunning = false;
    private boolean isFromBackGround;

    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // A non-positive interval would fire on every tick, so the chain is halted and marked
            // paused instead.
            if (interval <= 0) {
                mHandle.removeCallbacks(timeRunnable);
                isPause = true;
                return;
            }
            currentSecond++;

            // With interval 900, the 900th tick sends a beat and resets to 0, so the next beat
            // needs another 900 ticks.
            if (currentSecond >= interval) {
                currentSecond = 0;
                LogUtils.i(TAG, "do stat heart");
                StatUtils.statDeviceHeartEvent();
            }

            // While paused the chain just stops re-posting; currentSecond keeps its value, so
            // seconds counted before a pause still count toward the next beat.
            if (!isPause) {
                mHandle.postDelayed(this, 1000);
            }

        }
    };

    private StatHeartManager() {

    }

    public static StatHeartManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        registerActivityLifecycleCallbacks();
    }

    /**
     * Unpausing posts a new tick right away, in place of a tick that is still pending, so one
     * chain counts the seconds.
     */
    public void setPause(boolean pause) {
        isPause = pause;
        if (!isPause) {
            mHandle.removeCallbacks(timeRunnable);
            mHandle.post(timeRunnable);
        }
    }

    /**
     * isRunning blocks a second parallel chain; isPause is cleared so the first tick keeps
     * re-posting.
     */
    public void startHeart() {
        if (isRunning) {
            return;
        }
        mHandle.post(timeRunnable);
        isRunning = true;
        isPause = false;
    }

    /**
     * Resetting the count makes a later start wait a full interval; because the callbacks are
     * unregistered, init must run again to restore pause and resume on background changes.
     */
    public void stopHeart() {
        currentSecond = 0;
        mHandle.removeCallbacks(timeRunnable);
        isRunning = false;
        unregisterActivityLifecycleCallbacks();
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        public void onActivityStarted(Activity activity) {
            // The flag is set only when a stop left the app in the background, so ordinary
            // switches between activities do not restart the chain.
            if (isFromBackGround) {
                StatHeartManager.getInstance().setPause(false);
                isFromBackGround = false;
            }
        }

        public void onActivityResumed(Activity activity) {

        }

        public void onActivityPaused(Activity activity) {

        }

        public void onActivityStopped(Activity activity) {
            if (AppUtils.isAppIsInBackground(activity)) {
                isFromBackGround = true;
                StatHeartManager.getInstance().setPause(true);
            }
        }

        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {

        }

        public void onActivityDestroyed(Activity activity) {
            // A destroy while the app is in the background ends the heartbeat rather than pausing
            // it.
            if (AppUtils.isAppIsInBackground(activity)) {
                LogUtils.i(TAG, "exit app");
                StatHeartManager.getInstance().stopHeart();
            }
        }
    };

    private static class SingletonHolder {
        private static final StatHeartManager INSTANCE = new StatHeartManager();
    }

    private void registerActivityLifecycleCallbacks() {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private void unregisterActivityLifecycleCallbacks() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
