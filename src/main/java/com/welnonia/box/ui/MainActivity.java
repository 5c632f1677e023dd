/*
 * Home screen with four bottom tabs switching four fragments in one container. Each fragment is
 * added the first time its tab is shown, and is only hidden or shown after that, so it keeps its
 * state. Fragments are added under fixed tags, so after recreation initView can recover them from
 * FragmentManager instead of adding duplicates. processLogic then selects tab 0.
 */
package com.welnonia.box.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.R;
import com.welnonia.box.base.BaseFragmentActivity;
import com.welnonia.box.fragment.GameCircleFragment;
import com.welnonia.box.fragment.GameFragment;
import com.welnonia.box.fragment.HomeFragment;
import com.welnonia.box.fragment.MineFragment;

/**
 * 首页：底部四个标签（精选、游戏、游戏圈、我的）。每个页面第一次点到时添加，之后只做显示/隐藏，保留各页面的状态。
 */
public class MainActivity extends BaseFragmentActivity {
    @BindView(R.id.homeTab)
    TextView homeTab;
    @BindView(R.id.gameTab)
    TextView gameTab;
    @BindView(R.id.gameCircleTab)
    TextView gameCircleTab;
    @BindView(R.id.mineTab)
    TextView mineTab;

    private TextView[] tabs;
    /**
     * Indexes match tabs and newFragment: 0 home, 1 game, 2 circle, 3 mine. An entry stays null
     * until that page is first shown or recovered.
     */
    private final Fragment[] fragments = new Fragment[4];
    //当前显示的页面
    private int currentIndex = -1;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        // The order must match the fragment indexes, because showTab colours tabs[i] for
        // fragments[i].
        tabs = new TextView[]{homeTab, gameTab, gameCircleTab, mineTab};
        //页面重建时 FragmentManager 已经恢复了添加过的页面，按 tag 找回来，避免重复添加
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            // On a first launch every lookup gives null.
            fragments[i] = fragmentManager.findFragmentByTag(tag(i));
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {
        // currentIndex starts at -1 again after recreation, so this always runs and shows the home
        // tab, whichever tab was visible before.
        showTab(0);
    }

    @OnClick({R.id.homeTab, R.id.gameTab, R.id.gameCircleTab, R.id.mineTab})
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.homeTab:
                showTab(0);
                break;
            case R.id.gameTab:
                showTab(1);
                break;
            case R.id.gameCircleTab:
                showTab(2);
                break;
            case R.id.mineTab:
                showTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * 显示第 index 个页面，隐藏其他页面
     */
    private void showTab(int index) {
        // A tap on the tab already shown does nothing; the -1 start value lets the first call
        // through.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Hides every existing page except the target, so only one page is visible after the
            // commit.
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            // The tag is what lets initView find this page again after recreation.
            transaction.add(R.id.fragmentContainer, fragments[index], tag(index));
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        currentIndex = index;

        for (int i = 0; i < tabs.length; i++) {
            // e.g. for index 2 only gameCircleTab gets app_common_color, and the other three get
            // gray.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.app_common_color : R.color.gray_6C6C6C));
        }
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return GameFragment.newInstance();
            case 2:
                return GameCircleFragment.newInstance();
            case 3:
                return MineFragment.newInstance();
            // Covers index 0 and any other value not listed above.
            default:
                return HomeFragment.newInstance();
        }
    }

    private static String tag(int index) {
        // e.g. index 2 gives "mainTab2".
        return "mainTab" + index;
    }
}
