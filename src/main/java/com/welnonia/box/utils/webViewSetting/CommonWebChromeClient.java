package com.welnonia.box.utils.webViewSetting;

import android.webkit.WebChromeClient;

/**
 * 游戏页面使用的 WebChromeClient，沿用系统默认行为
 */
public class CommonWebChromeClient extends WebChromeClient {
}
