/*
 * Opens the system share sheet with the app's name as the subject and a fixed promotion message
 * with a link.
 */
package com.welnonia.box.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 系统分享面板
 */
public class ShareUtils {
    private static final String SHARE_URL = "https://play.app.example/";

    public static void shareDialog(Activity activity) {
        // The label comes from the application info, so it matches the name shown in the launcher.
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + "，好玩的游戏都在这里：" + SHARE_URL);
        // The chooser makes the user pick a target app every time, even if a default is set.
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
