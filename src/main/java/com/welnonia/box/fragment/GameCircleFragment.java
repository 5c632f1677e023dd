/*
 * Shows a paged list of game-circle posts under a title bar with a search button, inside a
 * pull-to-refresh layout wrapped by a multi-state view (loading, empty, error, content). initData
 * sets up the status bar, title, states and refresh listeners, then asks for page 1. Every request
 * goes through DreamApi.momentList with page size "10" and the shared myCallBack, using request id
 * 1 for a first page or refresh and 2 for load-more. The callback rebuilds the adapter on id 1 and
 * appends on id 2, and pageNum is the counter that refresh and retry reset, load-more raises and a
 * failed load-more lowers.
 */
package com.welnonia.box.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welnonia.box.R;
import com.welnonia.box.adapter.GameCircleAdapter;
import com.welnonia.box.base.BaseBottomFragment;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.GameCircleBean;
import com.welnonia.box.ui.GameCircleDetailActivity;
import com.welnonia.box.ui.SearchActivity;
import com.welnonia.box.widgets.MyAppTitle;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Acts as its own status-layout click listener; only the error view's retry button does anything.
 */
public class GameCircleFragment extends BaseBottomFragment implements OnStatusChildClickListener {

    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page last requested; it is incremented before a load-more request is sent, so the first
     * load-more after page 1 asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Null until the first successful first-page response with items; load-more responses append
     * to whichever instance is current.
     */
    private GameCircleAdapter adapter;//游戏圈适配器
    private StatusLayoutManager statusLayoutManager;//多状态

    public static GameCircleFragment newInstance() {
        GameCircleFragment gameCircleFragment = new GameCircleFragment();
        Bundle args = new Bundle();
        gameCircleFragment.setArguments(args);
        return gameCircleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_circle;
    }

    @Override
    protected boolean setFragmentTarget() {
        return false;
    }

    @Override
    protected void initData() {
        //必须调用该方法，防止内容与顶部衔接
        ImmersionBar.setTitleBar(getActivity(), titleBar);
        //沉浸式状态栏颜色
        ImmersionBar.with(this).statusBarColor(R.color.app_common_color).init();

        //设置标题栏
        setTitle();

        //多状态布局
        if (statusLayoutManager == null) {
            // Built only once and kept across later initData calls; the error layout's button with
            // id bt_status_error_click is routed to onErrorChildClick.
            statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                    .setOnStatusChildClickListener(this)
                    .setLoadingLayout(R.layout.layout_loading)
                    .setEmptyLayout(R.layout.layout_empty)
                    .setDefaultEmptyText("游戏圈暂时没有内容")
                    .setErrorLayout(R.layout.layout_error)
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    .setErrorClickViewID(R.id.bt_status_error_click)
                    .build();
        }
        // Loading stays visible until the first response picks the empty, error or content state.
        statusLayoutManager.showLoadingLayout();

        //配置刷新框架
        refreshLayout.setEnableLoadMore(true);//是否启用上下拉加载更多功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//启用false不能触发加载事件

        //下拉刷新重新请求数据
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1 with request id 1, so its response replaces the whole
            // list instead of appending to it.
            pageNum = 1;
            DreamApi.momentList(String.valueOf(pageNum), "10", 1, myCallBack);
        });

        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> DreamApi.momentList(String.valueOf((++pageNum)), "10", 2, myCallBack));

        //获取游戏圈数据
        DreamApi.momentList(String.valueOf(pageNum), "10", 1, myCallBack);
    }

    @Override
    public void initImmersionBar() {

    }

    private void setTitle() {
        titleBar.initViewsVisible(false, true, true, false);
        titleBar.setAppTitle("游戏圈");
        titleBar.setRightIcon(R.drawable.search_icon);
        titleBar.setOnRightButtonClickListener(v -> {
            startActivity(new Intent(getActivity(), SearchActivity.class));
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    /**
     * http请求
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onSuccess(int requestId, Response<String> response) {
            LogUtils.e(response.body());
            // A body that is not valid JSON, is empty or has no data object is handled as a failed
            // request.
            GameCircleBean bean = null;
            try {
                bean = new Gson().fromJson(response.body(), GameCircleBean.class);
            } catch (JsonParseException ignored) {
            }
            if (bean == null || bean.getData() == null) {
                onFail(requestId, response);
                return;
            }
            int code = bean.getCode();
            // Request id 1 is a first page (first load, pull-to-refresh or error retry); id 2 is a
            // load-more page.
            switch (requestId) {
                case 1:
                    if (code == 200) {
                        List<GameCircleBean.DataBean.ListBean> data = bean.getData().getList();
                        if (data == null || data.size() == 0) {
                            statusLayoutManager.showEmptyLayout();
                        } else {
                            // Each first-page success builds a fresh layout manager and adapter
                            // over the returned list, so pages appended before a refresh are
                            // dropped.
                            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(manager);
                            recyclerView.setItemViewCacheSize(10);
                            adapter = new GameCircleAdapter(getActivity(), R.layout.game_circle_item, data);
                            recyclerView.setAdapter(adapter);
                            //子控件点击事件
                            adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                                // Reads the row from the adapter's current data, so rows added by
                                // load-more resolve to the tapped item; the detail screen gets its
                                // id and title as LINK_ID and LINK_NAME.
                                GameCircleBean.DataBean.ListBean listBean = (GameCircleBean.DataBean.ListBean) baseQuickAdapter.getData().get(position);
                                Intent intent = new Intent(getActivity(), GameCircleDetailActivity.class);
                                intent.putExtra("LINK_ID", listBean.getId());
                                intent.putExtra("LINK_NAME", listBean.getTitle());
                                startActivity(intent);
                            });
                            //条目点击事件
                            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                                GameCircleBean.DataBean.ListBean listBean = (GameCircleBean.DataBean.ListBean) baseQuickAdapter.getData().get(position);
                                Intent intent = new Intent(getActivity(), GameCircleDetailActivity.class);
                                intent.putExtra("LINK_ID", listBean.getId());
                                intent.putExtra("LINK_NAME", listBean.getTitle());
                                startActivity(intent);
                            });
                            statusLayoutManager.showSuccessLayout();
                        }
                    } else {
                        statusLayoutManager.showErrorLayout();
                    }
                    //关闭刷新
                    refreshLayout.finishRefresh();
                    break;
                case 2:
                    if (code == 200) {
                        List<GameCircleBean.DataBean.ListBean> data = bean.getData().getList();
                        // Paging is judged by the page numbers in the response, not by pageNum;
                        // e.g. with totalPage 3, a response for page 3 with items is appended,
                        // while one for page 4 ends paging.
                        int page = bean.getData().getPageNum();
                        int totalPage = bean.getData().getTotalPage();
                        if (page <= totalPage) {
                            // A page inside the range that comes back empty or without a list is
                            // also treated as the end of the data.
                            if (data == null || data.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                adapter.addData(data);
                                //结束加载
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            //当page>totalPage提示数据全部加载完成
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        onFail(requestId, response);
                    }
                    break;
            }
        }

        @Override
        public void onFail(int requestId, Response<String> response) {
            switch (requestId) {
                case 1:
                    // A first-page failure shows the error view, whose retry button asks for page
                    // 1 again.
                    statusLayoutManager.showErrorLayout();
                    break;
                case 2:
                    // A failed load-more shows a toast, ends the footer's loading and takes pageNum
                    // back, so the next attempt asks for the same page again.
                    ToastUtils.showShort("获取数据失败");
                    // E.g. pageNum 2, load-more sends 3, the request fails and pageNum goes back
                    // to 2, so the next pull sends 3 again.
                    pageNum--;
                    // Passing false reports the load as unsuccessful to the footer instead of
                    // finishing it normally.
                    refreshLayout.finishLoadMore(false);
                    break;
            }
        }

        @Override
        public void onFinish(int requestId) {

        }
    };

    @Override
    public void onEmptyChildClick(View view) {

    }

    @Override
    public void onErrorChildClick(View view) {//刷新事件
        // Retry resets to page 1 with id 1, the same request a pull-to-refresh sends.
        pageNum = 1;
        DreamApi.momentList(String.valueOf(pageNum), "10", 1, myCallBack);
    }

    @Override
    public void onCustomerChildClick(View view) {

    }
}
