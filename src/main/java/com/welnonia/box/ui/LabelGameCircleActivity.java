package com.welnonia.box.ui;

import android.content.Intent;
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
import com.welnonia.box.model.GameCircleBean;
import com.welnonia.box.widgets.MyAppTitle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Shows a label's game circle inside a refresh layout with loading, empty and error states. No
 * data is loaded yet, so the loading state stays shown.
 */
public class LabelGameCircleActivity extends BaseActivity implements OnStatusChildClickListener {

    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String title;
    private GameCircleAdapter adapter;
    private List<GameCircleBean> data;
    private StatusLayoutManager statusLayoutManager;

    @Override
    public void processLogic() {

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
        // The "title" extra fills both the header and the title bar. Without it, the title bar
        // shows "null-游戏圈".
        title = getIntent().getStringExtra("title");
        setTitle(title);
        // The status manager is built only once, even if initView runs again.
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
        statusLayoutManager.showLoadingLayout();
        refreshLayout.setEnableLoadMore(true);
        // Load more is enabled only once the list fills the screen. The load-more listener does
        // nothing, so no more is ever loaded.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh ends at once without fetching anything.
            refreshLayout.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });

    }



    /**
     * Inflates the header against the RecyclerView's parent with attach false, so its layout
     * params resolve without adding it. The icon URL, labels and button text are fixed values.
     */
    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.label_game_circle_header, (ViewGroup) recyclerView.getParent(), false);
        ImageView gameIcon = (ImageView) view.findViewById(R.id.gameIcon);
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(30));
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load("https://pp.myapp.com/ma_icon/0/icon_52596394_1555748132/96")
                .into(gameIcon);
        TextView gameTitle = (TextView) view.findViewById(R.id.gameTitle);
        TextView gameLabels = (TextView) view.findViewById(R.id.gameLabels);
        Button button = (Button) view.findViewById(R.id.gameBtn);
        gameTitle.setText(title);
        gameLabels.setText("团战 | 组队 | 多人对战");
        button.setText("下载");
        view.findViewById(R.id.rootView).setOnClickListener(v -> startActivity(new Intent(LabelGameCircleActivity.this, IntroductionGameActivity.class)));
        return view;
    }

    /**
     * Shadows Activity.setTitle with a private overload that sets up the custom title bar. The
     * four visibility flags are passed as they stand.
     */
    private void setTitle(String title) {
        titleBar.initViewsVisible(true, true, true, false);
        titleBar.setAppTitle(title + "-游戏圈");
        titleBar.setRightIcon(R.drawable.search_icon);
        titleBar.setOnLeftButtonClickListener(view -> finish());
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

    }
}
