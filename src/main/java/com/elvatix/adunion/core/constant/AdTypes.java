/*
 * String codes for the six ad types the SDK supports.
 */
package com.elvatix.adunion.core.constant;

/**
 * Description: 广告类型
 */
public final class AdTypes {
    public static final String BANNER = "1";
    public static final String SPLASH = "2";
    public static final String INTERSTITIAL = "3";
    public static final String NATIVE = "4";
    public static final String REWARD_VIDEO = "5";
    public static final String FULL_SCREEN_VIDEO = "6";

    /**
     * 获取当前sdk支持的所有广告类型
     */
    public static final String[] getAdTypes() {
        // A new array is built on each call, in the order "1" to "6", so a caller may change it
        // without touching the constants.
        return new String[]{
                BANNER,
                SPLASH,
                INTERSTITIAL,
                NATIVE,
                REWARD_VIDEO,
                FULL_SCREEN_VIDEO
        };
    }
}
