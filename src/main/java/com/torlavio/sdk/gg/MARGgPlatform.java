/*
 * Gives the script one place for ad calls. A call is forwarded to the plug-in MARSDK.init created
 * only when the plug-in exists and says it supports that method. Otherwise a flag reads false and
 * a show or hide does nothing. The control switches come from MggControl's cached answer instead
 * of the plug-in.
 */
package com.torlavio.sdk.gg;

import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.log.Log;

/**
 * What the game's script asks of ads: each call goes to the ad plug-in where it supports it.
 */
public class MARGgPlatform {
    private static final String TAG = "MARSDK";

    private static MARGgPlatform instance;
    private IMgg mgg;

    private MARGgPlatform() {}

    public static MARGgPlatform getInstance() {
        if (instance == null) {
            instance = new MARGgPlatform();
        }
        return instance;
    }

    /**
     * May be null when the config names no plug-in or it could not be created; every forward then
     * checks mgg through isSupport.
     */
    public void init(IMgg plugin) {
        mgg = plugin;
        if (mgg == null) {
            Log.e(TAG, "no ad plugin");
        }
    }

    public IMgg getMgg() {
        return mgg;
    }

    /**
     * False while no plug-in is set, which also guards every mgg call that follows it in the same
     * expression.
     */
    private boolean isSupport(String methodName) {
        return mgg != null && mgg.isSupportMethod(methodName);
    }

    // 插屏、插屏视频、原生插屏任一就绪即可（按此顺序询问）
    public boolean getIntersFlag() {
        return (isSupport("getIntersFlag") && mgg.getIntersFlag())
                || (isSupport("getIntersVideoFlag") && mgg.getIntersVideoFlag())
                || (isSupport("getNativeIntersFlag") && mgg.getNativeIntersFlag());
    }

    public void showInters() {
        // Asks in the same order as getIntersFlag and shows only the first kind that is ready. If
        // inters is not ready but inters video is, showIntersVideo runs. A ready kind whose show
        // method is unsupported shows nothing, and the next kind is not tried.
        if (isSupport("getIntersFlag") && mgg.getIntersFlag()) {
            if (isSupport("showInters")) {
                mgg.showInters();
            }
        } else if (isSupport("getIntersVideoFlag") && mgg.getIntersVideoFlag()) {
            if (isSupport("showIntersVideo")) {
                mgg.showIntersVideo();
            }
        } else if (isSupport("getNativeIntersFlag") && mgg.getNativeIntersFlag()) {
            if (isSupport("showNativeInters")) {
                mgg.showNativeInters();
            }
        } else {
            Log.d(TAG, "no inters ready");
        }
    }

    public boolean getVideoFlag() {
        return isSupport("getVideoFlag") && mgg.getVideoFlag();
    }

    /**
     * Does not check getVideoFlag; the caller asks for readiness first.
     */
    public void showVideo() {
        if (isSupport("showVideo")) {
            mgg.showVideo();
        }
    }

    public boolean getBigNativeFlag() {
        return isSupport("getBigNativeFlag") && mgg.getBigNativeFlag();
    }

    public void showBigNative() {
        if (isSupport("showBigNative")) {
            mgg.showBigNative();
        }
    }

    public void hideBigNative() {
        if (isSupport("hideBigNative")) {
            mgg.hideBigNative();
        }
    }

    /**
     * Gives MggControl's cached value, which stays false until reqAdControlInfo gets a successful
     * answer.
     */
    public boolean getCustomSwitch() {
        return MggControl.getInstance().getCustomSwitch();
    }

    public boolean getNativeLucencyFlag() {
        return MggControl.getInstance().getNativeLucencyFlag();
    }

    public void showNativeLucency(double x, double y) {
        if (isSupport("showNativeLucency")) {
            mgg.showNativeLucency(x, y);
        }
    }

    public void hideNativeLucency() {
        if (isSupport("hideNativeLucency")) {
            mgg.hideNativeLucency();
        }
    }

    // 隐藏视频：广告控制开关打开且激励视频已就绪
    public boolean getHiddenVideoFlag() {
        // True only when the control service turned hiddenVideo on and the plug-in reports a
        // rewarded video ready.
        return MggControl.getInstance().getHiddenVideoFlag() && getVideoFlag();
    }

    public void showHiddenVideo() {
        // The same call as showVideo; the control switch only affects getHiddenVideoFlag.
        showVideo();
    }
}
