/*
 * Reads and writes string values in one private preferences file named "ad_uuid", which every key
 * passed in shares.
 */
package com.elvatix.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 处理sp的工具类
 */
public class SharedPreferencesUtils {
    public static final String SP_FILE = "ad_uuid";

    /**
     * Reads from the private "ad_uuid" preferences file; returns defValue when the key is absent.
     */
    public static String getParam(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void setParam(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk asynchronously, so a
        // following getParam already sees the new value.
        editor.apply();
    }
}
