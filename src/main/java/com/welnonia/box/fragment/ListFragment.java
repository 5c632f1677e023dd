/*
 * Shows one game ranking list, picked from four by an int argument, with a status layout for
 * loading, empty and error states and no pull-down refresh. A first load (request type 1) and each
 * load more (type 2) call DreamApi.gameRank with a page size of 10, and both answer through one
 * shared callback. Type 1 builds the RecyclerView's adapter and picks the status layout. Type 2
 * appends to that adapter or ends loading. init() must run before loadData(), because loadData()
 * uses the status manager that init() creates.
 */
package com.welnonia.box.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.welnonia.box.R;
import com.welnonia.box.adapter.ListAdapter;
import com.welnonia.box.base.BaseFragment;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.RankModel;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class ListFragment extends BaseFragment implements OnStatusChildClickListener {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Bundle key under which newInstance stores the list index that onCreate reads back.
     */
    private static final String CURRENT_ITEM = "currentItem";
    private StatusLayoutManager statusLayoutManager;
    private ListAdapter adapter;
    //当前显示那个itemTab
    private int currentItem;
    /**
     * Page counters, one for each ranking, all starting at 1. Each instance only ever changes the
     * counter picked by currentItem.
     */
    private int newGamePage = 1;
    private int downloadPage = 1;
    private int bestSellerPage = 1;
    private int popularPage = 1;
    /**
     * reqType 1 is a first load or an error retry, and reqType 2 is a load more. The same callback
     * takes both, so each branch switches on reqType.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onSuccess(int reqType, Response<String> response) {
            LogUtils.e(response.body());
            // A body that is not JSON, is empty or has no data object is handled as a failed
            // request, so the first load shows the error layout.
            RankModel model = null;
            try {
                model = new Gson().fromJson(response.body(), RankModel.class);
            } catch (JsonParseException ignored) {
            }
            if (model == null || model.getData() == null) {
                onFail(reqType, response);
                return;
            }
            // Only code 200 counts as success. Any other code gives the error layout for type 1
            // and goes through onFail for type 2.
            int code = model.getCode();
            switch (reqType) {
                case 1:
                    if (code == 200) {
                        List<RankModel.DataBean.ListBean> list = model.getData().getList();
                        if (list != null && list.size() > 0) {
                            // 首先实例化一个LinearLayoutManager
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            // 设置为垂直布局，这也是默认的
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // 给RecyclerView设置一个LayoutManager
                            recycleView.setLayoutManager(layoutManager);
                            // Every successful type 1 response builds a new layout manager and
                            // adapter, so a retry replaces the list rather than adding to it. The
                            // adapter also receives currentItem.
                            adapter = new ListAdapter(getActivity(), R.layout.list_item, list, currentItem);
                            // 解决闪屏
                            ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
                            // 这一句是处理 高度重新测量 只是最外布局刷新导致的图片闪烁问题
                            adapter.setHasStableIds(true);
                            // 给RecyclerView设置Adapter
                            recycleView.setAdapter(adapter);
                            statusLayoutManager.showSuccessLayout();
                        } else {
                            // A successful response with a null or empty list shows the empty
                            // layout with the "榜单空空如也" text set in init().
                            statusLayoutManager.showEmptyLayout();
                        }
                    } else {
                        statusLayoutManager.showErrorLayout();
                    }
                    break;
                case 2:
                    if (code == 200) {
                        List<RankModel.DataBean.ListBean> list = model.getData().getList();
                        // More data is expected only while pageNum is at most totalPage. For
                        // example, pageNum 3 with totalPage 2 ends loading with no more data. An
                        // empty page, or one without a list, also ends loading.
                        if (model.getData().getPageNum() <= model.getData().getTotalPage()) {
                            if (list == null || list.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // addData uses the adapter built by an earlier successful type 1
                                // response.
                                adapter.addData(list);
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        onFail(reqType, response);
                    }
                    break;
            }
        }

        @Override
        public void onFail(int reqType, Response<String> response) {
            // A type 1 failure only switches to the error layout. Its retry button leads to
            // onErrorChildClick.
            switch (reqType) {
                case 1:
                    statusLayoutManager.showErrorLayout();
                    break;
                case 2:
                    // A failed load more shows a toast, ends the loading and takes this list's page
                    // counter back, so the next attempt asks for the failed page again.
                    ToastUtils.showShort("获取数据失败");
                    // Only the counter of the current list is stepped back. For example, if a
                    // new-game load more for page 3 fails, newGamePage goes back to 2, and the
                    // next load more raises it to 3 again.
                    if (currentItem == 0) newGamePage--;
                    if (currentItem == 1) downloadPage--;
                    if (currentItem == 2) bestSellerPage--;
                    if (currentItem == 3) popularPage--;
                    // Passing false ends the load-more animation as failed, so the footer does not
                    // stay in its loading state.
                    refreshLayout.finishLoadMore(false);
                    break;
            }
        }

        @Override
        public void onFinish(int reqType) {

        }
    };

    /**
     * Keeps the index in the fragment's arguments rather than in a constructor, because Android
     * restores arguments when it recreates a fragment.
     */
    public static ListFragment newInstance(int currentItem) {
        ListFragment fragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CURRENT_ITEM, currentItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, currentItem keeps its default of 0, the new-game list.
        if (getArguments() != null) {
            currentItem = getArguments().getInt(CURRENT_ITEM);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * The status manager is built only once, so later init() calls reuse it along with its layouts
     * and click listener.
     */
    @Override
    protected void init() {
        if (statusLayoutManager == null) {
            statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                    .setOnStatusChildClickListener(this)
                    .setLoadingLayout(R.layout.layout_loading)
                    .setEmptyLayout(R.layout.layout_empty)
                    .setDefaultEmptyText("榜单空空如也")
                    .setErrorLayout(R.layout.layout_error)
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    .setErrorClickViewID(R.id.bt_status_error_click)
                    .build();
        }
        // 禁用下拉刷新，只保留加载更多
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        // Load more does not start while the items do not yet fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //内容跟随偏移
        refreshLayout.setEnableScrollContentWhenRefreshed(true);

        // The counter is raised before the request. onFail lowers it again, so a failed page can
        // be asked for once more.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (currentItem == 0) {
                newGamePage++;
                DreamApi.gameRank("new-game", String.valueOf(newGamePage), "10", 2, myCallBack);
            }
            if (currentItem == 1) {
                downloadPage++;
                DreamApi.gameRank("download", String.valueOf(downloadPage), "10", 2, myCallBack);
            }
            if (currentItem == 2) {
                bestSellerPage++;
                DreamApi.gameRank("best-seller", String.valueOf(bestSellerPage), "10", 2, myCallBack);
            }
            if (currentItem == 3) {
                popularPage++;
                DreamApi.gameRank("popular", String.valueOf(popularPage), "10", 2, myCallBack);
            }
        });
    }

    /**
     * Asks for the page the current counter holds, which is 1 on a new fragment, as a type 1
     * request.
     */
    @Override
    protected void loadData() {
        if (currentItem == 0) {
            DreamApi.gameRank("new-game", String.valueOf(newGamePage), "10", 1, myCallBack);
        }
        if (currentItem == 1) {
            DreamApi.gameRank("download", String.valueOf(downloadPage), "10", 1, myCallBack);
        }
        if (currentItem == 2) {
            DreamApi.gameRank("best-seller", String.valueOf(bestSellerPage), "10", 1, myCallBack);
        }
        if (currentItem == 3) {
            DreamApi.gameRank("popular", String.valueOf(popularPage), "10", 1, myCallBack);
        }
        // The loading layout shows right after the request is sent. Only the callback moves it on
        // to success, empty or error.
        statusLayoutManager.showLoadingLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebinds every row when the tab's visibility changes. The adapter is null until a first
        // load has succeeded.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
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

    /**
     * A retry from the error layout sets the current list's counter back to 1 and repeats the
     * first load as type 1.
     */
    @Override
    public void onErrorChildClick(View v) {
        if (currentItem == 0) {
            newGamePage = 1;
            DreamApi.gameRank("new-game", String.valueOf(newGamePage), "10", 1, myCallBack);
        }
        if (currentItem == 1) {
            downloadPage = 1;
            DreamApi.gameRank("download", String.valueOf(downloadPage), "10", 1, myCallBack);
        }
        if (currentItem == 2) {
            bestSellerPage = 1;
            DreamApi.gameRank("best-seller", String.valueOf(bestSellerPage), "10", 1, myCallBack);
        }
        if (currentItem == 3) {
            popularPage = 1;
            DreamApi.gameRank("popular", String.valueOf(popularPage), "10", 1, myCallBack);
        }
        statusLayoutManager.showLoadingLayout();
    }

    /**
     * These status click events take no action.
     */
    @Override
    public void onCustomerChildClick(View v) {

    }

    @Override
    public void onEmptyChildClick(View v) {

    }
}
