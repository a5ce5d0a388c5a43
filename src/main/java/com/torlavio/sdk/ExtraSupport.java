/*
 * Passes requests that arrive as lists of string parameters on to the SDK's ad, platform and
 * agreement-screen singletons, and returns a String for each. Flag getters read a boolean from
 * MARGgPlatform and convert it with CocosNative.returnValue. Action methods start an ad, platform
 * or screen call and return an empty string. The held Activity is used only by calls that need a
 * host context.
 */
package com.torlavio.sdk;

import android.app.Activity;

import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.gg.push.PushStyle;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.permission.MARProtocolActivity;
import com.torlavio.sdk.platform.MARPlatform;
import com.torlavio.sdk.plugin.MARSpecialInterface;

import java.util.List;

public class ExtraSupport {
    private final String TAG = "MARSDK-Extra";
    /**
     * Set once in the constructor and passed to MARProtocolActivity and MARSpecialInterface as
     * their context.
     */
    private final Activity activity;

    public ExtraSupport(Activity activity) {
        this.activity = activity;
    }

    public String mutualPush(List<String> p) {
        // An empty list logs and returns early, so no push style is picked and MARPlatform is not
        // called.
        if (p.size() < 1) {
            Log.d(TAG, "mutualPush params is null");
            return "";
        }

        // Only the exact string "1" selects GAME_CENTER. Any other first value, such as "0" or
        // "2", falls through to GAME_SETTLE.
        if (p.get(0).equals("1")) {
            MARPlatform.getInstance().mutualPush(PushStyle.GAME_CENTER);
        } else {
            MARPlatform.getInstance().mutualPush(PushStyle.GAME_SETTLE);
        }
        return "";
    }

    public String getIntersFlag(List<String> p) {
        // The flag is fetched from MARGgPlatform on every call and is not cached here.
        boolean re = MARGgPlatform.getInstance().getIntersFlag();
        Log.d(TAG, "ExtraSupport getIntersFlag" + re);
        // The boolean becomes the string result through CocosNative.returnValue, the same
        // conversion used by every flag getter in this class.
        return CocosNative.returnValue(re);
    }

    public String showInters(List<String> p) {
        Log.d(TAG, "ExtraSupport showInters");
        MARGgPlatform.getInstance().showInters();
        return "";
    }

    public String getBigNativeFlag(List<String> p) {
        boolean re = MARGgPlatform.getInstance().getBigNativeFlag();
        Log.d(TAG, "ExtraSupport getBigNativeFlag" + re);
        return CocosNative.returnValue(re);
    }

    public String showBigNative(List<String> p) {
        Log.d(TAG, "ExtraSupport showBigNative");
        MARGgPlatform.getInstance().showBigNative();
        return "";
    }

    /**
     * This is the counterpart of showBigNative. It ignores p, like the other show and hide calls
     * without parameters.
     */
    public String hideBigNative(List<String> p) {
        Log.d(TAG, "ExtraSupport hideBigNative");
        MARGgPlatform.getInstance().hideBigNative();
        return "";
    }

    public String getCustomSwitch(List<String> p) {
        boolean re = MARGgPlatform.getInstance().getCustomSwitch();
        Log.d(TAG, "ExtraSupport getCustomSwitch" + re);
        return CocosNative.returnValue(re);
    }

    public String getHiddenVideoFlag(List<String> p) {
        boolean re = MARGgPlatform.getInstance().getHiddenVideoFlag();
        Log.d(TAG, "ExtraSupport getHiddenVideoFlag" + re);
        return CocosNative.returnValue(re);
    }

    public String showHiddenVideo(List<String> p) {
        Log.d(TAG, "ExtraSupport showHiddenVideo");
        MARGgPlatform.getInstance().showHiddenVideo();
        return "";
    }

    public String getVideoFlag(List<String> p) {
        boolean re = MARGgPlatform.getInstance().getVideoFlag();
        Log.d(TAG, "ExtraSupport getVideoFlag" + re);
        return CocosNative.returnValue(re);
    }

    public String showVideo(List<String> p) {
        Log.d(TAG, "ExtraSupport showVideo");
        MARGgPlatform.getInstance().showVideo();
        return "";
    }

    public String getNativeLucencyFlag(List<String> p) {
        boolean re = MARGgPlatform.getInstance().getNativeLucencyFlag();
        Log.d(TAG, "ExtraSupport getNativeLucencyFlag" + re);
        return CocosNative.returnValue(re);
    }

    public String showNativeLucency(List<String> p) {
        // At least two entries are required, x then y. With fewer, the log line itself throws
        // IndexOutOfBoundsException before anything is shown.
        Log.d(TAG, "showNativeLucency, x: " +
                p.get(0) +
                " y: " + p.get(1));
        // Both values go through Double.parseDouble, so ["12.5", "40"] becomes
        // showNativeLucency(12.5, 40.0). A non-numeric entry throws NumberFormatException.
        MARGgPlatform.getInstance().showNativeLucency(Double.parseDouble(p.get(0)), Double.parseDouble(p.get(1)));
        return "";
    }

    public String hideNativeLucency(List<String> p) {
        Log.d(TAG, "hideNativeLucency");
        MARGgPlatform.getInstance().hideNativeLucency();
        return "";
    }

    public String moreGame(List<String> p) {
        MARPlatform.getInstance().gotoMoreGame();
        return "";
    }

    public String logout(List<String> p) {
        MARPlatform.getInstance().logout();
        return "";
    }

    public String tapMoment(List<String> p) {
        MARPlatform.getInstance().openMoment();
        return "";
    }

    public String showUserAgreement(List<String> p) {
        MARProtocolActivity.showUserAgreement(activity);
        return "";
    }

    /**
     * This uses MARProtocolActivity.showProtocol, which is a separate entry point from the
     * showUserAgreement call above.
     */
    public String openPrivacy(List<String> p) {
        MARProtocolActivity.showProtocol(activity);
        return "";
    }

    public String killProcess(List<String> p) {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        return "";
    }

    public String ohayooService(List<String> p) {
        // The function is named by a plain string and passed with a null third argument, using the
        // held activity as context.
        MARSpecialInterface.getInstance().callSpecialFunc(activity, "openProtectionServiceWindow", null);
        return "";
    }
}
