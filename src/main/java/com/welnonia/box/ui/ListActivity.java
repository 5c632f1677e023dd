/*
 * Shows four ranking lists as swipeable pages under a sliding tab strip, with a title bar whose
 * right button opens search and whose left button closes the screen. onCreate sets the layout and
 * then calls initView, which binds views, styles the status bar, reads the starting page from the
 * launching intent and sets up the title bar. setListener then builds one ListFragment per title,
 * attaches the pager adapter and the tab strip, and jumps to the starting page. initView must run
 * first, because setListener reads the currentItem it stores. Resume and pause are reported to the
 * analytics agent.
 */
package com.welnonia.box.ui;

import android.content.Intent;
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
import com.welnonia.box.fragment.ListFragment;
import com.welnonia.box.utils.ViewFindUtils;
import com.welnonia.box.widgets.MyAppTitle;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ListActivity extends AppCompatActivity implements OnTabSelectListener {

    @BindView(R.id.titleBar)
    MyAppTitle titleBar;

    /**
     * Filled by setListener in title order, so index i holds ListFragment.newInstance(i) and lines
     * up with mTitles[i]; the adapter serves pages straight from this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"新游榜", "下载榜", "轻游榜", "人气榜"};

    /**
     * Page selected once the pager is set up; it comes from the "currentItem" intent extra and
     * stays 0 when the extra is absent.
     */
    private int currentItem = 0;
    private MyPagerAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initView();
        setListener();
    }

    public void initView() {
        // Binding must happen before setTitle, which dereferences titleBar.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.app_common_color)
                .init();
        currentItem = getIntent().getIntExtra("currentItem", 0);
        setTitle();
    }

    public void setListener() {
        // Each pass adds the fragment for index i, so the four titles yield four fragments with
        // arguments 0 to 3, in order.
        for (int i = 0; i < mTitles.length; i = i + 1) {
            switch (i) {
                case 0:
                    mFragments.add(ListFragment.newInstance(0));
                    break;
                case 1:
                    mFragments.add(ListFragment.newInstance(1));
                    break;
                case 2:
                    mFragments.add(ListFragment.newInstance(2));
                    break;
                case 3:
                    mFragments.add(ListFragment.newInstance(3));
                    break;
            }
        }
        View decorView = getWindow().getDecorView();
        ViewPager vp = ViewFindUtils.find(decorView, R.id.vp);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        // With a limit of 4 and only four pages, every page stays attached once created, so
        // switching tabs does not rebuild them.
        vp.setOffscreenPageLimit(4);
        final SlidingTabLayout tabLayout_3 = ViewFindUtils.find(decorView, R.id.tl_3);
        // Attached after setAdapter, so the tab labels can come from the adapter's getPageTitle.
        tabLayout_3.setViewPager(vp);
        // The page is selected last, so the tab strip is already attached and follows the jump.
        vp.setCurrentItem(currentItem);
    }

    private void setTitle() {
        titleBar.initViewsVisible(true, true, true, false);
        titleBar.setAppTitle("榜单");
        titleBar.setRightIcon(R.drawable.search_icon);
        // Opens search with a fade transition instead of the default animation.
        titleBar.setOnRightButtonClickListener(view -> {
            startActivity(new Intent(this, SearchActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        titleBar.setOnLeftButtonClickListener(view -> {
            finish();
        });
    }


    /**
     * Serves pages from the prebuilt list rather than creating them in getItem; getCount follows
     * mFragments.size(), which matches the four titles that getPageTitle indexes.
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

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the report in onPause, so each stretch during which the screen is visible is
        // reported to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
