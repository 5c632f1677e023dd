/*
 * Shows games in two columns: a left list of categories from DreamApi.getParams(3, …) and a right,
 * paged list of that category's games from DreamApi.gameList. Right-list loads start from a
 * LoadRightDataEvent on the EventBus, registered in initData and unregistered in onDestroy;
 * loadRightRvData resets page and sends request id 1, while load-more raises page and sends id 2
 * for the current sortId. myCallBack replaces the adapter on id 1 and appends on id 2, and the
 * status layout shows loading, empty, error or content, with its retry asking again for categories
 * or games.
 */
package com.welnonia.box.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.R;
import com.welnonia.box.adapter.LeftGameAdapter;
import com.welnonia.box.adapter.RightGameAdapter;
import com.welnonia.box.base.BaseBottomFragment;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.GameSortBean;
import com.welnonia.box.model.ParamsBean;
import com.welnonia.box.model.RightGameBean;
import com.welnonia.box.model.event.LoadRightDataEvent;
import com.welnonia.box.ui.SearchActivity;
import com.welnonia.box.widgets.MyAppTitle;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own status-layout click listener; only the error view's retry button does anything.
 */
public class GameFragment extends BaseBottomFragment implements OnStatusChildClickListener {

    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.rv_sort_left)
    RecyclerView rvSortLeft;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_sort_right)
    RecyclerView rvSortRight;

    private LeftGameAdapter leftGameAdapter;
    private RightGameAdapter rightGameAdapter;
    /**
     * Filled from the params response and handed to LeftGameAdapter as its data.
     */
    private final List<GameSortBean> mLeftList = new ArrayList<>();
    /**
     * Holds the list from the latest games response; on id 2 it is overwritten with only that
     * page, whose items are then appended to the adapter.
     */
    private List<RightGameBean.DataBean.ListBean> mRightList;
    /**
     * Page of the right list last requested; load-more pre-increments it and a failed load-more
     * decrements it.
     */
    private int page = 1;
    /**
     * Category value sent with load-more and retry requests; it starts as "0" and changes only
     * when a left row is tapped, while the first-page request in loadRightRvData uses the event's
     * id. sortName travels with it into each new RightGameAdapter.
     */
    private String sortId = "0";
    private String sortName;
    private StatusLayoutManager statusLayoutManager;//多状态
    /**
     * Kept so the error view's retry can resend the categories request with the same handling.
     */
    private MyCallBack paramsCallBack;//分类请求回调

    public static GameFragment newInstance() {
        GameFragment fragment = new GameFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean setFragmentTarget() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    protected void initData() {
        //必须调用该方法，防止内容与顶部衔接
        ImmersionBar.setTitleBar(getActivity(), titleBar);
        //沉浸式状态栏颜色
        ImmersionBar.with(this).statusBarColor(R.color.app_common_color).init();
        //注册eventBus
        EventBus.getDefault().register(this);
        setTitle();

        //多状态
        if (statusLayoutManager == null) {
            statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                    .setOnStatusChildClickListener(this)
                    .setLoadingLayout(R.layout.layout_loading)
                    .setEmptyLayout(R.layout.layout_empty)
                    .setDefaultEmptyText("该分类下暂无游戏")
                    .setErrorLayout(R.layout.layout_error)
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    .setErrorClickViewID(R.id.bt_status_error_click)
                    .build();
        }
        // Pull-down refresh is off; the right list reloads only through category events or the
        // error retry.
        refreshLayout.setEnableRefresh(false);//禁用掉自带的刷新
        refreshLayout.setEnableLoadMore(true);//是否同时启用上下拉加载更多功能
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//启用false不能触发加载事件
        refreshLayout.setEnableScrollContentWhenRefreshed(true);//刷新完成时滚动列表显示新的内容
        refreshLayout.setDragRate(0.2f);//调整有效拖动距离和高度的百分比阻尼系数(默认为0.5表示手指拖动空间距离的一半)

        //上拉加载
        refreshLayout.setOnLoadMoreListener(refreshLayout -> DreamApi.gameList(sortId, String.valueOf((++page)), "10", 2, myCallBack));

        //获取游戏左侧边栏数据（失败时错误页的重新加载再用 paramsCallBack 请求一次）
        DreamApi.getParams(3, paramsCallBack = new MyCallBack() {
            @Override
            public void onSuccess(int requestId, Response<String> response) {
                // A body that is not valid JSON, is empty or has no data object goes to onFail and
                // shows the error view.
                ParamsBean bean = null;
                try {
                    bean = new Gson().fromJson(response.body(), ParamsBean.class);
                } catch (JsonParseException ignored) {
                }
                if (bean == null || bean.getData() == null) {
                    onFail(requestId, response);
                    return;
                }
                int code = bean.getCode();
                if (code == 200) {
                    List<ParamsBean.DataBean.GameTypesBean> gameTypes = bean.getData().getGameTypes();
                    // An empty or absent category list still builds the left adapter, only with no
                    // rows.
                    if (gameTypes != null && gameTypes.size() > 0) {
                        for (int i = 0; i < gameTypes.size(); i++) {
                            GameSortBean gameSortBean = new GameSortBean();
                            gameSortBean.id = gameTypes.get(i).getId();
                            gameSortBean.name = gameTypes.get(i).getName();
                            gameSortBean.value = gameTypes.get(i).getValue();
                            mLeftList.add(gameSortBean);
                        }
                    }
                    //创建左侧布局管理器
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvSortLeft.setLayoutManager(manager);

                    leftGameAdapter = new LeftGameAdapter(getActivity(), R.layout.recycler_view_item_search_sort_left, mLeftList);
                    leftGameAdapter.setSelectedPosition(0, 0);
                    rvSortLeft.setAdapter(leftGameAdapter);

                    //左侧边栏点击事件
                    leftGameAdapter.setOnItemClickListener((adapter, view, position) -> {
                        GameSortBean gameSortBean = (GameSortBean) adapter.getData().get(position);
                        sortId = gameSortBean.value;
                        sortName = gameSortBean.name;

                        // The category's value, not its id, becomes sortId, and Integer.parseInt
                        // needs it to be integer text or it throws NumberFormatException; e.g.
                        // value "5" gives sortId "5" and passes 5.
                        leftGameAdapter.setSelectedPosition(position, Integer.parseInt(sortId));
                    });
                } else {
                    onFail(requestId, response);
                }
            }

            @Override
            public void onFail(int requestId, Response<String> response) {
                // Any categories failure, including a non-200 code, shows the shared error view;
                // onErrorChildClick then retries this request while leftGameAdapter is still null.
                statusLayoutManager.showErrorLayout();
            }

            @Override
            public void onFinish(int requestId) {

            }
        });
    }

    @Override
    public void initImmersionBar() {

    }

    @OnClick({R.id.searchRl})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.searchRl:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadRightDataEvent(LoadRightDataEvent event) {
        // Runs on the main thread, so it can touch views directly; each event restarts the right
        // list at page 1 for the event's category.
        loadRightRvData(event.getSortId());
    }

    private void setTitle() {
        titleBar.initViewsVisible(false, true, true, false);
        titleBar.setAppTitle("游戏");
        titleBar.setRightIcon(R.drawable.search_icon);
        titleBar.setOnRightButtonClickListener(v -> {
            // Records an analytics event tagged with its source before opening search; the
            // searchRl click opens search without it.
            HashMap<String, String> map = new HashMap<>();
            map.put("from", "游戏分类模块");
            MobclickAgent.onEvent(getActivity(), "button_home_activity_search_click", map);
            startActivity(new Intent(getActivity(), SearchActivity.class));
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    /**
     * 反注册eventbus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 置空适配器，回收的行注销各自注册在全局下载任务上的监听
     */
    @Override
    public void onDestroyView() {
        rvSortRight.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * http请求
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onSuccess(int requestId, Response<String> response) {
            LogUtils.e(response.body());
            RightGameBean bean = null;
            try {
                bean = new Gson().fromJson(response.body(), RightGameBean.class);
            } catch (JsonParseException ignored) {
            }
            if (bean == null || bean.getData() == null) {
                onFail(requestId, response);
                return;
            }
            int code = bean.getCode();
            // Request id 1 is the first page of a category or a retry; id 2 is load-more.
            switch (requestId) {
                case 1:
                    if (code == 200) {
                        mRightList = bean.getData().getList();
                        if (mRightList == null || mRightList.size() <= 0) {
                            statusLayoutManager.showEmptyLayout();
                        } else {
                            //创建右侧布局管理器
                            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvSortRight.setLayoutManager(manager);
                            rvSortRight.setItemViewCacheSize(10);
                            // A fresh adapter is built for each first-page response, carrying the
                            // sortId and sortName current at that moment.
                            rightGameAdapter = new RightGameAdapter(getActivity(), R.layout.game_sort_item, mRightList, sortId, sortName);
                            //取消recycleview刷新动画
                            ((SimpleItemAnimator) rvSortRight.getItemAnimator()).setSupportsChangeAnimations(false);
                            // Stable ids are set before the adapter is attached, because
                            // RecyclerView refuses that change once the adapter has registered
                            // observers; the earlier cast holds for RecyclerView's default item
                            // animator.
                            rightGameAdapter.setHasStableIds(true);
                            rvSortRight.setAdapter(rightGameAdapter);
                            statusLayoutManager.showSuccessLayout();
                        }
                    } else {
                        statusLayoutManager.showErrorLayout();
                    }
                    break;
                case 2:
                    if (code == 200) {
                        mRightList = bean.getData().getList();
                        // E.g. with totalPage 4, a response for page 4 with items is appended,
                        // while one for page 5 only shows the toast.
                        int page = bean.getData().getPageNum();
                        int totalPage = bean.getData().getTotalPage();
                        // If the server page is past the total, or the list is empty or absent, the user
                        // gets a toast. Load-more is finished normally rather than marked as
                        // having no more data, so it can fire again.
                        if (page <= totalPage) {
                            if (mRightList == null || mRightList.size() == 0) {
                                ToastUtils.showShort("没有更多了");
                            } else {
                                rightGameAdapter.addData(mRightList);
                            }
                            //结束加载
                            refreshLayout.finishLoadMore();
                        } else {
                            //当page>totalPage提示数据全部加载完成
                            ToastUtils.showShort("没有更多了");
                            refreshLayout.finishLoadMore();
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
                    statusLayoutManager.showErrorLayout();
                    break;
                case 2:
                    // 加载更多失败：结束加载并退回页码，下次仍请求这一页
                    ToastUtils.showShort("获取数据失败");
                    // E.g. page 1, load-more sends 2, the request fails and page goes back to 1,
                    // so the next pull sends 2 again.
                    page--;
                    refreshLayout.finishLoadMore(false);
                    break;
            }
        }

        @Override
        public void onFinish(int requestId) {

        }
    };

    /**
     * 加载右sideRecycleView数据
     *
     * @param sortIdValue：分类id
     */
    private void loadRightRvData(int sortIdValue) {
        // Resetting here makes the next load-more ask for page 2 of the new category.
        page = 1;
        DreamApi.gameList(String.valueOf(sortIdValue), String.valueOf(page), "10", 1, myCallBack);
        //开始请求数据时启动多布局
        statusLayoutManager.showLoadingLayout();
    }

    /**
     * 页面可见时每次都重新刷新一下list中的数据
     */
    @Override
    public void onResume() {
        super.onResume();
        if (rightGameAdapter != null) {
            // Only runs once a successful games page has created the adapter.
            rightGameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEmptyChildClick(View view) {

    }

    @Override
    public void onErrorChildClick(View view) {//刷新事件
        if (leftGameAdapter == null) { //分类还没取到：重新请求分类，成功后会加载第一个分类的游戏
            DreamApi.getParams(3, paramsCallBack);
            statusLayoutManager.showLoadingLayout();
            return;
        }
        // Retries the current sortId at the current page value with id 1, so a success replaces
        // the right list with that page.
        DreamApi.gameList(sortId, String.valueOf(page), "10", 1, myCallBack);
        statusLayoutManager.showLoadingLayout();
    }

    @Override
    public void onCustomerChildClick(View view) {

    }
}
