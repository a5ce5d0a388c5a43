/*
 * Builds the default request headers: a semicolon-separated User-Agent made from the device brand
 * and model, OS release, screen size and SDK version, plus a "di" header from DeviceFingerPrient.
 * Each call returns a new map, so callers may add entries to it.
 */
package com.elvatix.library.util;

import android.content.Context;
import android.os.Build;

import com.elvatix.adunion.core.SDKConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:  请求头增加的参数
 */
public class HeaderParamsHelper {

    /**
     * 获取默认的header
     *
     * @param context context
     * @return Map<String, String>
     */
    public static Map<String, String> getDefaultHeader(Context context) {
        String model = Build.BRAND + "_" + Build.MODEL;
        String resolution = AppUtils.getScreenWidth(context) + "*" + AppUtils.getScreenHeight(context);
        String osVersion = Build.VERSION.RELEASE;

        String sdkVersion = "AdUnion4399" + "/" + SDKConfiguration.getSDKVersion();

        Map<String, String> requestHeader = new HashMap<>();
        //填充UA
        String userAgent = "Android" + ";" + model + ";" + osVersion + ";" + resolution + ";" + sdkVersion;
        requestHeader.put("User-Agent", userAgent);
        //填充Device fingerprint
        requestHeader.put("di",DeviceFingerPrient.getDeviceFingerPrint(context));
        LogUtils.i("SDK",DeviceFingerPrient.getDeviceFingerPrint(context));
        return requestHeader;
    }

}
