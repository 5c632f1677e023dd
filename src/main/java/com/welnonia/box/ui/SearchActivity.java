/*
 * Runs the search screen: a query sent from the text box or search icon replaces the default panel
 * with a result list, and the default panel shows saved past queries, a hot-game grid and fixed
 * labels. Past queries live in a greenDAO table and are mirrored in searchData and
 * flowLayoutRecord; saveSearchRecord adds to all three, and the clear button empties all three.
 * Both network replies come back through the single myCallBack and are told apart by the type
 * number passed with each request: 1 for search, 2 for the hot list. The back key and the left
 * arrow first return from results to the default panel, and close the screen only from there.
 */
package com.welnonia.box.ui;

import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.adapter.HotSearchAdapter;
import com.welnonia.box.adapter.SearchResultAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.greendao.SearchRecordEntityDao;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.HotSearchBean;
import com.welnonia.box.model.SearchBean;
import com.welnonia.box.model.dao.SearchRecordEntity;
import com.welnonia.box.widgets.flowlayout.FlowLayoutFoSearchResultGameLabels;
import com.welnonia.box.widgets.flowlayout.FlowLayoutForHotGameLabels;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.flowLayout)
    FlowLayoutForHotGameLabels flowLayoutForHotGameLabels;
    @BindView(R.id.normalRl)
    RelativeLayout normalRl;
    @BindView(R.id.searchResult)
    RecyclerView searchResultRcv;
    @BindView(R.id.searchRecordLl)
    LinearLayout searchRecordLl;
    @BindView(R.id.flowLayoutRecord)
    FlowLayoutFoSearchResultGameLabels flowLayoutRecord;
    /**
     * Fixed label texts for the hot-label flow layout; the array holds repeats, and every entry is
     * shown because it goes through Arrays.asList unfiltered.
     */
    private String[] mVals = new String[]{"动作冒险", "MOBA", "文字", "自走棋", "梦塔防", "绝地求生", "吃鸡",
            "单机", "闪耀暖暖", "王者荣耀", "自走棋", "单机",};
    /**
     * The hot list is split at index six: topSixData is shown at once, and laterFourData is
     * appended when the footer is tapped. Both lists are rebuilt on each hot-list reply.
     */
    private List<HotSearchBean.DataBean.ListBean> topSixData, laterFourData;
    private HotSearchAdapter adapter;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Read from the table once in setListener and not updated after that.
     */
    private List<SearchRecordEntity> searchRecordEntityList;
    /**
     * In-memory copy of the saved query texts, which saveSearchRecord uses to skip duplicates by
     * exact string match. Loaded entries keep Id order, while new ones are inserted at index 0.
     */
    private List<String> searchData;

    /**
     * Handles both requests; the type argument is the number passed to DreamApi, 1 for search and
     * 2 for the hot list.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onFail(int type, Response<String> response) {
            // Only a failed search shows a toast; a failed hot-list request leaves the grid empty
            // without any message.
            if (type == 1) {
                ToastUtils.showShort("遇到一点点问题");
            }
        }

        @Override
        public void onSuccess(int type, Response<String> response) {
            LogUtils.e(response.body());
            switch (type) {
                // 搜索结果
                case 1:
                    // A reply whose code is not 200 shows the generic error toast; a null or empty
                    // data list keeps the default panel and shows the no-results toast.
                    SearchBean searchBean = new Gson().fromJson(response.body(), SearchBean.class);
                    if (searchBean.getCode() == 200) {
                        List<SearchBean.DataBean> data = searchBean.getData();
                        if (data != null && data.size() > 0) {
                            // Swaps the panels, then builds a fresh layout manager and adapter for
                            // each search, so earlier results are replaced rather than appended
                            // to.
                            normalRl.setVisibility(View.GONE);
                            searchResultRcv.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            searchResultRcv.setLayoutManager(layoutManager);
                            searchResultAdapter = new SearchResultAdapter(SearchActivity.this, R.layout.search_head_view, data);
                            searchResultRcv.setAdapter(searchResultAdapter);
                        } else {
                            ToastUtils.showShort("暂未搜索到相关游戏");
                        }
                    } else {
                        ToastUtils.showShort("遇到一点点问题");
                    }
                    break;
                // 热门搜索
                case 2:
                    HotSearchBean hotSearchBean = new Gson().fromJson(response.body(), HotSearchBean.class);
                    if (hotSearchBean.getCode() == 200) {
                        // getData() is read without a null check, so the reply must contain a data
                        // object whenever its code is 200.
                        List<HotSearchBean.DataBean.ListBean> list = hotSearchBean.getData().getList();
                        if (list != null && list.size() > 0) {
                            topSixData = new LinkedList<>();
                            laterFourData = new LinkedList<>();
                            // Items 0 to 5 go to topSixData and the rest go to laterFourData; for
                            // example, 10 items give 6 and 4, and 5 items give 5 and 0.
                            for (int i = 0; i < list.size(); i++) {
                                if (i < 6) {
                                    topSixData.add(list.get(i));
                                } else {
                                    laterFourData.add(list.get(i));
                                }
                            }
                            GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(SearchActivity.this, 2);
                            recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(recyclerViewLayoutManager);
                            adapter = new HotSearchAdapter(SearchActivity.this, R.layout.hot_search_item, topSixData);
                            recyclerView.setAdapter(adapter);
                            // The footer is added only when there are items beyond six, so tapping
                            // it always has something to append.
                            if (list.size() > 6) {
                                adapter.setFooterView(getFooterView());
                            }
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFinish(int type) {

        }
    };

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_seach);
    }

    @Override
    public void initView() {
        searchEt.setBackgroundResource(R.drawable.et_underline_selected);
        // Focus and the keyboard wait 500 ms on the view's message queue instead of being
        // requested while initView is still running.
        searchEt.postDelayed(() -> {
            searchEt.requestFocus();
            KeyboardUtils.showSoftInput(SearchActivity.this);
        }, 500);
        // Returning false lets the platform's default editor-action handling still run after the
        // search starts.
        searchEt.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEt.getText().toString());
            }
            return false;
        });
        hideParentSoftKeyboard(scrollView);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        // searchData is created here, and saveSearchRecord and the clear button both depend on it
        // being non-null.
        searchData = new ArrayList<>();
        searchRecordEntityList = queryRecordData();

        // With no stored rows the record section is hidden; saveSearchRecord shows it again on the
        // next search.
        if (searchRecordEntityList != null && searchRecordEntityList.size() != 0) {
            searchRecordLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < searchRecordEntityList.size(); i++) {
                searchData.add(searchRecordEntityList.get(i).getName());
            }
            // Tapping a stored label runs search with that label's text, which re-saves it only if
            // it is absent.
            flowLayoutRecord.setViews(searchData, this::search);
        } else {
            searchRecordLl.setVisibility(View.GONE);
        }

        // The type value 2 routes the reply to the hot-list case of myCallBack.
        DreamApi.gameRank("popular", "1", "10", 2, myCallBack);

        // Fixed labels call ToastUtils.showShort on click, not search.
        flowLayoutForHotGameLabels.setViews(Arrays.asList(mVals), ToastUtils::showShort);
    }

    /**
     * Inflated against the grid's parent to get layout params but not attached; the adapter takes
     * it as a footer.
     */
    private View getFooterView() {
        View footerView = getLayoutInflater().inflate(R.layout.hot_search_footer_view, (ViewGroup) recyclerView.getParent(), false);
        TextView showAllTV = footerView.findViewById(R.id.showAll);
        // One tap appends the remaining items and removes the footer, so the button works once per
        // hot-list load.
        showAllTV.setOnClickListener(view -> {
            adapter.addData(laterFourData);
            adapter.removeFooterView(footerView);
        });
        return footerView;
    }

    /**
     * Returns every stored record sorted by Id ascending; the query runs on the calling thread.
     */
    public List<SearchRecordEntity> queryRecordData() {
        return App.getDaoSession().getSearchRecordEntityDao().queryBuilder().orderAsc(SearchRecordEntityDao.Properties.Id).list();
    }

    @OnClick({R.id.searchIv, R.id.leftArrow, R.id.clearRecordLl})
    public void onClickEvent(View view) {
        // The three ids match the @OnClick list; a view with any other id does nothing.
        switch (view.getId()) {
            case R.id.searchIv:
                // The search icon also closes the keyboard, which the keyboard's own search action
                // does not do.
                search(searchEt.getText().toString());
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.leftArrow:
                // Uses the same two-step back logic as onKeyDown: leave the results first, and
                // close only from the default panel.
                if (searchResultRcv.getVisibility() == View.VISIBLE) {
                    searchResultRcv.setVisibility(View.GONE);
                    normalRl.setVisibility(View.VISIBLE);
                } else {
                    if (KeyboardUtils.isSoftInputVisible(this)) {
                        KeyboardUtils.hideSoftInput(this);
                    }
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    ActivityCompat.finishAfterTransition(this);
                }
                break;
            case R.id.clearRecordLl:
                // Clears the section, the in-memory list, the labels and the table together, so a
                // later search for a cleared term is saved again.
                searchRecordLl.setVisibility(View.GONE);
                searchData.clear();
                flowLayoutRecord.removeAllViews();
                App.getDaoSession().getSearchRecordEntityDao().deleteAll();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：结果页先回到默认页，否则关闭界面
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returning true consumes the key, so the activity stays open while it leaves the
            // results.
            if (searchResultRcv.getVisibility() == View.VISIBLE) {
                searchResultRcv.setVisibility(View.GONE);
                normalRl.setVisibility(View.VISIBLE);
                return true;
            } else {
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this);
                }
                // In this branch the event still falls through to super.onKeyDown after finish is
                // called.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ActivityCompat.finishAfterTransition(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void search(String searchContent) {
        // Only the exact empty string is rejected; input made only of spaces is sent as a query.
        if (searchContent.equals("")) {
            ToastUtils.showShort("您还没有输入内容哦");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("searchContent", searchContent);
            // Logs the query text as an analytics event before the request is sent.
            MobclickAgent.onEvent(SearchActivity.this, "searchContent", map);
            DreamApi.search(this, 0, searchContent, 1, myCallBack);
            // The query is saved as soon as it is sent, whether the search later finds results,
            // finds none or fails.
            saveSearchRecord(searchContent);
        }
    }

    private void saveSearchRecord(String searchContent) {
        // Shows the record section in case an empty table or the clear button hid it.
        if (searchRecordLl.getVisibility() == View.GONE) {
            searchRecordLl.setVisibility(View.VISIBLE);
        }
        // The duplicate check is exact and case-sensitive and looks only at searchData, so a
        // repeated query neither moves its label nor adds a row.
        if (!searchData.contains(searchContent)) {
            searchData.add(0, searchContent);
            flowLayoutRecord.addView(searchContent, this::search);
            SearchRecordEntityDao searchRecordEntityDao
                    = App.getDaoSession().getSearchRecordEntityDao();
            SearchRecordEntity searchRecordEntity = new SearchRecordEntity();
            searchRecordEntity.setName(searchContent);
            // The entity is built with only its name set.
            searchRecordEntityDao.insertOrReplace(searchRecordEntity);
        }
    }

    @Override
    public Resources getResources() {
        //以宽作为适配
        return AdaptScreenUtils.adaptWidth(super.getResources(), 750);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the keyboard from staying up while the screen is in the background.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //回收搜索结果的行，行的下载监听随之注销
        searchResultRcv.setAdapter(null);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the keyboard check and the fade
        // transition run after it.
        super.onBackPressed();
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        ActivityCompat.finishAfterTransition(SearchActivity.this);
    }

}
