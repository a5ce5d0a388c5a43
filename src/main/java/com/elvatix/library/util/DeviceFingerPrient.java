package com.elvatix.library.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备指纹：首次生成一个随机 UUID 存入 sp，之后一直读取同一个值
 */
public final class DeviceFingerPrient {

    private static final String KEY_FINGER_PRINT = "final_uuid";

    private DeviceFingerPrient() {
    }

    /**
     * Returns an empty string while there is no context to keep the fingerprint in.
     */
    public static synchronized String getDeviceFingerPrint(Context context) {
        if (context == null) {
            return "";
        }
        String fingerPrint = SharedPreferencesUtils.getParam(context, KEY_FINGER_PRINT, null);
        // An empty stored value is replaced as well.
        if (TextUtils.isEmpty(fingerPrint)) {
            // Removing the dashes leaves 32 hex characters.
            fingerPrint = UUID.randomUUID().toString().replace("-", "");
            SharedPreferencesUtils.setParam(context, KEY_FINGER_PRINT, fingerPrint);
        }
        return fingerPrint;
    }
}
