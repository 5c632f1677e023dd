/*
 * Lists the game-circle posts that name one game, taken from the "title" intent extra, with
 * pull-to-refresh and paging. initView builds the status layout and wires refresh to
 * loadFirstPage() and load-more to the next page, and processLogic triggers the first load. Both
 * kinds of request go through DreamApi.momentList to myCallBack, where request id 1 or 2 selects
 * rebuild or append. pageNum is shared by the listeners and the callback, which rolls it back when
 * a page fails. ofThisGame filters posts on the client, and tapping a post opens
 * GameCircleDetailActivity.
 */
package com.welnonia.box.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welnonia.box.R;
import com.welnonia.box.adapter.GameCircleAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.GameCircleBean;
import com.welnonia.box.widgets.MyAppTitle;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Shows a game's circle, the game-circle posts that name the "title" game, inside a refresh layout
 * with loading, empty and error states; paged ten at a time as in the 游戏圈 tab.
 */
public class LabelGameCircleActivity extends BaseActivity implements OnStatusChildClickListener {

    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null when the intent has no "title" extra; ofThisGame then keeps no post, so the empty
     * layout shows.
     */
    private String title;
    private GameCircleAdapter adapter;
    private List<GameCircleBean> data;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Number of the last page requested; it starts at 1, is reset by loadFirstPage and is
     * pre-incremented by load-more.
     */
    private int pageNum = 1;

    @Override
    public void processLogic() {
        loadFirstPage();
    }

    /** Restarts paging: request id 1 rebuilds the list from page one. */
    private void loadFirstPage() {
        pageNum = 1;
        DreamApi.momentList(String.valueOf(pageNum), "10", 1, myCallBack);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_label_game_circle);
    }


    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        setTitle(title);
        // Built only on the first call, so running initView again reuses the same manager and
        // listeners.
        if (statusLayoutManager == null) {
            statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                    // 设置监听器
                    .setOnStatusChildClickListener(this)
                    // 设置加载中布局
                    .setLoadingLayout(R.layout.layout_loading)
                    // 设置空数据布局
                    .setEmptyLayout(R.layout.layout_empty)
                    // 修改空数据提示文字
                    .setDefaultEmptyText("游戏圈暂时没有内容")
                    // 设置错误布局
                    .setErrorLayout(R.layout.layout_error)
                    // 设置错误布局重试按钮字体颜色
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    // 设置错误布局重试按钮 id
                    .setErrorClickViewID(R.id.bt_status_error_click)
                    .build();
        }
        // The loading layout stays until the first response switches it to content, empty or
        // error.
        statusLayoutManager.showLoadingLayout();
        refreshLayout.setEnableLoadMore(true);
        // Load more is enabled only once the list fills the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadFirstPage());
        // Increments before sending, so after page 1 the next pull-up asks for page "2"; failure
        // paths undo the step.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> DreamApi.momentList(String.valueOf((++pageNum)), "10", 2, myCallBack));

    }

    /** Request id 1 rebuilds the list from page one, request id 2 appends the next page. */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onSuccess(int requestId, Response<String> response) {
            // The body is parsed whatever its code; a code of 200 is the only success, and
            // anything else counts as a server-side failure.
            GameCircleBean bean = new Gson().fromJson(response.body(), GameCircleBean.class);
            int code = bean.getCode();
            switch (requestId) {
                case 1:
                    if (code == 200) {
                        // Only page one's posts are filtered here. If none of its ten posts name
                        // this game, the empty layout shows even if later pages would have
                        // matches.
                        List<GameCircleBean.DataBean.ListBean> data = ofThisGame(bean.getData().getList());
                        if (data.size() == 0) {
                            statusLayoutManager.showEmptyLayout();
                        } else {
                            // A fresh layout manager and adapter are set on every successful
                            // refresh, so the old list is dropped rather than merged.
                            recyclerView.setLayoutManager(new LinearLayoutManager(LabelGameCircleActivity.this));
                            adapter = new GameCircleAdapter(LabelGameCircleActivity.this, R.layout.game_circle_item, data);
                            recyclerView.setAdapter(adapter);
                            // Item clicks and child-view clicks both open the tapped post.
                            adapter.setOnItemChildClickListener(LabelGameCircleActivity.this::openPost);
                            adapter.setOnItemClickListener(LabelGameCircleActivity.this::openPost);
                            statusLayoutManager.showSuccessLayout();
                        }
                    } else {
                        statusLayoutManager.showErrorLayout();
                    }
                    // Stops the pull-down spinner whether the code was 200 or not.
                    refreshLayout.finishRefresh();
                    break;
                case 2:
                    if (code == 200) {
                        List<GameCircleBean.DataBean.ListBean> data = bean.getData().getList();
                        // Paging ends when the server's pageNum exceeds totalPage or the page is
                        // empty; with totalPage 3, a reply for page 4 shows no more data. The
                        // check uses the unfiltered list, so a page whose posts all name other
                        // games still counts as data and appends nothing.
                        if (bean.getData().getPageNum() > bean.getData().getTotalPage() || data == null || data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            adapter.addData(ofThisGame(data));
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // A non-200 reply rolls back like a network failure: if page 3 fails,
                        // pageNum returns to 2 and the next pull-up asks for 3 again.
                        pageNum--;
                        refreshLayout.finishLoadMore(false);
                    }
                    break;
            }
        }

        @Override
        public void onFail(int requestId, Response<String> response) {
            switch (requestId) {
                case 1:
                    // Shows the error layout, whose retry button leads to onErrorChildClick and a
                    // fresh first page.
                    statusLayoutManager.showErrorLayout();
                    break;
                case 2:
                    // The same page is asked for on the next pull-up.
                    pageNum--;
                    refreshLayout.finishLoadMore(false);
                    ToastUtils.showShort("获取数据失败");
                    break;
            }
        }

        @Override
        public void onFinish(int requestId) {

        }
    };

    /** The posts whose game names (split as GameCircleAdapter splits them) include this page's game. */
    private List<GameCircleBean.DataBean.ListBean> ofThisGame(List<GameCircleBean.DataBean.ListBean> list) {
        // Always returns a new list, which is empty for null input.
        List<GameCircleBean.DataBean.ListBean> kept = new ArrayList<>();
        if (list != null) {
            for (GameCircleBean.DataBean.ListBean item : list) {
                // The game field is split on the full-width comma U+FF0C and each part must equal
                // the title exactly: "A，B" is kept for title "B" but not for "b" or "B " with a
                // trailing space. Posts with no game field are dropped.
                if (item.getGame() != null && Arrays.asList(item.getGame().split("\uFF0C")).contains(title)) {
                    kept.add(item);
                }
            }
        }
        return kept;
    }

    private void openPost(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Reads the post from the adapter's current data, so posts on appended pages resolve too;
        // position must fall within that list.
        GameCircleBean.DataBean.ListBean listBean = (GameCircleBean.DataBean.ListBean) baseQuickAdapter.getData().get(position);
        Intent intent = new Intent(this, GameCircleDetailActivity.class);
        // The detail screen receives the post's id as LINK_ID and its title as LINK_NAME.
        intent.putExtra("LINK_ID", listBean.getId());
        intent.putExtra("LINK_NAME", listBean.getTitle());
        startActivity(intent);
    }



    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.label_game_circle_header, (ViewGroup) recyclerView.getParent(), false);
        ImageView gameIcon = view.findViewById(R.id.gameIcon);
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(30));
        Glide.with(this)
                .asDrawable().apply(options)
                .load("https://pp.myapp.com/ma_icon/0/icon_52596394_1555748132/96")
                .into(gameIcon);
        TextView gameTitle = view.findViewById(R.id.gameTitle);
        TextView gameLabels = view.findViewById(R.id.gameLabels);
        Button button = view.findViewById(R.id.gameBtn);
        gameTitle.setText(title);
        gameLabels.setText("团战 | 组队 | 多人对战");
        button.setText("下载");
        view.findViewById(R.id.rootView).setOnClickListener(v -> startActivity(new Intent(LabelGameCircleActivity.this, IntroductionGameActivity.class)));
        return view;
    }

    /**
     * Shadows Activity.setTitle with a private overload that sets up the custom title bar.
     */
    private void setTitle(String title) {
        // Because the call in initView passes a String, it binds to this overload rather than
        // Activity.setTitle(CharSequence), since the String parameter is more specific.
        titleBar.initViewsVisible(true, true, true, false);
        titleBar.setAppTitle(title + "-游戏圈");
        titleBar.setRightIcon(R.drawable.search_icon);
        titleBar.setOnLeftButtonClickListener(view -> finish());
        // The right icon opens search with a cross-fade instead of the default transition.
        titleBar.setOnRightButtonClickListener(view -> {
            startActivity(new Intent(LabelGameCircleActivity.this, SearchActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }


    @Override
    public void onCustomerChildClick(View view) {

    }

    @Override
    public void onEmptyChildClick(View view) {

    }

    @Override
    public void onErrorChildClick(View view) {
        // Retrying after an error restarts from page one with request id 1, so the list is rebuilt
        // and not appended.
        loadFirstPage();
    }
}
