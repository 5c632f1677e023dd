/*
 * Checks a game address before it is opened and returns either the trimmed address or an empty
 * string.
 */
package com.welnonia.box.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * H5 游戏（"闪电玩"）的打开地址
 */
public class ShanDianWanUtils {

    /**
     * @return 游戏地址是 http(s) 链接时返回它本身；为空或无效时返回 ""，调用方据此不打开页面
     */
    public static String loadWebUrl(Context context, String gameUrl) {
        if (gameUrl == null) return "";
        String url = gameUrl.trim();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        // Both a web scheme and a non-empty host are required, so an address such as "http:foo" or
        // an ftp one gives "".
        return web && !TextUtils.isEmpty(uri.getHost()) ? url : "";
    }
}
