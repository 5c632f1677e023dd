// Stand-in for AgentWeb 4.0.x (com.just.agentweb.MiddlewareWebChromeBase): a WebChromeClient placed
// in front of the page's chrome client; each callback it does not consume (by calling super) goes
// on to the next client in the chain.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Only these five callbacks reach the next client here; the library's middleware forwards every
 * WebChromeClient callback.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {
    /** The next client in the chain (set by AgentWeb). */
    WebChromeClient delegate;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate != null) delegate.onProgressChanged(view, newProgress);
        else super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) delegate.onReceivedTitle(view, title);
        else super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return delegate != null ? delegate.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return delegate != null ? delegate.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return delegate != null ? delegate.onShowFileChooser(view, callback, params) : super.onShowFileChooser(view, callback, params);
    }
}
