/*
 * Lists recently viewed games from the local greenDAO table in a RecyclerView placed inside a
 * pull-to-refresh layout. A status layout manager switches that layout between loading, empty,
 * error and content views. init builds the manager once and sets up refresh behaviour, and
 * loadData depends on it to show either the list or the empty view. A delayed Handler message
 * shows the content view again one second after a list is shown, and onDestroyView detaches the
 * adapter.
 */
package com.welnonia.box.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.adapter.RecentGameAdapter;
import com.welnonia.box.base.BaseFragment;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.dao.GameRecentRecordEntity;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class RecentGameFragment extends BaseFragment implements OnStatusChildClickListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecentGameAdapter adapter;

    /**
     * Built in init, which loadData needs to have run before it is called.
     */
    private StatusLayoutManager statusLayoutManager;
    /**
     * Every message, whatever its what-value, switches to the content layout. It is sent only when
     * the list has rows, so the empty state stays.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            statusLayoutManager.showSuccessLayout();
        }
    };

    public static RecentGameFragment newInstance() {

        Bundle args = new Bundle();

        RecentGameFragment fragment = new RecentGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recent_game;
    }

    @Override
    protected void init() {
        // Built only on the first init; later calls keep the same manager.
        if (statusLayoutManager == null) {
            statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout
            ).setOnStatusChildClickListener(this
            ).setLoadingLayout(R.layout.layout_loading
            ).setEmptyLayout(R.layout.layout_empty
            ).setDefaultEmptyText("最近浏览为空"
            ).setErrorLayout(R.layout.layout_error
            ).setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03)
            ).setErrorClickViewID(R.id.bt_status_error_click
            ).build();
        }
        refreshLayout.setEnableLoadMore(true);
        // With content shorter than the screen, the load-more gesture is not offered.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // A pull ends at once without reading the table again; the list changes only when loadData
        // runs again.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            refreshLayout.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout -> {
        }));
    }

    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onSuccess(int request, Response<String> response) {
        }

        @Override
        public void onFail(int request, Response<String> response) {
        }

        @Override
        public void onFinish(int request) {
        }
    };

    @Override
    protected void loadData() {
        // The loading view is replaced within this same call, because the query below runs
        // synchronously.
        statusLayoutManager.showLoadingLayout();
        // All rows are read in the order the query builder returns them, with no sorting or limit.
        List<GameRecentRecordEntity> list = App.getDaoSession().getGameRecentRecordEntityDao().queryBuilder().list();
        if (list != null && list.size() != 0) {
            // A new layout manager and adapter are created on every load, so a reload replaces the
            // list rather than adding to it.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recycleView.setLayoutManager(manager);

            adapter = new RecentGameAdapter(
                    getActivity(), R.layout.recent_game_item, list);
            recycleView.setAdapter(adapter);

            statusLayoutManager.showSuccessLayout();
            // The what value 1 has no effect, because the handler ignores it. One second later the
            // content view is shown again.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // A null or empty result shows the empty layout with the text set in init, and sends
            // no delayed message.
            statusLayoutManager.showEmptyLayout();
        }
    }

    /**
     * 置空适配器，回收的行注销各自注册在全局下载任务上的监听（重建视图时会重新加载）
     */
    @Override
    public void onDestroyView() {
        recycleView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onEmptyChildClick(View view) {

    }

    @Override
    public void onErrorChildClick(View view) {

    }

    @Override
    public void onCustomerChildClick(View view) {
    }
}
