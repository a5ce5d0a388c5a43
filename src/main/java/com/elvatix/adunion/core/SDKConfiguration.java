/*
 * Holds process-wide SDK settings in static fields: the application context, app id, debug flag
 * and current environment code. Call initApplicationContext before setEnv, because setEnv reads
 * the files directory. getPackageName instead returns an empty string while no context is set. The
 * environment starts at code "1", changes only when setEnv finds its condition file, and is read
 * by getEnv when the config request is built.
 */
package com.elvatix.adunion.core;

import android.content.Context;

import java.io.File;

public class SDKConfiguration {

    /**
     * 环境标识
     */
    private static final String ENV_GAME_CENTER = "1";
    private static final String ENV_YI_WAN_FREE_INSTALL = "2";
    private static final String ENV_GAME_CENTER_FREE_INSTALL = "3";

    private static final String FLAG_YI_WAN = "com.diskplay.app";
    private static final String FLAG_GAME_CENTER = "com.m4399.gamecenter";


    /**
     * 当前环境，默认为 ENV_GAME_CENTER，可由服务端下发的条件通过 setEnv 修改
     */
    private static String sEnv = SDKConfiguration.ENV_GAME_CENTER;

    private static Context applicationContext;
    private static String appId;
    private static boolean debug = false;

    public static String ip = "203.0.113.226";

    public static void initApplicationContext(Context context) {
        applicationContext = context;
    }

    public static void setAppId(String appid) {
        appId = appid;
    }

    public static void setDebug(boolean debug) {
        SDKConfiguration.debug = debug;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * get sdk version
     */
    public static String getSDKVersion() {
        return "1.5.1.1";
    }

    public static String getPackageName() {
        // Guards calls made before initApplicationContext, so a config URL still builds, with an
        // empty pkg value.
        if (applicationContext == null) return "";
        return applicationContext.getPackageName();
    }

    public static boolean getDebug() {
        return debug;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getEnv() {
        return sEnv;
    }


    /**
     * The env switches only when a file named by conditionFile exists in the app's files dir.
     * Requires initApplicationContext first, or this throws.
     */
    public static boolean setEnv(String conditionFile, String env) {
        // Only the file's existence matters; its contents are never read. Example: setEnv("flag",
        // "2") switches to "2" only if files/flag exists; otherwise sEnv keeps its previous value.
        File file = new File(applicationContext.getFilesDir(), conditionFile);
        if (file.exists()) {
            sEnv = env;
            return true;
        }
        return false;
    }

}
