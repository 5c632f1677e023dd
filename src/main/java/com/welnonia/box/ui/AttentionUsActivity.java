/*
 * Sets its layout, configures the title bar, then reads the bundled JSON, parses it with Gson into
 * group beans and shows them in a vertical RecyclerView. The title bar and list fields are
 * assigned by the matching ViewBinding class. No listeners are registered beyond the title bar's
 * back button.
 */
package com.welnonia.box.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.welnonia.box.R;
import com.welnonia.box.adapter.AttentionUsAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.model.AttentionUsBean;
import com.welnonia.box.widgets.MyAppTitle;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 关注我们：QQ 群列表，群信息来自随应用发布的 assets/attention_us.json
 */
public class AttentionUsActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_attention_us);
    }

    @Override
    public void initView() {
        setTitle();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {
        String json = ResourceUtils.readAssets2String("attention_us.json");
        // The anonymous TypeToken subclass keeps the generic List<AttentionUsBean> type, which a
        // plain List.class could not express. This way Gson builds AttentionUsBean elements rather
        // than untyped maps.
        List<AttentionUsBean> data = new Gson().fromJson(json, new TypeToken<List<AttentionUsBean>>() {
        }.getType());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new AttentionUsAdapter(this, R.layout.attention_us_item, data));
    }

    private void setTitle() {
        // The four flags choose which title-bar parts are visible; the meaning of each position is
        // defined in MyAppTitle.
        titleBar.initViewsVisible(true, true, false, false);
        titleBar.setAppTitle("关注我们");
        // The left button closes this screen with finish(), returning to the previous activity.
        titleBar.setOnLeftButtonClickListener(view -> finish());
    }
}
