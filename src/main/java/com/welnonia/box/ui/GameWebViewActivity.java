/*
 * Hosts a full-screen AgentWeb browser for a game page whose address comes from the
 * GAME_WEB_VIEW_URL intent extra, with a back icon that closes the activity. onCreate inflates the
 * layout and patches the keyboard over the web container. It then builds AgentWeb with the custom
 * WebViewClient, settings, permission interceptor and middleware clients, and loads getUrl().
 * Downloads started by the page go through getSettings(), which hands them to AgentWeb's
 * downloader while mSimpleDownloadListener reports start and result by toast. The lifecycle
 * methods forward pause, resume and destroy to AgentWeb and the analytics agent, and onDestroy
 * also clears the web cache and cookies.
 */
package com.welnonia.box.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnonia.box.R;
import com.welnonia.box.utils.webViewSetting.CommonWebChromeClient;
import com.welnonia.box.utils.webViewSetting.KeyboardPatch;
import com.welnonia.box.utils.webViewSetting.MiddlewareChromeClient;
import com.welnonia.box.utils.webViewSetting.MiddlewareWebViewClient;
import com.welnonia.box.utils.webViewSetting.UIController;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class GameWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_left;
    /**
     * Null until onCreate finishes building it, which is why the key and lifecycle methods check
     * it before use.
     */
    protected AgentWeb mAgentWeb;
    private MiddlewareWebChromeBase mMiddleWareWebChrome;
    private MiddlewareWebClientBase mMiddleWareWebClient;
    /**
     * Stays null when the intent carries no extras; getUrl() returns it unchanged, both for
     * loading and for the onPageStarted log.
     */
    private String url;
    private KeyboardPatch keyboardPatch;

    /**
     * Returning false means nothing is intercepted, so each permission request from the page goes
     * on to AgentWeb's own handling.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    protected DownloadListener mSimpleDownloadListener = new DownloadListener() {
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
            ToastUtils.showLong("应用准备开始下载...");
            extra.setOpenBreakPointDownload(true)
                    .setConnectTimeOut(6000)
                    .setBlockMaxTime(10 * 60 * 1000)
                    .setDownloadTimeOut(Long.MAX_VALUE)
                    .setParallelDownload(true)
                    .setEnableIndicator(true)
                    .addHeader("Cookie", "xx")
                    .setAutoOpen(true)
                    .setForceDownload(true);
            return false;
        }

        @Override
        public boolean onResult(String path, String url, Throwable e) {
            // A null Throwable is the only success signal; an exception of any kind shows the
            // failure toast.
            ToastUtils.showLong(e == null ? "应用下载完成" : "应用下载失败");
            return false;
        }
    };
    protected WebViewClient mWebViewClient = new WebViewClient() {

        // Keyed by URL, holds the wall-clock time each page load started; loading the same URL
        // again overwrites its entry.
        private HashMap<String, Long> timer = new HashMap<String, Long>();

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Reduces the API 21 request form to its URL text so that both overloads share one
            // decision; string concatenation turns the Uri into a String.
            return shouldOverrideUrlLoading(view, "" + request.getUrl());
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Logs the WebView's hit-test result, serialized with Gson, at error level next to the
            // URL.
            LogUtils.e("view:" + new Gson().toJson(view.getHitTestResult()));
            LogUtils.e("mWebViewClient shouldOverrideUrlLoading:" + url);
            if (url.startsWith("intent://") && url.contains("com.youku.phone")) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e("mUrl:" + url + " onPageStarted  target:" + getUrl());
            // Records the start time under the URL that is actually loading, which after redirects
            // may differ from getUrl().
            timer.put(url, System.currentTimeMillis());
            url.equals(getUrl());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before getAgentWebParent() runs, because both the keyboard patch
        // and AgentWeb look up R.id.container in it.
        setContentView(R.layout.activity_game_webview);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        // Enabled here and disabled in onDestroy, so it covers the activity's whole visible life.
        keyboardPatch = new KeyboardPatch(this, getAgentWebParent());
        keyboardPatch.enable();
        //单独的activity指定状态栏颜色
        ImmersionBar.with(this).init();
        //获取数据
        Bundle bundle = getIntent().getExtras();
        // Without extras, url stays null and that null is what go(getUrl()) receives.
        if (bundle != null) {
            url = bundle.getString("GAME_WEB_VIEW_URL");
        }
        // Builds and starts the browser in one chain with no progress indicator, strict security
        // checks, and a custom layout for main-frame errors. Links that would open other pages are
        // disallowed and unknown URL schemes are intercepted. The middleware getters run here, so
        // mMiddleWareWebChrome and mMiddleWareWebClient are set only from this point.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), ViewGroup.LayoutParams.MATCH_PARENT, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(new CommonWebChromeClient())
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(new UIController(this))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .useMiddlewareWebChrome(getMiddlewareWebChrome())
                .useMiddlewareWebClient(getMiddlewareWebClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @NonNull
    protected ViewGroup getAgentWebParent() {
        return findViewById(R.id.container);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the first claim on each key press; the activity's default handling, such
        // as closing on Back, runs only when AgentWeb returns false.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Nullable
    protected String getUrl() {
        return this.url;
    }

    public IAgentWebSettings getSettings() {
        // Supplies AgentWeb's settings object; only the downloader hook is changed.
        return new AbsAgentWebSettings() {
            // Shadows the activity's mAgentWeb. It is filled by bindAgentWebSupport, which must
            // run before setDownloader reads its permission interceptor.
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            /**
             * 使用 AgentWeb 的下载器处理下载，并通过 mSimpleDownloadListener 回调下载状态
             * @param webView
             * @param downloadListener
             * @return WebListenerManager
             */
            @Override
            public WebListenerManager setDownloader(WebView webView, android.webkit.DownloadListener downloadListener) {
                // Replaces the platform download listener with AgentWeb's DefaultDownloadImpl
                // wired to mSimpleDownloadListener. The cast requires the WebView's context to be
                // an Activity.
                return super.setDownloader(webView,
                        DefaultDownloadImpl
                                .create((Activity) webView.getContext(), webView,
                                        mSimpleDownloadListener,
                                        null,
                                        mAgentWeb.getPermissionInterceptor()
                                )
                );
            }
        };
    }


    @Override
    protected void onPause() {
        // The WebView is paused before the analytics agent and before super.onPause().
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            // The WebView lifecycle is destroyed before its cache is cleared. The cookie removal
            // that follows applies to every site the WebView has stored, not only this game page.
            mAgentWeb.getWebLifeCycle().onDestroy();
            mAgentWeb.clearWebCache();
        }
        AgentWebConfig.removeAllCookies();
        // Undoes the enable() call made in onCreate.
        keyboardPatch.disable();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        // Creates the client middleware and also keeps it in mMiddleWareWebClient.
        return mMiddleWareWebClient = new MiddlewareWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs starting with "agentweb" are consumed without loading. Any other URL goes
                // down the middleware chain, and that chain's answer is returned unchanged.
                if (url.startsWith("agentweb")) {
                    return true;
                }

                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return false;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        // Adds no overrides, so page chrome events get MiddlewareChromeClient's behaviour as is;
        // the instance is also kept in mMiddleWareWebChrome.
        return mMiddleWareWebChrome = new MiddlewareChromeClient() {

        };
    }

    protected int getIndicatorColor() {
        return 0;
    }

    protected int getIndicatorHeight() {
        return 0;
    }
}
