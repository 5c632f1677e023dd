/*
 * Hosts two tabs, games and topics, each one a fragment in a ViewPager driven by a
 * SlidingTabLayout. onCreate sets the layout, then calls initView to bind views and tint the
 * status bar, then setListener to build the fragments and the pager. Tab i shows mTitles[i] and
 * mFragments.get(i), so the two must stay in the same order. Umeng session timing is reported in
 * onResume and onPause.
 */
package com.welnonia.box.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnonia.box.R;
import com.welnonia.box.fragment.RecentGameFragment;
import com.welnonia.box.fragment.RecentTopicFragment;
import com.welnonia.box.utils.ViewFindUtils;
import com.welnonia.box.widgets.MyAppTitle;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RecentlyBrowseActivity extends AppCompatActivity implements OnTabSelectListener {
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The number of titles sets how many loop passes setListener makes. A title with no matching
     * case adds no fragment, and because getCount uses mFragments.size(), that tab would not
     * appear.
     */
    private final String[] mTitles = {
            "游戏", "话题"
    };
    private MyPagerAdapter mAdapter;

    @BindView(R.id.titleBar)
    MyAppTitle titleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_browse);
        initView();
        setListener();
    }

    public void initView() {
        // Binding must come before setTitle, because titleBar is null until ButterKnife fills it.
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.app_common_color).init();
        setTitle();
    }


    public void setListener() {
        for (int i = 0; i < mTitles.length; i++) {
            switch (i) {
                case 0:
                    mFragments.add(RecentGameFragment.newInstance());
                    break;
                case 1:
                    mFragments.add(RecentTopicFragment.newInstance());
                    break;
            }
        }
        View decorView = getWindow().getDecorView();
        ViewPager vp = ViewFindUtils.find(decorView, R.id.vp);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        // With two pages and a limit of 1, the other tab's fragment stays alive, so switching tabs
        // does not recreate it.
        vp.setOffscreenPageLimit(1);
        SlidingTabLayout tabLayout_3 = ViewFindUtils.find(decorView, R.id.tl_3);
        // This must follow vp.setAdapter, because the tabs are built from the adapter's page
        // titles.
        tabLayout_3.setViewPager(vp);
        vp.setCurrentItem(0);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Returns the fragment instances built once in setListener, instead of creating them in
     * getItem.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    private void setTitle() {
        titleBar.initViewsVisible(true, true, false, false);
        titleBar.setAppTitle("最近浏览");
        titleBar.setOnLeftButtonClickListener((view) ->
        {
            this.finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause must be called as a pair for session time to be
        // counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
