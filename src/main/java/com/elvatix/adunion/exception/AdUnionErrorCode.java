/*
 * Holds the fixed error messages given to ad listeners and builds the formatted ones. Constants
 * that contain %s or %d are String.format templates. getAdLoadFailedMessage puts the ad type name
 * first and picks a template by whether an error code was given. The two too-frequent builders
 * share one %d template, one for int seconds and one for long seconds.
 */
package com.elvatix.adunion.exception;

import android.annotation.SuppressLint;

import com.elvatix.adunion.core.constant.AdPlatforms;

public class AdUnionErrorCode {
    public static final String NO_AD = "Can not load ad,please check the posId is correct";

    public static final String AD_ONLY_DISPLAY_ONCE = "AD can only be displayed once!";
    public static final String AD_NOT_READY = "AD not ready now!";
    public static final String ACTIVITY_IS_NULL = "Activity is null";

    public static final String NO_CONTEXT = "The context cannot be null";
    public static final String NO_APP_ID = "The AppId cannot be empty";

    public static final String NO_PLATFORM_FOUND = "Not found the target ad platform";

    public static final String AD_SDK_NOT_INIT = "Mob4399 SDK need initialization first";

    public static final String AD_SDK_CLASS_NOT_FOUND = "can not find the class: %s";

    public static final String NO_PARAMETER = "The parameter cannot be null";
    /**
     * %d takes both int and long, so getAdRequestTooFrequent and getAdLoadTooFrequent can share
     * this template.
     */
    public static final String AD_REQUEST_TOO_FREQUENT = "Ad requests are too frequent. Please wait %d seconds before requesting";

    public static final String AD_SPLASH = "Splash";
    public static final String AD_FULL_SCREEN_VIDEO = "Full Screen Video";
    public static final String AD_NATIVE = "Native";
    public static final String AD_REWARD_VIDEO = "Reward Video";
    public static final String AD_BANNER = "Banner";
    public static final String AD_INTERSTITIAL = "Interstitial";

    /**
     * The leading space is there because the text is appended to an ad type name: "Banner" with
     * code 3 and message "timeout" gives "Banner ad load failed, error code = 3, message =
     * timeout".
     */
    public static final String AD_LOAD_FAILED_FORMMAT = " ad load failed, error code = %d, message = %s";
    public static final String AD_LOAD_FAILED_NOT_CODE_FORMMAT = " ad load failed, message = %s";

    public static final String AD_ENV_QUIT = "当前处于配置环境，无法播放广告";

    public static final String POSITION_NO_AD = "no ad filling";

    public static final String AD_SDK_PLATFORM_EMPTY = "platformData = null";

    public static final String AD_HAS_EXPIRED = "AD has expired";

    /**
     * String.format here uses the default locale, which the lint suppression accepts.
     */
    @SuppressLint("DefaultLocale")
    public static String getAdRequestTooFrequent(int second) {
        return String.format(AD_REQUEST_TOO_FREQUENT, second);
    }

    public static String getPlatformNoAd(String adapterClassName) {
        return "Can not find target platform sdk. The class name is " + adapterClassName;
    }


    /**
     * The raw platform key is turned into a display name by AdPlatforms before it is added.
     */
    public static String getNoPlatformFound(String platformName) {
        return "Can not find target platform sdk. The target platform is "
                + AdPlatforms.getPlatformName(platformName);
    }

    public static String getAdLoadFailedMessage(String adType, String message) {
        // -1 stands for "no code" in the overload below.
        return getAdLoadFailedMessage(adType, -1, message);
    }

    public static String getAdLoadFailedMessage(String adType, int code, String message) {
        // adType must not be null, because the StringBuilder(String) constructor throws on null.
        StringBuilder buffer = new StringBuilder(adType);
        // Because -1 is the marker, a real code of -1 also gets the no-code template and its
        // number is not shown.
        if (code != -1) {
            buffer.append(String.format(AD_LOAD_FAILED_FORMMAT, code, message));
        } else {
            buffer.append(String.format(AD_LOAD_FAILED_NOT_CODE_FORMMAT, message));
        }
        return buffer.toString();
    }

    /**
     * Formats the same text as getAdRequestTooFrequent, for a long number of seconds.
     */
    public static String getAdLoadTooFrequent(long second) {
        return String.format(AD_REQUEST_TOO_FREQUENT, second);
    }
}
