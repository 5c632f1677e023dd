/*
 * Lists avatar file names from the server in a grid, and submits the one the user taps as the
 * user's avatar. processLogic shows the loading view and requests the list. The reply and the
 * later update reply both go to the single myCallBack, which tells them apart by request code. A
 * good list reply fills the adapter and picks the empty or content view. A good update reply saves
 * the full address on the first local User, posts UpdateUserAvatarEvent and closes the screen.
 * chosenAvatar carries the tapped name from the click to the update reply.
 */
package com.welnonia.box.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.adapter.ChooseAvatarAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.greendao.UserDao;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.model.event.UpdateUserAvatarEvent;
import com.welnonia.box.widgets.MyAppTitle;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 更换头像：服务器提供的头像列表，点一个即提交修改；成功后保存到本地用户并通知“我的”页面
 */
public class ChooseAvatarActivity extends BaseActivity implements OnStatusChildClickListener {
    //头像图片地址前缀，接口只返回文件名
    private static final String AVATAR_URL = "https://img.app.example/";
    //每行头像数
    private static final int SPAN_COUNT = 3;
    /**
     * DreamApi hands these codes back to myCallBack, so one callback can route both replies; the
     * two values must stay different.
     */
    private static final int REQUEST_AVATAR_LIST = 1;
    private static final int REQUEST_UPDATE_AVATAR = 2;

    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Swaps refreshLayout between the loading, empty, error and content views; the error view's
     * button ends up in onErrorChildClick.
     */
    private StatusLayoutManager statusLayoutManager;
    private ChooseAvatarAdapter adapter;
    //正在提交的头像文件名
    private String chosenAvatar;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_choose_avatar);
    }

    @Override
    public void initView() {
        setTitle();
        //加载、空、错误状态的布局
        if (statusLayoutManager == null) {
            // Built only once; the null check stops a repeated initView from wrapping
            // refreshLayout a second time.
            statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                    .setOnStatusChildClickListener(this)
                    .setLoadingLayout(R.layout.layout_loading)
                    .setEmptyLayout(R.layout.layout_empty)
                    .setDefaultEmptyText("暂时没有可选的头像")
                    .setErrorLayout(R.layout.layout_error)
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    .setErrorClickViewID(R.id.bt_status_error_click)
                    .build();
        }
        // Pull-to-refresh and load-more are both off; here refreshLayout only hosts the status
        // views.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        //头像之间和两边的间距：列表左右各留一半，每格里头像居中再留一半
        int gutter = ConvertUtils.dp2px(15);
        // With gutter = 45 px (15 dp at density 3), left and right padding are 22 px each (integer
        // halving) and bottom padding is 45 px; the adapter adds the in-cell spacing from the same
        // gutter.
        recyclerView.setPadding(gutter / 2, 0, gutter / 2, gutter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        // Starts with an empty list; setNewData replaces it when the list reply arrives.
        adapter = new ChooseAvatarAdapter(this, R.layout.choose_avatar_item, new ArrayList<>(), SPAN_COUNT, gutter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        // A tap needs a stored user, because the first User row supplies the id for the request;
        // with no row, only a toast is shown.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            List<User> userList = App.getDaoSession().getUserDao().queryBuilder().list();
            if (userList == null || userList.size() == 0) {
                ToastUtils.showShort("暂未查到用户信息");
                return;
            }
            // Overwritten on every tap, so the update reply always uses the name from the most
            // recent tap.
            chosenAvatar = adapter.getData().get(position);
            DreamApi.updateAvatar(userList.get(0).getUserId(), chosenAvatar, REQUEST_UPDATE_AVATAR, myCallBack);
        });
    }

    @Override
    public void processLogic() {
        // Also runs again from onErrorChildClick, so a retry starts over from the loading view.
        statusLayoutManager.showLoadingLayout();
        DreamApi.avatarList(REQUEST_AVATAR_LIST, myCallBack);
    }

    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onSuccess(int requestCode, Response<String> response) {
            try {
                // A body that is not a JSON object throws here and ends in the catch block below.
                JSONObject result = new JSONObject(response.body());
                if (requestCode == REQUEST_AVATAR_LIST) {
                    // optInt reads a missing code as 0, so that case also shows the error view.
                    if (result.optInt("code") != 200) {
                        statusLayoutManager.showErrorLayout();
                        return;
                    }
                    List<String> avatars = new ArrayList<>();
                    JSONArray data = result.optJSONArray("data");
                    // A missing data array leaves the list empty, which leads to the empty view
                    // rather than the error view.
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            avatars.add(data.getString(i));
                        }
                    }
                    // The adapter is refilled before the view switch, so the grid already holds
                    // the new names when the content view appears.
                    adapter.setNewData(avatars);
                    if (avatars.size() == 0) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        statusLayoutManager.showSuccessLayout();
                    }
                } else if (requestCode == REQUEST_UPDATE_AVATAR) {
                    if (result.optInt("code") == 200) {
                        //本地保存完整地址，MineFragment 直接交给 Glide 加载
                        String avatarUrl = AVATAR_URL + chosenAvatar;
                        UserDao userDao = App.getDaoSession().getUserDao();
                        List<User> userList = userDao.queryBuilder().list();
                        // With no local user row, nothing is saved, but the event is still posted
                        // and the screen still closes.
                        if (userList != null && userList.size() > 0) {
                            User user = userList.get(0);
                            user.setAvatar(avatarUrl);
                            userDao.update(user);
                        }
                        EventBus.getDefault().post(new UpdateUserAvatarEvent(avatarUrl));
                        finish();
                    } else {
                        // Shows the server's message; the screen stays open so another avatar can
                        // be tried.
                        ToastUtils.showShort(result.optString("msg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure is handled the same way as a network failure in onFail.
                if (requestCode == REQUEST_AVATAR_LIST) {
                    statusLayoutManager.showErrorLayout();
                } else {
                    ToastUtils.showShort("修改头像失败");
                }
            }
        }

        @Override
        public void onFail(int requestCode, Response<String> response) {
            // A failed list request shows the error view with its retry button; a failed update
            // only shows a toast.
            if (requestCode == REQUEST_AVATAR_LIST) {
                statusLayoutManager.showErrorLayout();
            } else {
                ToastUtils.showShort("修改头像失败");
            }
        }

        @Override
        public void onFinish(int requestCode) {

        }
    };

    private void setTitle() {
        titleBar.initViewsVisible(true, true, false, false);
        titleBar.setAppTitle("更换头像");
        // The title bar's left button closes the screen without changing anything.
        titleBar.setOnLeftButtonClickListener(view -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //请求以回调为 tag，离开页面后不再回调
        OkGo.getInstance().cancelTag(myCallBack);
    }

    @Override
    public void onErrorChildClick(View view) {
        // Retry from the error view reruns the whole load.
        processLogic();
    }

    /**
     * The empty view has no action, so a tap on it does nothing.
     */
    @Override
    public void onEmptyChildClick(View view) {

    }

    @Override
    public void onCustomerChildClick(View view) {

    }
}
