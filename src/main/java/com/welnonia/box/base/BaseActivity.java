/*
 * Base activity that fixes the setup order for its screens. The subclass sets its content view
 * first; then the status bar is tinted, views are bound with ButterKnife, the activity joins
 * EventBus and a network-change receiver is registered. Last, initView, setListener and
 * processLogic run in that order. Resources are scaled to a 750-unit design width, page timing
 * goes to the analytics agent on resume and pause, and EventBus and the receiver are released on
 * destroy.
 */
package com.welnonia.box.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.welnonia.box.R;
import com.welnonia.box.utils.EventBusHelper;
import com.welnonia.box.utils.NetWorkChangReceiver;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Held only so the keyboard-hiding touch listener can reach the activity.
     */
    private Activity instance;
    private LayoutInflater inflater;

    //广播接收器  判断网络的情况
    private NetWorkChangReceiver netWorkChangReceiver;
    //标识 是否注册广播
    private boolean isRegistered = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化布局
        initContentLayout();

        //设置状态栏的颜色
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.app_common_color)
                .init();

        instance = this;

        // Binding looks up views in the tree set by initContentLayout, so it must stay after that
        // call.
        ButterKnife.bind(this);
        //注册EventBus
        EventBusHelper.register(this);

        // 初始化网络监听广播
        netWorkChangReceiver = new NetWorkChangReceiver();
        //设置接收网络变化的广播接收器
        IntentFilter filter = new IntentFilter();
        // What is done on these changes is left to NetWorkChangReceiver.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");//wifi状态
        filter.addAction("android.net.wifi.STATE_CHANGE");//wifi连接状态
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");//网络状态
        registerReceiver(netWorkChangReceiver, filter);
        // The flag lets onDestroy skip unregistering, since unregisterReceiver throws for a
        // receiver that was never registered.
        isRegistered = true;


        // Subclass hooks run only after binding and registration, so they can use bound fields.
        initView();
        setListener();
        processLogic();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup is rescaled so layouts designed 750 units wide fill the screen
        // width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 750);
    }

    /**
     * Lazily creates and reuses one inflater. Inflating with a null parent drops the root's layout
     * params, so callers set them when adding the view.
     */
    protected View inflate(@LayoutRes int layoutResID) {
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        return inflater.inflate(layoutResID, null);
    }

    public abstract void initContentLayout();

    public abstract void initView();

    public abstract void setListener();

    public abstract void processLogic();


    /**
     * 隐藏父控件以及其他控件的软键盘
     *
     * @param childView 触摸时隐藏软键盘的控件
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void hideParentSoftKeyboard(final View childView) {
        // Returning false leaves the touch unconsumed, so the view still handles its own presses
        // and scrolls after the keyboard is hidden.
        childView.setOnTouchListener((v, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    KeyboardUtils.hideSoftInput(instance);
                    break;
                case MotionEvent.ACTION_MOVE:
                    KeyboardUtils.hideSoftInput(instance);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Session and page timing are paired with onPause and keyed by the concrete subclass name.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBusHelper.unregister(this);

        // 注销广播
        if (isRegistered) {
            unregisterReceiver(netWorkChangReceiver);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
