/*
 * Maps ad platform codes to the short names used in logs, and lists the codes whose channel config
 * the SDK parses.
 */
package com.elvatix.adunion.core.constant;

/**
 * Description: 广告平台
 */
public final class AdPlatforms {
    /**
     * 腾讯 ，广点通
     */
    public static final String GDT = "1";
    /**
     * Mobvista
     */
    public static final String MOBVISTA = "3";

    /**
     * toutiao 头条
     */
    public static final String TOUTIAO = "5";

    /**
     * kuaishou 快手
     */
    public static final String KUAISHOU = "6";

    /**
     * 自有广告平台
     */
    public static final String MEDIA_4399 = "4";

    /**
     * 获取当前sdk支持的所有广告平台
     */
    public static final String[] getPlatforms() {
        // Only codes "1", "3" and "5"; parseChannelsJson looks up channel config only under these
        // keys, so codes "4" and "6" get no platform data from it.
        return new String[]{
                GDT,
                MOBVISTA,
                TOUTIAO
        };
    }

    public static final String getPlatformName(String platform) {
        if (GDT.equals(platform)) {
            return "GDT";
        } else if (MOBVISTA.equals(platform)) {
            return "MTG";
        } else if (TOUTIAO.equals(platform)) {
            return "TOUTIAO";
        }
        // Codes "4" and "6", null and any unknown value all land here.
        return "other";
    }
}
