/*
 * Base fragment that inflates the subclass's layout and binds its views. It calls init once the
 * view exists and loadData once the host activity is created, so init runs before loadData. Page
 * timing goes to the analytics agent under the subclass name, and the binding is released when the
 * view is destroyed.
 */
package com.welnonia.box.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Host activity, captured in onCreateView; it is null until then.
     */
    public Activity _activity;
    private LayoutInflater inflater;
    private Unbinder unbinder;
    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the container for layout params but not attached, because the framework
        // attaches the returned view itself.
        contentView = inflater.inflate(setLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        _activity = getActivity();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so the fragment does not keep the destroyed view.
        unbinder.unbind();
    }

    protected abstract int setLayoutId();

    protected abstract void loadData();

    protected abstract void init();

    /**
     * Same lazy inflater as the activity bases; the null parent drops the root's layout params.
     */
    protected View inflate(@LayoutRes int layoutResID) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        return inflater.inflate(layoutResID, null);
    }
}
