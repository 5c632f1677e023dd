/*
 * Wraps an HTML fragment in a full page with a UTF-8 charset, a device-width viewport and styles
 * that shrink images to the page width.
 */
package com.welnonia.box.utils;

/**
 * 动态正文（HTML 片段）包成完整页面，图片按屏幕宽度缩放
 */
public class HtmlFormat {

    /**
     * The fragment is placed inside the body as it is, with no escaping.
     */
    public static String getNewContent(String html) {
        return "<html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}"
                + "body{margin:0;padding:8px;word-wrap:break-word;}</style>"
                + "</head><body>" + html + "</body></html>";
    }
}
