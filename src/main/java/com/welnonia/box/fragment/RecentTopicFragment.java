/*
 * Always lands on the empty state. init builds a StatusLayoutManager around the refresh layout
 * once and turns off pull-to-refresh and load-more; loadData only switches to the empty layout.
 * The three status click callbacks do nothing, so taps on the empty or error views have no effect.
 */
package com.welnonia.box.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welnonia.box.R;
import com.welnonia.box.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 最近浏览的话题。浏览过的话题没有本地记录，所以这里只显示空状态。
 */
public class RecentTopicFragment extends BaseFragment implements OnStatusChildClickListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private StatusLayoutManager statusLayoutManager;

    /**
     * The bundle is empty but set, so getArguments returns a bundle rather than null.
     */
    public static RecentTopicFragment newInstance() {

        Bundle args = new Bundle();

        RecentTopicFragment fragment = new RecentTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recent_topic;
    }

    @Override
    protected void init() {
        // Built once per instance, so a repeated init keeps the same manager; the error layout's
        // retry view is bt_status_error_click.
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
        // With both gestures off, the refresh layout only serves as the view the status layouts
        // are shown over.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void loadData() {
        // Depends on init having run first, because statusLayoutManager is null until then.
        statusLayoutManager.showEmptyLayout();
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
