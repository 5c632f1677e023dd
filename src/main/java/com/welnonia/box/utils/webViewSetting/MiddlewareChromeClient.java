package com.welnonia.box.utils.webViewSetting;

import com.just.agentweb.MiddlewareWebChromeBase;

/**
 * AgentWeb 的 WebChromeClient 中间件，默认把事件交给下一个 WebChromeClient
 */
public class MiddlewareChromeClient extends MiddlewareWebChromeBase {
}
