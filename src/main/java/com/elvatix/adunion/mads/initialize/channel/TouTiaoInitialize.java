/*
 * Initializes the ByteDance open ad SDK for a platform's app id. It runs the same class-presence
 * and null checks as the other initializers. It then builds a configuration whose debug flag
 * follows the SDK configuration, and starts initialization. The result arrives later in a callback
 * that only logs success, or the failure code and message.
 */
package com.elvatix.adunion.mads.initialize.channel;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.mads.initialize.api.IInitializeSdkApi;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectionUtils;

public class TouTiaoInitialize implements IInitializeSdkApi {

    private static final String TAG = TouTiaoInitialize.class.getSimpleName();

    private static final String CLASS_NAME = "com.bytedance.sdk.openadsdk.TTAdSdk";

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
        // Unlike the GDT initializer, this passes the context through as given instead of
        // converting it to the application context.
        doInit(context, platformData.appId);
    }

    private static void doInit(Context context, String appId) {
        // init returns before the callback runs; nothing here waits for the outcome or records it.
        TTAdSdk.init(context, buildConfig(context, appId), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                LogUtils.flog(TAG, "success: " + ("TouTiao"));
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.flog(TAG, "fail:  code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * Rebuilt on each call; every setting except the app id and the debug flag is fixed.
     */
    private static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(SDKConfiguration.getDebug()) //是否在日志中允许debug信息输出
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }
}
