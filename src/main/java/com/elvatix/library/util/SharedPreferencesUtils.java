package com.elvatix.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 处理sp的工具类
 */
public class SharedPreferencesUtils {
    public static final String SP_FILE = "ad_uuid";

    /**
     * Reads from the private "ad_uuid" preferences file; returns Default when the key is absent.
     */
    public static String getParam(Context context, String final_uuid, String Default) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getString(final_uuid, Default);
    }

    public static void setParam(Context context, String final_uuid, String UUID) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(final_uuid, UUID);
        // apply writes asynchronously, so a read right after sees the in-memory value but the disk
        // write may not have finished.
        editor.apply();
    }
}
