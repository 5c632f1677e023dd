/*
 * Shows the message notification list inside a refresh layout, with loading, empty and error
 * states handled by StatusLayoutManager. setListener builds the state manager and shows loading,
 * then processLogic picks the empty or list state, so setListener must run first. The title bar's
 * back button closes the screen.
 */
package com.welnonia.box.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welnonia.box.R;
import com.welnonia.box.adapter.MessageAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.model.MessageBean;
import com.welnonia.box.widgets.MyAppTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class MessageActivity extends BaseActivity implements OnStatusChildClickListener {
    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private StatusLayoutManager statusLayoutManager;
    private MessageAdapter adapter;
    private List<MessageBean> data;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initView() {
        setTitle();
    }

    @Override
    public void setListener() {
        // Built only once, so a second setListener call reuses the same manager instead of
        // wrapping the refresh layout again.
        if (statusLayoutManager == null) {
            statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                    .setOnStatusChildClickListener(this)
                    .setLoadingLayout(R.layout.layout_loading)
                    .setEmptyLayout(R.layout.layout_empty)
                    .setDefaultEmptyText("还没有消息通知哦")
                    .setErrorLayout(R.layout.layout_error)
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    .setErrorClickViewID(R.id.bt_status_error_click)
                    .build();
        }
        statusLayoutManager.showLoadingLayout();
        refreshLayout.setEnableLoadMore(true);
        // Load-more is allowed but does not trigger while the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Pull-to-refresh ends at once without reloading anything.
            refreshlayout.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {

        });
    }

    @Override
    public void processLogic() {
        data = new ArrayList<>();
        // The list is created empty just above, so this call switches the loading state to the
        // empty state.
        if (data.size() == 0) statusLayoutManager.showEmptyLayout();
        else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter gets the same list instance, so later changes to data appear after the
            // adapter is notified.
            adapter = new MessageAdapter(this, R.layout.message_item, data);
            recyclerView.setAdapter(adapter);
            statusLayoutManager.showSuccessLayout();
        }
    }

    // 设置appbar
    private void setTitle() {
        // Shows the first two title bar elements and hides the other two; the left button closes
        // the screen.
        titleBar.initViewsVisible(true, true, false, false);
        titleBar.setAppTitle("消息通知");
        titleBar.setOnLeftButtonClickListener(view -> finish());
    }

    @Override
    public void onCustomerChildClick(View view) {

    }

    @Override
    public void onEmptyChildClick(View view) {

    }

    @Override
    public void onErrorChildClick(View view) {

    }
}
