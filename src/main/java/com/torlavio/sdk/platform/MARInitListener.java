/*
 * Results the SDK reports back to the game's main activity.
 */
package com.torlavio.sdk.platform;

import com.torlavio.sdk.verify.UToken;

/**
 * SDK 结果回调，由游戏主 Activity 实现
 */
public interface MARInitListener {

    void onInitResult(int retcode, String msg);

    void onSwitchAccount(UToken token);

    void onLogout();

    void onPayResult(int retCode, String msg);

    void onRedeemResult(String data);

    // 其他结果：100 激励视频，101 插屏关闭
    void onResult(int code, String data);

    /**
     * MARPlatform sends either CODE_LOGIN_FAIL with an unsuccessful token or CODE_LOGIN_VISITOR
     * with a user id and token, always on the main thread.
     */
    void onLoginResult(int retcode, UToken token);
}
