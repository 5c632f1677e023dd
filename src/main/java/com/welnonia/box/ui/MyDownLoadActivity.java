/*
 * Lists download tasks from the shared OkDownload instance through MyDownloadAdapter, and switches
 * between the content and empty views on EventBus events. initView builds the status layout and
 * turns off both refresh and load-more. setListener fills the adapter with TYPE_ALL, attaches it,
 * and registers this activity as an all-tasks-end listener. onDestroy removes that listener and
 * calls the adapter's unRegister. Both OkDownloadSizeEvent and RemoveDownLoadItemEventBus carry a
 * size that picks the content or empty view, and onResume redraws every row.
 */
package com.welnonia.box.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.welnonia.box.R;
import com.welnonia.box.adapter.MyDownloadAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.model.RemoveDownLoadItemEventBus;
import com.welnonia.box.model.event.OkDownloadSizeEvent;
import com.welnonia.box.widgets.MyAppTitle;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDownLoadActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener, OnStatusChildClickListener {
    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyDownloadAdapter adapter;
    private OkDownload okDownload;
    private StatusLayoutManager statusLayoutManager;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_my_down_load);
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
                    .setDefaultEmptyText("下载列表为空")
                    .setErrorLayout(R.layout.layout_error)
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    .setErrorClickViewID(R.id.bt_status_error_click)
                    .build();
        }
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    /**
     * A size above zero shows the list; zero or a negative size shows the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void okDownSizeEvent(OkDownloadSizeEvent event) {
        if (event.getSize() > 0) {
            statusLayoutManager.showSuccessLayout();
        } else {
            statusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void setListener() {
        okDownload = OkDownload.getInstance();
        adapter = new MyDownloadAdapter(this);
        // The adapter is filled with TYPE_ALL before it is attached, so the first layout already
        // has rows.
        adapter.updateData(MyDownloadAdapter.TYPE_ALL);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // The listener is held by the OkDownload singleton, so onDestroy must remove it, or the
        // singleton keeps a reference to the finished activity.
        okDownload.addOnAllTaskEndListener(this);
    }

    /**
     * notifyItemRemoved animates the row leaving. When rows remain, notifyDataSetChanged then
     * rebinds them all so the positions shift. For example, removing position 2 of 5 leaves a size
     * of 4 and a full rebind. A size of 0 shows the empty view instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteItem(RemoveDownLoadItemEventBus itemEventBus) {
        int position = itemEventBus.getPosition();
        adapter.notifyItemRemoved(position);
        if (itemEventBus.getSize() <= 0) {
            statusLayoutManager.showEmptyLayout();
        } else {

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onAllTaskEnd() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the listener and the adapter's registration are undone here, because setListener
        // set them up for this instance.
        okDownload.removeOnAllTaskEndListener(this);
        adapter.unRegister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every row is rebound on return, so progress that changed while the screen was away is
        // drawn.
        adapter.notifyDataSetChanged();
    }

    private void setTitle() {
        titleBar.initViewsVisible(true, true, false, false);
        titleBar.setAppTitle("我的下载");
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
