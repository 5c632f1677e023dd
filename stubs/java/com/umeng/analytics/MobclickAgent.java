// Stand-in for the Umeng analytics service (com.umeng.umsdk:analytics, class com.umeng.analytics.MobclickAgent).
// The served Umeng jars cannot run here: analytics 8.0.0 calls a common-SDK method that common 9.4.4 does not
// have (NoSuchMethodError in onResume), and common's UMConfigure fails JVM bytecode verification. This stand-in
// sends nothing anywhere: each call only writes a line to the Android log (tag "MobclickAgent"), so the page
// and event calls the app makes can still be seen. Only the members the app calls are here.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    /** A page (activity) comes to the front. */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + name(context));
    }

    /** A page (activity) leaves the front. */
    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + name(context));
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.d(TAG, "onEvent " + eventId + " " + attributes);
    }

    /** A user signed in; later events would be counted for this user id. */
    public static void onProfileSignIn(String userId) {
        Log.d(TAG, "onProfileSignIn " + userId);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }
}
