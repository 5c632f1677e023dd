/*
 * Shows the stored user's collected items as a paged list, ten per request, through
 * DreamApi.myCollection and one shared callback. initView sends the first request with flag 1 and
 * shows the loading view. A flag 1 response builds the adapter and switches the status layout to
 * content, empty or error. A load-more with a stored user asks for the next page with flag 2, and
 * its response appends rows or ends loading with no more data. The page field is shared by
 * initView, the load-more listener, both callback methods and the error retry. Each request takes
 * the user ID from the first row of the local User table, or an empty string when that table has
 * no rows.
 */
package com.welnonia.box.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.adapter.MyCollectionAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.MyCollectionBean;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.model.event.CollectionCancelEvent;
import com.welnonia.box.widgets.MyAppTitle;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionActivity extends BaseActivity implements OnStatusChildClickListener {
    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private StatusLayoutManager statusLayoutManager;
    private List<MyCollectionBean> data;
    private MyCollectionAdapter adapter;
    /**
     * This is the page the next request asks for. Load-more pre-increments it, so after two
     * load-mores it is 3; a failed load-more steps it back. A retry from the error view resets it
     * to 1.
     */
    private int page = 1;
    /**
     * The flag tells the callback which request answered. Flag 1 comes from the first page, from
     * the error retry and from a load-more with no stored user; flag 2 comes from a load-more with
     * a user.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        // The body is parsed before the flag is checked, so both branches read the same code and
        // data.
        @Override
        public void onSuccess(int flag, Response<String> response) {
            LogUtils.e(response.body());
            MyCollectionBean myCollectionBean = new Gson().fromJson(response.body(), MyCollectionBean.class);
            int code = myCollectionBean.getCode();
            switch (flag) {
                case 1:
                    if (code == 200) {
                        final List<MyCollectionBean.DataBean.ListBean> list = myCollectionBean.getData().getList();
                        // An empty result shows the empty view instead of attaching an adapter
                        // with no rows.
                        if (list != null && list.size() > 0) {
                            // The layout manager and adapter are created anew on every flag 1
                            // success. A retry therefore replaces any rows shown before with the
                            // fresh page 1.
                            final LinearLayoutManager manager = new LinearLayoutManager(MyCollectionActivity.this);
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(manager);
                            adapter = new MyCollectionAdapter(MyCollectionActivity.this, R.layout.my_collection_item, list);
                            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                            // Change animations are turned off on the line above. With stable IDs,
                            // RecyclerView can match rows across updates without flashing them.
                            adapter.setHasStableIds(true);
                            recyclerView.setAdapter(adapter);
                            statusLayoutManager.showSuccessLayout();
                        } else {
                            statusLayoutManager.showEmptyLayout();
                        }
                    } else {
                        // A non-200 code shows the error view. Its retry button leads to
                        // onErrorChildClick.
                        statusLayoutManager.showErrorLayout();
                    }
                    // A load-more with no stored user comes here too.
                    refreshLayout.finishLoadMore();
                    break;
                case 2:
                    if (code == 200) {
                        // A missing list counts as an empty page.
                        final List<MyCollectionBean.DataBean.ListBean> list = myCollectionBean.getData().getList();
                        final int pageNum = myCollectionBean.getData().getPageNum();
                        final int totalPage = myCollectionBean.getData().getTotalPage();
                        // The server's pageNum is checked against totalPage. For example, with
                        // totalPage 3, a response with pageNum 2 and rows appends those rows and
                        // keeps load-more open. A response with pageNum 4 ends with no more data.
                        if (pageNum <= totalPage) {
                            if (list == null || list.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // addData appends to the adapter built in the flag 1 branch, so
                                // that branch must have succeeded first.
                                adapter.addData(list);
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // This undoes the ++page done in the load-more listener, so the next pull
                        // asks for the same page again. For example, if page 3 fails, page drops
                        // to 2 and the next pull asks for 3.
                        page--;
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showShort("数据加载失败");
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFinish(int flag) {

        }

        @Override
        public void onFail(int flag, Response<String> response) {
            // Flag 1 failures replace the screen with the error view. Flag 2 failures end the
            // load-more, step the page back and show a toast, so the pages already loaded stay
            // visible and the same page is asked for again.
            switch (flag) {
                case 1:
                    statusLayoutManager.showErrorLayout();
                    // Load-more is also ended here because a load-more with no stored user is sent
                    // with flag 1.
                    refreshLayout.finishLoadMore(false);

                    break;
                case 2:
                    page--;
                    refreshLayout.finishLoadMore(false);
                    ToastUtils.showShort("数据加载失败");
                    break;

                default:
                    break;

            }
        }
    };

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_my_collection);
    }

    @Override
    public void initView() {
        setTitle();
        //加载、空、错误状态的布局
        if (statusLayoutManager == null) {
            // The status layout wraps refreshLayout, so the loading, empty and error views take
            // its place. The null check keeps a single instance if initView runs again.
            statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout).setOnStatusChildClickListener(this).setLoadingLayout(R.layout.layout_loading).
                    setEmptyLayout(R.layout.layout_empty).setDefaultEmptyText("收藏列表为空")
                    .setErrorLayout(R.layout.layout_error)
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    .setErrorClickViewID(R.id.bt_status_error_click).build();
        }
        //获取数据
        List<User> users = App.getDaoSession().getUserDao().queryBuilder().list();
        if (users == null || users.size() == 0) {
            DreamApi.myCollection("", String.valueOf(page), "10", 1, myCallBack);
        } else {
            DreamApi.myCollection(users.get(0).getUserId(), String.valueOf(page), "10", 1, myCallBack);
        }
        // The request has already been sent when the loading view is shown; the callback replaces
        // the loading view later.
        statusLayoutManager.showLoadingLayout();
        // Pull-to-refresh is off, so paging happens only through load-more. Load-more does not
        // trigger while the rows do not fill the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // The user table is read again on every pull. With a user, page is pre-incremented, so a
        // pull from page 1 asks for page 2 with flag 2. Without a user, the current page is asked
        // for with flag 1, which rebuilds the list.
        refreshLayout.setOnLoadMoreListener((refreshLayout1) ->
        {
            List<User> currentUsers = App.getDaoSession().getUserDao().queryBuilder().list();
            if (currentUsers == null || currentUsers.size() == 0) {
                DreamApi.myCollection("", String.valueOf(page), "10", 1, myCallBack);
            } else {
                DreamApi.myCollection(currentUsers.get(0).getUserId(), String.valueOf(++page), "10", 2, myCallBack);
            }
        });
    }

    /**
     * Any cancel event switches to the empty view, whatever rows remain. Delivery on the main
     * thread lets it touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCollection(CollectionCancelEvent event) {
        statusLayoutManager.showEmptyLayout();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //回收收藏列表的行，行的下载监听随之注销
        recyclerView.setAdapter(null);
    }

    private void setTitle() {
        titleBar.initViewsVisible(true, true, false, false);
        titleBar.setAppTitle("我的收藏");
        // The left title button closes the activity.
        titleBar.setOnLeftButtonClickListener((view) ->
        {
            this.finish();
        });
    }

    @Override
    public void onErrorChildClick(View view) {
        // A retry starts again from page 1, and flag 1 rebuilds the adapter from that page.
        page = 1;
        List<User> users = App.getDaoSession().getUserDao().queryBuilder().list();
        if (users == null || users.size() == 0) {
            DreamApi.myCollection("", String.valueOf(page), "10", 1, myCallBack);
        } else {
            DreamApi.myCollection(users.get(0).getUserId(), String.valueOf(page), "10", 1, myCallBack);
        }
    }

    @Override
    public void onEmptyChildClick(View view) {

    }

    @Override
    public void onCustomerChildClick(View view) {

    }
}
