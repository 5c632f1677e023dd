/*
 * A pass-through WebViewClient middleware that subclasses can use to intercept addresses,
 * forwarding whatever they do not handle down the chain.
 */
package com.welnonia.box.utils.webViewSetting;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebClientBase;

/**
 * AgentWeb 的 WebViewClient 中间件：子类重写 shouldOverrideUrlLoading 拦截地址，
 * 不处理的交给 super（下一个 WebViewClient）
 */
public class MiddlewareWebViewClient extends MiddlewareWebClientBase {

    /**
     * Older devices call this string overload.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * From Lollipop on, this request overload is called instead, so subclasses that intercept
     * addresses need to override both.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}
