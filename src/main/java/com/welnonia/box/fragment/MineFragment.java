/*
 * Shows the signed-in user's profile on the "mine" tab. It reads the first row of the local
 * greenDAO user table to choose the name, the avatar and which quit and rename icons appear, or
 * shows a login prompt when the table is empty. Clicks on the bound views go through onClickEvent
 * to other screens, to a logout dialog that empties the user table, or to a rename dialog that
 * posts to the server and then writes the name back to the same row. EventBus registration starts
 * in initData and ends in onDestroy, and login and avatar events refresh the header in between. No
 * User is kept in a field, so most handlers query the table again at the moment they run.
 */
package com.welnonia.box.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.base.BaseBottomFragment;
import com.welnonia.box.greendao.UserDao;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.model.event.LoginSuccessEvent;
import com.welnonia.box.model.event.UpdateUserAvatarEvent;
import com.welnonia.box.ui.AttentionUsActivity;
import com.welnonia.box.ui.ChooseAvatarActivity;
import com.welnonia.box.ui.LoginByPasswordActivity;
import com.welnonia.box.ui.MessageActivity;
import com.welnonia.box.ui.MyCollectionActivity;
import com.welnonia.box.ui.MyDownLoadActivity;
import com.welnonia.box.ui.RecentlyGameActivity;
import com.welnonia.box.utils.sonic.BrowserActivity;
import com.welnonia.box.widgets.CustomDialog;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseBottomFragment {

    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    @BindView(R.id.quitIv)
    ImageView quitIv;

    @BindView(R.id.userAvatar)
    CircleImageView userAvatar;

    @BindView(R.id.userName)
    TextView userNameTv;

    @BindView(R.id.messageIv)
    ImageView messageIv;

    @BindView(R.id.modifyUserNameIv)
    ImageView modifyUserNameIv;

    @BindView(R.id.privacy)
    TextView privacy;

    private QBadgeView qBadgeView;

    /**
     * Attaches an empty argument bundle, because the fragment takes all its state from the local
     * user table and not from its arguments.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean setFragmentTarget() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * The status bar is set up in initData instead, after titleBar has been bound.
     */
    @Override
    public void initImmersionBar() {

    }

    @Override
    protected void initData() {
        // Pushes the title bar below the status bar, then tints the status bar with the app
        // colour.
        ImmersionBar.setTitleBar(getActivity(), titleBar);
        ImmersionBar.with(this).statusBarColor(R.color.app_common_color).init();

        // This registration must stay paired with the unregister in onDestroy, or login and avatar
        // events keep reaching a destroyed fragment.
        EventBus.getDefault().register(this);

        // Only the first row is read, and an empty table is the logged-out state.
        List<User> userList = App.getDaoSession().getUserDao().queryBuilder().list();
        if (userList != null && userList.size() > 0) {
            quitIv.setVisibility(View.VISIBLE);
            User user = userList.get(0);
            // After a successful rename the flag is true, so the nickname is shown and the rename
            // icon is hidden. While the flag is false, the temporary name is shown and renaming is
            // still offered.
            if (user.getIsModifyName()) {
                modifyUserNameIv.setVisibility(View.GONE);
                userNameTv.setText(user.getNickName());
            } else {
                modifyUserNameIv.setVisibility(View.VISIBLE);
                userNameTv.setText(user.getTemporaryName());
            }
            // The avatar counts as missing when it is null, empty or the literal text "null". In
            // that case the bundled default drawable is used instead of a Glide load.
            if (user.getAvatar() == null || user.getAvatar().equals("null") || user.getAvatar().equals("")) {
                userAvatar.setImageResource(R.drawable.user_avator);
            } else {
                Glide.with(getActivity()
                ).load(user.getAvatar()
                ).into(userAvatar);
            }
        } else {
            quitIv.setVisibility(View.GONE);
            modifyUserNameIv.setVisibility(View.GONE);
            // In this logged-out state, a tap on the name opens the login screen (see
            // onClickEvent).
            userNameTv.setText("请登录");
        }
        // Builds one line with two clickable spans joined by " | ". Each span opens
        // BrowserActivity with a page URL, a title in param_style and the click time in
        // milliseconds. Each setClickSpan applies to the text appended just before it.
        privacy.setText(SpanUtils.with(privacy
        ).append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("param_url", "https://play.app.example/RegistrationAgreement");
                intent.putExtra("param_style", "快鸟游戏盒用户协议");
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(intent);
            }

            // Replaces the default link look so the agreement name is drawn in the app colour.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.app_common_color));
                ds.setUnderlineText(false);              //设置无下划线
            }
        }
        ).append(" | ").append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("param_url", "https://play.app.example/privacy");
                intent.putExtra("param_style", "快鸟游戏盒隐私政策");
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(intent);
            }

            // Same styling as the first span, so both links look alike.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.app_common_color));
                ds.setUnderlineText(false);              //设置无下划线
            }
        }
        ).create());
    }


    /**
     * Handles every bound clickable view. The user table is queried on each click, so login state
     * is judged at tap time and not from when the view was built. Ids without a case do nothing.
     */
    @OnClick({R.id.quitIv, R.id.myDownLoadSv, R.id.recentLookIconSv,
            R.id.myGameSv, R.id.userAvatarSv, R.id.attentionUsSv, R.id.userName, R.id.modifyUserNameIv,
            R.id.messageIv})
    public void onClickEvent(View view) {
        List<User> userList = App.getDaoSession().getUserDao().queryBuilder().list();
        switch (view.getId()) {
            case R.id.attentionUsSv:
                startActivity(new Intent(getActivity(), AttentionUsActivity.class));
                break;
            case R.id.myGameSv:
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.userAvatarSv:
                // For example, after a logout has deleted every row, a tap on the avatar opens the
                // password login screen instead of the avatar chooser.
                if (userList != null && userList.size() != 0) {
                    startActivity(new Intent(getActivity(), ChooseAvatarActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginByPasswordActivity.class));
                }
                break;
            case R.id.userName:
                // When a user is logged in, tapping the name does nothing; renaming goes through
                // modifyUserNameIv.
                if (userList == null || userList.size() == 0) {
                    startActivity(new Intent(getActivity(), LoginByPasswordActivity.class));
                }
                break;
            case R.id.recentLookIconSv:
                startActivity(new Intent(getActivity(), RecentlyGameActivity.class));
                break;
            case R.id.myDownLoadSv:
                startActivity(new Intent(getActivity(), MyDownLoadActivity.class));
                break;

            case R.id.quitIv:
                exitDialog();
                break;

            case R.id.messageIv:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;

            case R.id.modifyUserNameIv:
                modifyUserNameDialog();
                break;

        }
    }

    /**
     * Builds a confirm dialog pinned to the top of the window and moved down by 410 pixels through
     * the y offset. Touches outside it are ignored. Cancel only dismisses; confirm logs out first
     * and then dismisses.
     */
    private void exitDialog() {
        CustomDialog customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.exit_dialog);
        customDialog.setCanceledOnTouchOutside(false);
        Window window = customDialog.getWindow();
        // With TOP gravity, attributes.y counts down from the top edge of the window.
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y = 410;
        window.setAttributes(attributes);
        customDialog.show();
        // The buttons are looked up after show(), on the dialog's own content.
        TextView exitReturnTv = customDialog.findViewById(R.id.exitCancel);
        TextView exitOkTv = customDialog.findViewById(R.id.exitOk);
        exitReturnTv.setOnClickListener(v -> customDialog.dismiss());
        exitOkTv.setOnClickListener(v -> {
            loginOut();
            customDialog.dismiss();
        });

    }

    /**
     * Resets the header to the logged-out look and deletes every user row. Later clicks, and later
     * runs of initData, then find an empty table and route to login. The shown code makes no
     * server call here.
     */
    private void loginOut() {
        quitIv.setVisibility(View.GONE);
        modifyUserNameIv.setVisibility(View.GONE);
        userAvatar.setImageResource(R.drawable.user_avator);
        userNameTv.setText("请登录");
        App.getDaoSession().getUserDao().deleteAll();
    }

    /**
     * Opens a dialog that can be dismissed by an outside touch and checks the input in this order:
     * empty, contains a space, longer than 8 characters. For example, "ab cd" is rejected for the
     * space, and a 9-character name is rejected for its length. Only the first failing rule is
     * reported.
     */
    private void modifyUserNameDialog() {
        CustomDialog customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.modify_user_name_layout);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.show();
        final EditText modifyEt = customDialog.findViewById(R.id.modifyEt);
        modifyEt.setTextColor(getResources().getColor(R.color.grayCommon));
        // Makes the hint 12dp, with its own colour, separate from the grey text the user types.
        setEditTextHintSize(modifyEt, "请输入您要修改的昵称", 12);
        TextView cancelTv = customDialog.findViewById(R.id.cancel);
        TextView modifyTv = customDialog.findViewById(R.id.exitOk);
        cancelTv.setOnClickListener(v -> customDialog.dismiss());
        modifyTv.setOnClickListener(v -> {
            if (modifyEt.getText().toString().equals("")) {
                ToastUtils.showShort("修改内容不能为空");
                return;
            }
            if (modifyEt.getText().toString().contains(" ")) {
                ToastUtils.showShort("修改内容不能包含空格");
                return;
            }
            // length() counts UTF-16 units, so a character outside the Basic Multilingual Plane
            // uses two of the 8 allowed.
            if (modifyEt.getText().toString().length() > 8) {
                ToastUtils.showShort("请输入的文字在8个字符以内");
                return;
            }
            // The user is looked up again at confirm time. If the table was emptied meanwhile, the
            // request is skipped and a toast is shown.
            UserDao userDao = App.getDaoSession().getUserDao();
            List<User> userList = userDao.queryBuilder().list();
            if (userList != null && userList.size() > 0) {
                User user = userList.get(0);
                String nickName = modifyEt.getText().toString();
                // The local row changes only when the server reply has code 200. Any other code
                // shows the server's msg and leaves the dialog open.
                DreamApi.updateNickName(getActivity(), user.getUserId(), nickName, 1, new MyCallBack() {
                    @Override
                    public void onSuccess(int requestCode, Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("code") == 200) {
                                // The name sent is what gets saved, not edits typed while the
                                // request was in flight.
                                userNameTv.setText(nickName);
                                modifyUserNameIv.setVisibility(View.GONE);
                                user.setNickName(nickName);
                                // Setting both names and the flag means initData and
                                // loginSuccessEvent later show this nickname and keep the rename
                                // icon hidden.
                                user.setTemporaryName(nickName);
                                user.setIsModifyName(true);
                                userDao.update(user);
                                LogUtils.e(user.getUserId() + "\n" + user.getNickName() + "\n" + user.getIsModifyName() + "\n" + user.getMobile() + "\n" + user.getTemporaryName());
                                customDialog.dismiss();
                            } else {
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only logged, so the dialog stays
                            // open with no message to the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int requestCode, Response<String> response) {
                        // The dialog is not dismissed here, so the user can press confirm again.
                        ToastUtils.showShort("修改昵称失败");
                    }

                    @Override
                    public void onFinish(int requestCode) {
                    }

                });
            } else {
                ToastUtils.showShort("暂未查到用户信息");
            }

        });


    }

    /**
     * 设置hint字体大小
     *
     * @param editText 控件
     * @param res      hint文字
     * @param size     字体大小
     */
    public static void setEditTextHintSize(EditText editText, String res, int size) {
        SpannableString ss = new SpannableString(res);
        // Passing true makes the size a dp value, so 12 means 12dp. The span covers the whole
        // hint, from 0 to its length.
        ss.setSpan(new AbsoluteSizeSpan(size, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
        editText.setHintTextColor(ColorUtils.getColor(R.color.gray03));
    }

    /**
     * Repeats initData's logged-in rendering on the main thread. If the table is empty it changes
     * nothing, so the header is not reset to logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        List<User> userList = App.getDaoSession().getUserDao().queryBuilder().list();
        if (userList != null && userList.size() > 0) {
            quitIv.setVisibility(View.VISIBLE);
            User user = userList.get(0);
            if (user.getIsModifyName()) {
                modifyUserNameIv.setVisibility(View.GONE);
                userNameTv.setText(user.getNickName());
            } else {
                modifyUserNameIv.setVisibility(View.VISIBLE);
                userNameTv.setText(user.getTemporaryName());
            }
            if (user.getAvatar() == null || user.getAvatar().equals("null") || user.getAvatar().equals("")) {
                userAvatar.setImageResource(R.drawable.user_avator);
            } else {
                Glide.with(getActivity()
                ).load(user.getAvatar()
                ).into(userAvatar);
            }
        }

    }

    /**
     * Uses the URL carried by the event and does not read the user table, so the header can differ
     * from the stored avatar until the next full render.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserAvatarEvent(UpdateUserAvatarEvent updateUserAvatarEvent) {
        Glide.with(getActivity()
        ).load(updateUserAvatarEvent.getAvatarUrl()
        ).into(userAvatar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of login and avatar events that were registered in initData.
        EventBus.getDefault().unregister(this);
    }

}
