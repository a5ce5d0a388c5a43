/*
 * Reports whether optional marker files exist in the app's external "config" files directory: the
 * env file for checkEnvConfig and the log file for checkLogConfig. Only whether the file exists is
 * checked, never its contents. Both methods create the directory when it is missing, and they
 * return false when there is no context or no external directory.
 */
package com.elvatix.library.util;

import android.content.Context;

import com.elvatix.adunion.core.SDKConfiguration;

import java.io.File;

/**
 * Use the verify the config state
 */
public class ConfigUtils {

    public static final String CONFIG_LOG_FILE_NAME = "Ad-Log.config";
    public static final String CONFIG_ENV_FILE_NAME = "Ad-Env.config";

    public static boolean checkEnvConfig(Context context) {
        if (context == null) { //如果传入参数有问题，直接返回false
            return false;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, which is why the
        // next check returns false.
        File configFile = context.getExternalFilesDir("config");
        if (configFile == null) {
            return false;
        }
        if (!configFile.exists()) {
            configFile.mkdirs();
        }

        File config = new File(configFile.getAbsoluteFile(), CONFIG_ENV_FILE_NAME);
        return config.exists();
    }

    /**
     * 检查log的配置文件是否存在
     *
     * @return true,可以写入log文件
     * false 不可以写入log文件
     */
    public static boolean checkLogConfig() {
        // Takes the SDK-wide application context instead of a parameter, so the method returns
        // false whenever that context is null.
        Context context = SDKConfiguration.getApplicationContext();
        if (context == null) { //如果传入参数有问题，直接返回false
            return false;
        }
        File configFile = context.getExternalFilesDir("config");
        if (configFile == null) {
            return false;
        }
        if (!configFile.exists()) {
            configFile.mkdirs();
        }

        File config = new File(configFile.getAbsoluteFile(), CONFIG_LOG_FILE_NAME);
        return config.exists();
    }
}
