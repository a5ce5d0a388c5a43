package com.torlavio.sdk.gg;

/**
 * 广告结果回调，由游戏主 Activity 设置给 MARSDK
 */
public interface IAdResult {

    /**
     * The meaning of type is defined by whoever calls this.
     */
    void onAdResult(int type, AdEvent result);
}
