/*
 * Base FragmentActivity with the same setup order as BaseActivity but without EventBus, the
 * network receiver or analytics. The content layout comes first, then a white status bar with dark
 * text, view binding and the three subclass hooks.
 */
package com.welnonia.box.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.welnonia.box.R;
import com.gyf.immersionbar.ImmersionBar;

/**
 * FragmentActivity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    private LayoutInflater inflater;
    /**
     * Exposed so subclasses can adjust the status bar after onCreate has set it up.
     */
    protected ImmersionBar mImmersionBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化布局
        initContentLayout();
        mImmersionBar = ImmersionBar.with(this);
        // The 0.2 is the status bar alpha used where dark status bar text is not supported.
        mImmersionBar.fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)//状态栏颜色
                .statusBarDarkFont(true, 0.2f)//状态栏字体是深色，不写默认为亮色
                .init();

        // Must follow initContentLayout so the views to bind exist.
        ButterKnife.bind(this);

        initView();
        setListener();
        processLogic();
    }

    protected View inflate(@LayoutRes int layoutResID) {
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        return inflater.inflate(layoutResID, null);
    }


    /**
     * 初始化布局
     */
    public abstract void initContentLayout();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 设置监听
     */
    public abstract void setListener();

    /**
     * 处理逻辑工作
     */
    public abstract void processLogic();

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
