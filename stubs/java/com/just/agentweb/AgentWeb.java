// Stand-in for AgentWeb 4.0.x (com.just.agentweb.AgentWeb): builds an android.webkit.WebView inside
// the given parent, chains the clients (middlewares -> AgentWeb's DefaultWebClient -> the page's
// WebViewClient; middlewares -> the page's WebChromeClient), applies the settings and downloader,
// loads the url, and offers back-key handling, lifecycle, cache clearing and a main-frame error view.
// There is no progress indicator (only closeIndicator() is offered).
package com.just.agentweb;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.just.agentweb.download.DefaultDownloadImpl;

import java.io.File;

public final class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final Activity activity;
    private final CommonBuilder b;
    private final FrameLayout container;
    private final WebView webView;
    private View errorView;
    private boolean ready;
    private boolean destroyed;

    private AgentWeb(CommonBuilder b) {
        this.b = b;
        this.activity = b.activity;
        container = new FrameLayout(activity);
        webView = new WebView(activity);
        container.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        b.parent.addView(container, b.index, b.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb ready() {
        if (ready) return this;
        ready = true;
        if (b.securityType == SecurityType.STRICT_CHECK) {
            // bridges old system WebViews expose to every page
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        IAgentWebSettings settings = b.settings != null ? b.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView,
                    DefaultDownloadImpl.create(activity, webView, null, null, b.permissionInterceptor));
        }

        DefaultWebClient core = new DefaultWebClient(activity, this, b.openOtherPageWays, b.interceptUnknownUrl);
        core.delegate = b.webViewClient;
        WebViewClient client = core;
        if (b.clientHead != null) {
            b.clientTail.delegate = core;
            client = b.clientHead;
        }
        webView.setWebViewClient(client);
        WebChromeClient chrome = b.webChromeClient != null ? b.webChromeClient : new WebChromeClient();
        if (b.chromeHead != null) {
            b.chromeTail.delegate = chrome;
            chrome = b.chromeHead;
        }
        webView.setWebChromeClient(chrome);
        return this;
    }

    /** Back goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !destroyed && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                if (destroyed) return;
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                if (destroyed) return;
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                if (destroyed) return;
                destroyed = true;
                webView.stopLoading();
                webView.resumeTimers(); // timers are process-wide: don't leave them paused
                container.removeAllViews();
                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) parent.removeView(container);
                webView.destroy();
            }
        };
    }

    /** Clears the WebView's HTTP cache (its cache folder once the WebView is destroyed). */
    public AgentWeb clearWebCache() {
        if (!destroyed) webView.clearCache(true);
        else deleteAll(new File(activity.getCacheDir(), "WebView"));
        return this;
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return b.permissionInterceptor;
    }

    void showErrorView() {
        // With no error layout set, the library shows its own default error page. This stub shows
        // nothing, so a failed main frame leaves only the WebView's own error content.
        if (b.errorLayout == 0 || destroyed) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(b.errorLayout, container, false);
            View click = b.errorClickId == -1 ? errorView : errorView.findViewById(b.errorClickId);
            if (click == null) click = errorView;
            click.setOnClickListener(v -> {
                hideErrorView();
                webView.reload();
            });
            container.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    void hideErrorView() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            CommonBuilder b = new CommonBuilder(activity);
            b.parent = parent;
            b.index = index;
            b.layoutParams = lp;
            return new IndicatorBuilder(b);
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder b;

        IndicatorBuilder(CommonBuilder b) {
            this.b = b;
        }

        public CommonBuilder closeIndicator() {
            return b;
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        ViewGroup parent;
        int index;
        ViewGroup.LayoutParams layoutParams;
        WebChromeClient webChromeClient;
        WebViewClient webViewClient;
        IAgentWebSettings settings;
        PermissionInterceptor permissionInterceptor;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        AgentWebUIControllerImplBase uiController;
        int errorLayout;
        int errorClickId = -1;
        MiddlewareWebClientBase clientHead, clientTail;
        MiddlewareWebChromeBase chromeHead, chromeTail;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            permissionInterceptor = interceptor;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        /** Kept with the page; this stand-in shows no dialogs of its own. */
        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            uiController = controller;
            return this;
        }

        /** The layout shown over the page when the main frame fails; a click on {@code clickId} (-1: anywhere) reloads. */
        public CommonBuilder setMainFrameErrorView(@LayoutRes int layout, @IdRes int clickId) {
            errorLayout = layout;
            errorClickId = clickId;
            return this;
        }

        /** Middlewares run in the order they were added, before AgentWeb's own client. */
        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware == null) return this;
            if (clientHead == null) clientHead = middleware;
            else clientTail.delegate = middleware;
            clientTail = middleware;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware == null) return this;
            if (chromeHead == null) chromeHead = middleware;
            else chromeTail.delegate = middleware;
            chromeTail = middleware;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        /** Urls of schemes no app can open are swallowed instead of loaded. */
        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            agentWeb.ready();
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.ready();
            if (url != null && !url.isEmpty()) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
