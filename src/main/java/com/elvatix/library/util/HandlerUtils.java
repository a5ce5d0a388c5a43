/*
 * Posts runnables to the main thread's queue through one shared Handler. release cancels pending
 * posts of that same Runnable instance.
 */
package com.elvatix.library.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void release(Runnable runnable){
        sMainHandler.removeCallbacks(runnable);
    }
}
