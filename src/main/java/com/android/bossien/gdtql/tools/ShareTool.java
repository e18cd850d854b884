/*
 * Reads and writes the app's saved login and device values as strings in one private
 * SharedPreferences file. Every public getter and setter goes through the same get and set pair,
 * each with its own fixed key.
 */
package com.android.bossien.gdtql.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 说明:本地保存的登录信息和设置
 */
public class ShareTool {

    private static final String FILE_NAME = "gdtql";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // A key never written reads as an empty string, never null, so callers test for emptiness.
        return preferences(context).getString(key, "");
    }

    private static void set(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value. Passing null removes the key, so the next read returns the default.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getUserAccount(Context context) {
        return get(context, "userAccount");
    }

    public static void setUserAccount(Context context, String userAccount) {
        set(context, "userAccount", userAccount);
    }

    public static String getPassword(Context context) {
        return get(context, "password");
    }

    /**
     * The password is saved exactly as passed in.
     */
    public static void setPassword(Context context, String password) {
        set(context, "password", password);
    }

    public static String getDeviceName(Context context) {
        return get(context, "deviceName");
    }

    public static void setDeviceName(Context context, String deviceName) {
        set(context, "deviceName", deviceName);
    }

    /**
     * 权限列表（JSON 数组）
     */
    public static String getPermission(Context context) {
        return get(context, "permission");
    }

    public static void setPermission(Context context, String permission) {
        set(context, "permission", permission);
    }

    public static String getToken(Context context) {
        return get(context, "token");
    }

    public static void setToken(Context context, String token) {
        set(context, "token", token);
    }

    public static String getUserName(Context context) {
        return get(context, "userName");
    }

    public static void setUserName(Context context, String userName) {
        set(context, "userName", userName);
    }
}
