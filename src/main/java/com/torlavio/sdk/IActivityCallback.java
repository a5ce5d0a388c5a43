/*
 * Lists the main activity lifecycle events that MARSDK hands on to each registered callback, in
 * the order the callbacks were registered.
 */
package com.torlavio.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Main activity lifecycle, handed on by MARSDK.
 */
public interface IActivityCallback {

    /**
     * Called from MARSDK.init, once the ad plug-in is set, rather than from the activity's own
     * onCreate.
     */
    void onCreate();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);
}
