/*
 * Gives the game's script one string-in, string-out entry point. callFunc turns a JSON array of
 * arguments into a list of strings and uses reflection to find a public ExtraSupport method of
 * that name. It runs the method on a new ExtraSupport built around MARSDK's current activity and
 * returns the result as text. Every failure is logged and turned into an empty string, so the
 * script never gets an exception.
 */
package com.torlavio.sdk;

import android.app.Activity;

import com.torlavio.sdk.log.Log;

import org.json.JSONArray;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * What the game's script reaches: the engine calls the static methods here with strings.
 */
public class CocosNative {
    private static final String TAG = "MARSDK-native";

    // SDK 初始化是否已完成
    public static boolean initFinish = false;

    /**
     * Encodes a boolean as "1" or "0", because every answer to the script is a string.
     */
    public static String returnValue(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * 脚本调用入口：funcName 为 ExtraSupport 的方法名，args 为参数的 JSON 数组字符串，
     * 在当前 Activity 上执行并返回其结果；没有结果时返回空字符串
     */
    public static String callFunc(String funcName, String args) {
        Log.d(TAG, "callFunc " + funcName + " args:" + args);
        Activity activity = MARSDK.getInstance().getContext();
        try {
            List<String> params = new ArrayList<>();
            // A null or empty args string gives an empty list, so a method is still called with no
            // arguments rather than skipped.
            if (args != null && !args.isEmpty()) {
                JSONArray array = new JSONArray(args);
                for (int i = 0; i < array.length(); i++) {
                    // getString turns non-string entries into text, so [1,"a"] gives the list "1",
                    // "a".
                    params.add(array.getString(i));
                }
            }
            // Only a public method with exactly one List parameter is found, so a method of the
            // same name with any other signature raises NoSuchMethodException here.
            Method method = ExtraSupport.class.getMethod(funcName, List.class);
            // A new ExtraSupport is built for each call, so nothing kept in its instance fields
            // lasts from one script call to the next.
            Object result = method.invoke(new ExtraSupport(activity), params);
            return result == null ? "" : result.toString();
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "no such function: " + funcName);
        } catch (Exception e) {
            // Exceptions thrown inside the invoked method arrive wrapped, so the cause is logged
            // when present to show the real error.
            Log.e(TAG, "callFunc " + funcName + " failed: " + (e.getCause() != null ? e.getCause() : e));
        }
        return "";
    }
}
