/*
 * Debug logging for ad loading that prints only when the "AU4399" tag is loggable at VERBOSE.
 * successLog and failedLog format an AdPosition's platform name, union position ID and real
 * position ID into one line and pass it to the single-argument log.
 */
package com.elvatix.library.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.elvatix.adunion.core.constant.AdPlatforms;
import com.elvatix.adunion.core.model.AdPosition;

public class AuLogManager {

    private static final String TAG = "AU4399";

    @SuppressLint("LogTagMismatch")
    public static void log(String msg) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.d(TAG, msg);
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void log(String tag, String msg) {
        // Output goes under TAG plus "_" plus tag, for example "AU4399_Banner" for tag "Banner".
        // The loggable check still uses the base TAG, and empty or null messages are skipped.
        String allTag = TAG + "_" + tag;
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(allTag, msg);
            }
        }
    }

    public static void successLog(String tag, AdPosition adPosition) {
        log(String.format("%s load success,platform=%s,auPosID=%s,realPosId=%s", tag
                , AdPlatforms.getPlatformName(adPosition.platformName), adPosition.auPositionId, adPosition.positionId));
    }

    /**
     * retryNumber and index appear as integers in the line. Every other field is read directly
     * from adPosition, so it must not be null.
     */
    public static void failedLog(String tag, int retryNumber, int index, AdPosition adPosition, String errorMessage) {
        log(String.format("%s load error,retryNumber=%d,index=%d,platform=%s,auPosID=%s,realPosId=%s, errorMessage=%s", tag
                , retryNumber, index, AdPlatforms.getPlatformName(adPosition.platformName), adPosition.auPositionId, adPosition.positionId, errorMessage));
    }
}
