/*
 * Initializes the GDT ad SDK with the platform's app id, after checking that the SDK class is
 * present and the platform data is non-null; if either check fails it only logs and returns.
 */
package com.elvatix.adunion.mads.initialize.channel;

import android.content.Context;
import android.util.Log;

import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.mads.initialize.api.IInitializeSdkApi;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;
import com.qq.e.comm.managers.GDTAdSdk;

public class GDTInitialize implements IInitializeSdkApi {

    private static final String TAG = GDTInitialize.class.getSimpleName();

    private static final String CLASS_NAME = "com.qq.e.comm.managers.GDTAdSdk";

    @Override
    public void init(Context context, PlatformData platformData) {
        if (ReflectionUtils.isClassNotExists(CLASS_NAME)) {
            Log.i(TAG, String.format("can not find the class: %s", CLASS_NAME));
            return;
        }
        if (platformData == null) {
            LogUtils.flog(TAG, "platformData = null");
            return;
        }
        LogUtils.flog(TAG, platformData.appId);
        // The application context is passed rather than the given context, so an activity context
        // is not handed to the SDK.
        GDTAdSdk.init(context.getApplicationContext(), platformData.appId);
    }
}
