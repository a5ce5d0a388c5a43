// Stand-in for the ByteDance open ad SDK class TTAdConstant: plain constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** Scene a full-screen ad is shown in. */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
