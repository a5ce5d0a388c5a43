/*
 * Implements every IActivityCallback method with an empty body. A subclass passed to
 * MARSDK.setActivityCallback can then override only the lifecycle events it needs, and the other
 * events do nothing.
 */
package com.torlavio.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Empty IActivityCallback; override only what is needed.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    /**
     * MARSDK.init calls this, not the activity's own onCreate, and only for callbacks registered
     * before init runs.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
