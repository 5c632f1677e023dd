/*
 * Base for bottom-tab pages: inflates getLayoutId, binds views with ButterKnife, and turns show
 * and hide changes into onFragmentVisible and onFragmentUnVisible. Binding is redone on each
 * onCreateView and undone in onDestroyView, while isInitialized lets initImmersionBar and initData
 * run once per instance. onDestroy drops any EventBus registration a subclass made.
 */
package com.welnonia.box.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部导航四个页面（精选、游戏、游戏圈、我的）的 Fragment 基类。
 * 页面由 MainActivity 添加一次，之后只做显示/隐藏，所以 initData() 每个实例只调用一次
 * （GameFragment、MineFragment 在 initData 里注册 EventBus，重复调用会抛异常）。
 */
public abstract class BaseBottomFragment extends Fragment {
    private View rootView;
    private Unbinder unbinder;
    //initData 是否已经调用过
    private boolean isInitialized = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag lives on the fragment, not the view, so a view created again after
        // onDestroyView is bound but gets no second initData.
        if (!isInitialized) {
            isInitialized = true;
            initImmersionBar();
            initData();
        }
        //第一次显示
        if (!isHidden()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentUnVisible();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 页面布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据，每个实例只调用一次（在视图创建并绑定之后）
     */
    protected abstract void initData();

    /**
     * 沉浸式状态栏，在 initData 之前调用一次
     */
    public abstract void initImmersionBar();

    /**
     * 子类声明的标记（四个页面都返回 false），基类不使用
     */
    protected abstract boolean setFragmentTarget();

    /**
     * 页面显示（第一次显示和每次从隐藏变为显示）
     */
    protected void onFragmentVisible() {
    }

    /**
     * 页面隐藏
     */
    protected void onFragmentUnVisible() {
    }
}
