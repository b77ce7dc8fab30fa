/*
 * One private SharedPreferences file holds the login token, user data, VIP package, flags and an
 * install id. init must run first, since every method uses the static sPreferences it sets.
 * Objects are stored as Gson JSON strings and parsed back on read. All writes use apply, which
 * returns at once and saves in the background.
 */
package com.tencent.QieWallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tencent.QieWallpaper.model.UserInfo;
import com.tencent.QieWallpaper.model.UserPackage;

import java.util.UUID;

/**
 * The app's settings and the signed-in user, kept in SharedPreferences.
 */
public class PreferenceUtil {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_USER_PACKAGE = "user_package";
    private static final String KEY_AD = "ad";
    private static final String KEY_AGREE = "agree";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_UDID = "udid";
    private static final Gson gson = new Gson();
    /**
     * Null until init runs, so any getter or setter called earlier throws NullPointerException.
     */
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public static String getUserToken() {
        return sPreferences.getString(KEY_TOKEN, null);
    }

    public static void setUserToken(String token) {
        sPreferences.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Logged in only means that a token is stored; nothing here checks it with the server.
     */
    public static boolean isLogin() {
        return getUserToken() != null;
    }

    public static void setUserInfo(UserInfo userInfo) {
        // The whole object is stored as JSON under its own key, separate from KEY_TOKEN.
        sPreferences.edit().putString(KEY_USER_INFO, gson.toJson(userInfo)).apply();
    }

    /**
     * A null package clears the stored one.
     */
    public static void setUserPackage(UserPackage userPackage) {
        // putString with null removes the key, after which isVip returns false.
        sPreferences.edit().putString(KEY_USER_PACKAGE, userPackage == null ? null : gson.toJson(userPackage)).apply();
    }

    /**
     * VIP while the stored package never expires (-1) or expires later than now.
     */
    public static boolean isVip() {
        String json = sPreferences.getString(KEY_USER_PACKAGE, null);
        if (json == null) return false;
        // The stored package is parsed again on every call, and its expiry is in seconds.
        int expiresTime = gson.fromJson(json, UserPackage.class).getExpiresTime();
        // Now is converted to seconds before comparing. For example, at 1,700,000,000,000 ms now
        // is 1,700,000,000 s, so an expiry of 1,700,000,500 still counts as VIP, while an expiry
        // equal to now does not.
        return expiresTime == Constant.VIP_LIFELONG || expiresTime > System.currentTimeMillis() / 1000;
    }

    public static boolean isAd() {
        // False until setAd has stored a value.
        return sPreferences.getBoolean(KEY_AD, false);
    }

    public static void setAd(boolean ad) {
        sPreferences.edit().putBoolean(KEY_AD, ad).apply();
    }

    public static boolean isAgree() {
        return sPreferences.getBoolean(KEY_AGREE, false);
    }

    public static void setAgree(boolean agree) {
        sPreferences.edit().putBoolean(KEY_AGREE, agree).apply();
    }

    public static String getChannel() {
        return sPreferences.getString(KEY_CHANNEL, null);
    }

    public static void setChannel(String channel) {
        sPreferences.edit().putString(KEY_CHANNEL, channel).apply();
    }

    /**
     * An id for this install, made at the first call and kept.
     */
    public static String getUDID() {
        String udid = sPreferences.getString(KEY_UDID, null);
        if (udid == null) {
            // A random UUID stored here is returned by every later call, until the app's data is
            // cleared.
            udid = UUID.randomUUID().toString();
            sPreferences.edit().putString(KEY_UDID, udid).apply();
        }
        return udid;
    }
}
