/*
 * Lets the game call channel-specific features by name. The name is looked up on the class of the
 * current ad plug-in held by MARGgPlatform. A public method taking (Activity, String) is called
 * with the given activity and params string. A missing plug-in or method is logged as a warning,
 * and an error thrown by the method is logged, so the caller never sees an exception.
 */
package com.torlavio.sdk.plugin;

import android.app.Activity;

import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.log.Log;

import java.lang.reflect.Method;

/**
 * 渠道特殊功能：按名字调用广告插件的 public 方法 (Activity, String)，插件没有则记录不提供
 */
public class MARSpecialInterface {
    private static final String TAG = "MARSDK";

    private static MARSpecialInterface instance;

    private MARSpecialInterface() {}

    public static MARSpecialInterface getInstance() {
        if (instance == null) {
            instance = new MARSpecialInterface();
        }
        return instance;
    }

    public void callSpecialFunc(Activity activity, String funcName, String params) {
        IMgg mgg = MARGgPlatform.getInstance().getMgg();
        if (mgg == null) {
            Log.w(TAG, "special func " + funcName + " not offered: no plugin");
            return;
        }
        Method method;
        try {
            // Finds only public methods, including inherited ones, whose parameters are exactly
            // Activity then String.
            method = mgg.getClass().getMethod(funcName, Activity.class, String.class);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "special func " + funcName + " not offered by " + mgg.getClass().getSimpleName());
            return;
        }
        try {
            // Any return value is ignored. An exception thrown inside the method arrives wrapped
            // and is logged by the catch below.
            method.invoke(mgg, activity, params);
        } catch (Exception e) {
            Log.e(TAG, "special func " + funcName + " failed: " + e);
        }
    }
}
