/*
 * Reads screen size from the context's display metrics and checks whether the app has a foreground
 * process through ActivityManager.
 */
package com.elvatix.library.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用/屏幕信息
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * screen width in pixels
     */
    public static int getScreenWidth(Context context) {
        // Pixels of the current display configuration, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * screen height in pixels
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True unless one of this app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list is treated as background.
        if (am == null) {
            return true;
        }
        // On recent Android versions this list holds only the calling app's own processes.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only processes at IMPORTANCE_FOREGROUND count; visible or service-level ones, and
            // any without a package list, are skipped.
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                // A match on any package in a foreground process's list means the app is in the
                // foreground.
                if (packageName.equals(pkg)) {
                    return false;
                }
            }
        }
        return true;
    }
}
