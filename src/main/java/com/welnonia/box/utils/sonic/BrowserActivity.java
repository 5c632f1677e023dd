/*
 * Shows a web page in a WebView under a title bar. The address, title and an optional click
 * timestamp come from intent extras, and the load time is logged when the page finishes. Back
 * first steps back through web history before it closes the screen, and the WebView is destroyed
 * with the activity.
 */
package com.welnonia.box.utils.sonic;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.welnonia.box.R;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.widgets.MyAppTitle;

/**
 * 用户协议、隐私政策等网页
 * 参数：param_url 网址，param_style 标题，clickTime 点击时间（用于记录页面打开耗时）
 */
public class BrowserActivity extends BaseActivity {
    public static final String PARAM_URL = "param_url";
    public static final String PARAM_STYLE = "param_style";
    public static final String PARAM_CLICK_TIME = "clickTime";

    private WebView webView;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_browser);
    }

    @Override
    public void initView() {
        MyAppTitle titleBar = findViewById(R.id.titleBar);
        titleBar.initViewsVisible(true, true, false, false);
        String title = getIntent().getStringExtra(PARAM_STYLE);
        titleBar.setAppTitle(title == null ? "" : title);
        titleBar.setOnLeftButtonClickListener(view -> finish());
        // setListener and processLogic both use webView, so they depend on this method having run
        // first.
        webView = findViewById(R.id.webView);
    }

    @Override
    public void setListener() {
        // The default of 0 means the caller gave no time, and no timing is logged.
        final long clickTime = getIntent().getLongExtra(PARAM_CLICK_TIME, 0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For example, a click at t and a finish at t+850 logs "850ms".
                if (clickTime > 0) {
                    LogUtils.d("BrowserActivity " + url + " 打开耗时 " + (System.currentTimeMillis() - clickTime) + "ms");
                }
            }
        });
    }

    @Override
    public void processLogic() {
        String url = getIntent().getStringExtra(PARAM_URL);
        // A missing address loads an empty string instead of passing null to the WebView.
        webView.loadUrl(url == null ? "" : url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check covers key events that arrive after onDestroy has cleared webView.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The view is destroyed to release its resources and set to null so later key events skip
        // it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
