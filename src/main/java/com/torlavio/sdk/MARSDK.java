/*
 * Central singleton shared by the rest of the SDK. It loads key-value config from an assets file,
 * and from the Application steps it builds an optional proxy named in that config and forwards
 * those steps to it. From the main activity's init it builds the ad plug-in and hands it to
 * MARGgPlatform. It then passes each lifecycle event to the registered callbacks. Results go to
 * the MARInitListener on the main thread. Config is loaded at most once: whichever of
 * attachBaseContext, init or getSDKParams runs first loads it, and the rest reuse it.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.torlavio.sdk.gg.IAdResult;
import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.platform.MARInitListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * SDK 核心：配置参数、应用与主 Activity 的生命周期、广告插件和结果回调
 */
public class MARSDK {
    private static final String TAG = "MARSDK";
    // assets 中的配置文件
    private static final String CONFIG_FILE = "mar_developer_config.properties";
    private static final String KEY_CHANNEL = "MAR_CHANNEL";
    private static final String KEY_GAME_TYPE = "MAR_GAME_TYPE";
    private static final String KEY_APPLICATION_PROXY = "MAR_APPLICATION_PROXY";
    private static final String KEY_GG_PLUGIN = "MAR_GG_PLUGIN";

    private static MARSDK instance;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in registration order with no duplicates, because setActivityCallback refuses a
     * callback already in the list.
     */
    private final List<IActivityCallback> activityCallbacks = new ArrayList<>();
    private Application application;
    private IApplicationListener applicationListener;
    /**
     * The activity passed to init; it is null until init runs, and callers that use it assume init
     * came first.
     */
    private Activity context;
    private SDKParams sdkParams;
    private MARInitListener initListener;
    private IAdResult adListener;

    private MARSDK() {}

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Loads the config on first use, preferring the Application's context over the activity's. It
     * returns null only while neither is set.
     */
    public SDKParams getSDKParams() {
        if (sdkParams == null) {
            Context ctx = application != null ? application : context;
            if (ctx != null) {
                loadParams(ctx);
            }
        }
        return sdkParams;
    }

    /**
     * Builds SDKParams even when the file is missing or unreadable. In that case the properties
     * are empty, so contains() is false and getString() is null for every key.
     */
    private void loadParams(Context ctx) {
        Properties props = new Properties();
        try (InputStream in = ctx.getAssets().open(CONFIG_FILE)) {
            props.load(in);
        } catch (Exception e) {
            Log.e(TAG, "load " + CONFIG_FILE + " failed: " + e);
        }
        sdkParams = new SDKParams(props);
    }

    public int getCurrChannel() {
        SDKParams params = getSDKParams();
        // Gives 0 when the key is absent. A present but non-numeric value makes getInt throw
        // NumberFormatException.
        return params != null && params.contains(KEY_CHANNEL) ? params.getInt(KEY_CHANNEL) : 0;
    }

    public int getGameType() {
        SDKParams params = getSDKParams();
        return params != null && params.contains(KEY_GAME_TYPE) ? params.getInt(KEY_GAME_TYPE) : 0;
    }

    // ---- Application ----

    public void onAppAttachBaseContext(Application app, Context base) {
        application = app;
        if (sdkParams == null) {
            // Uses the base context passed in, since this runs during attachBaseContext, before
            // any activity exists.
            loadParams(base);
        }
        // A missing proxy key gives a null class name, so newInstance returns null and the later
        // onApp* steps do nothing.
        applicationListener = (IApplicationListener) newInstance(sdkParams.getString(KEY_APPLICATION_PROXY), null);
        if (applicationListener != null) {
            applicationListener.onProxyAttachBaseContext(base);
        }
    }

    public void onAppCreate() {
        if (applicationListener != null) {
            applicationListener.onProxyCreate();
        }
    }

    public void onAppConfigurationChanged(Configuration newConfig) {
        if (applicationListener != null) {
            applicationListener.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onAppTerminate() {
        if (applicationListener != null) {
            applicationListener.onProxyTerminate();
        }
    }

    // 按类名创建对象，activity 不为空时用 (Activity) 构造方法
    private Object newInstance(String className, Activity activity) {
        // Creates nothing for an empty or missing name; the caller gets null.
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (activity != null) {
                // The class needs a public constructor taking Activity in this branch, and a
                // public no-arg one in the other. Any other shape, or a missing class, is logged
                // and gives null.
                return clazz.getConstructor(Activity.class).newInstance(activity);
            }
            return clazz.getConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "create " + className + " failed: " + e);
            return null;
        }
    }

    // ---- Activity ----

    public void init(Activity activity) {
        context = activity;
        // Called for its side effect: with context just set, this makes sure sdkParams is loaded
        // before the next line reads it.
        getSDKParams();
        IMgg plugin = (IMgg) newInstance(sdkParams.getString(KEY_GG_PLUGIN), activity);
        // A null plug-in is accepted; MARGgPlatform then answers false or does nothing for every
        // ad call.
        MARGgPlatform.getInstance().init(plugin);
        // Iterates a copy, so a callback that registers another callback from onCreate does not
        // break the loop. The new callback gets no onCreate of its own.
        for (IActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onCreate();
        }
    }

    public void setActivityCallback(IActivityCallback callback) {
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public void setInitListener(MARInitListener listener) {
        initListener = listener;
    }

    public void setAdListener(IAdResult listener) {
        adListener = listener;
    }

    /**
     * Reads initListener when the task runs, not when it is posted, so the listener current at
     * that moment gets the result.
     */
    public void onResult(final int code, final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (initListener != null) {
                    initListener.onResult(code, msg);
                }
            }
        });
    }

    public void runOnMainThread(Runnable runnable) {
        // Runs synchronously on the main thread and posts from any other thread. From the main
        // thread, the callback has therefore finished before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These forwards iterate the live list directly, so a callback must not register another
        // callback while handling the event.
        for (IActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onStart() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onRestart() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onResume() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (IActivityCallback callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }
}
