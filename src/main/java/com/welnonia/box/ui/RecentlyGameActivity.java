/*
 * Shows the recent game records stored locally in the greenDAO table, newest first, with no
 * network request. initView builds the status layout and turns off refresh and load-more.
 * setListener shows the loading view, queries the table once, and then shows either the empty view
 * or a list backed by RecentGameAdapter. onResume redraws the rows if an adapter exists, and
 * onDestroy detaches it.
 */
package com.welnonia.box.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.adapter.RecentGameAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.greendao.GameRecentRecordEntityDao;
import com.welnonia.box.model.dao.GameRecentRecordEntity;
import com.welnonia.box.widgets.MyAppTitle;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class RecentlyGameActivity extends BaseActivity implements OnStatusChildClickListener {
    private RecentGameAdapter adapter;
    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private StatusLayoutManager statusLayoutManager;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_recent_game);
    }

    @Override
    public void initView() {
        setTitle();
        //加载、空、错误状态的布局
        if (statusLayoutManager == null) {
            statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                    .setOnStatusChildClickListener(this)
                    .setLoadingLayout(R.layout.layout_loading)
                    .setEmptyLayout(R.layout.layout_empty)
                    .setDefaultEmptyText("最近浏览为空")
                    .setErrorLayout(R.layout.layout_error)
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    .setErrorClickViewID(R.id.bt_status_error_click)
                    .build();
        }

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void setListener() {
        statusLayoutManager.showLoadingLayout();
        // Records are ordered by TimeStamp from highest to lowest; for example, a record stamped
        // 200 comes before one stamped 100. The query runs only here, so onResume redraws this
        // list but never reads the table again.
        final List<GameRecentRecordEntity> list = App.getDaoSession().getGameRecentRecordEntityDao().queryBuilder().orderDesc(GameRecentRecordEntityDao.Properties.TimeStamp).list();
        LogUtils.e(list.toArray().toString());
        // An empty table leaves adapter null, and onResume checks for that.
        if (list == null || list.size() == 0) {
            statusLayoutManager.showEmptyLayout();
        } else {
            final LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recycleView.setLayoutManager(manager);
            adapter = new RecentGameAdapter(this, R.layout.recent_game_item, list);
            recycleView.setAdapter(adapter);
            statusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null when the table had no records, so the redraw is skipped then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //回收列表的行，行的下载监听随之注销
        recycleView.setAdapter(null);
    }

    private void setTitle() {
        titleBar.initViewsVisible(true, true, false, false);
        // The left title button closes the activity.
        titleBar.setAppTitle("最近浏览");
        titleBar.setOnLeftButtonClickListener((view) ->
        {
            this.finish();
        });
    }

    @Override
    public void onErrorChildClick(View view) {

    }

    @Override
    public void onEmptyChildClick(View view) {

    }

    @Override
    public void onCustomerChildClick(View view) {

    }
}
