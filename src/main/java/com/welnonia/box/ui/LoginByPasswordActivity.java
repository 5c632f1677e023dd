/*
 * Signs a user in by phone and password, or by WeChat, and stores the result as the local user.
 * Clicks go through clickEvent, and loginEvent checks the form before calling DreamApi.login.
 * WeChat sign-in has two steps: wxLogin sends an auth request, then weiXinInfoEvent receives the
 * profile and calls DreamApi.loginWechat. Both requests report to the shared myCallBack, which
 * tells them apart by a type number (1 for the password request, 2 for WeChat). On success it
 * writes a User through greenDAO, posts LoginSuccessEvent and closes the screen.
 */
package com.welnonia.box.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.greendao.UserDao;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.WeiXinInfoEventBus;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.model.event.LoginSuccessEvent;
import com.welnonia.box.model.event.RegisterSuccessAndGoLoginEvent;
import com.welnonia.box.utils.RandomUtils;
import com.welnonia.box.utils.TextChangedListener;
import com.welnonia.box.utils.sonic.BrowserActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginByPasswordActivity extends BaseActivity {
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.phone)
    EditText phoneEt;
    @BindView(R.id.inputPassword)
    EditText inputPasswordEt;
    @BindView(R.id.lookPassword)
    ImageView lookPasswordIv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * False while the password is masked; the lookPassword click flips it after swapping the icon
     * and transformation method.
     */
    private boolean isshowpwd;

    /**
     * Set by weiXinInfoEvent just before loginWechat is called. The type 2 success branch reads
     * name and iconurl again, so these fields must still hold that profile when the response
     * arrives.
     */
    private String unionid, openid, name, iconurl, address, gender;
    /**
     * Rebuilt for each WeChat profile event by appending every privilege entry with no separator,
     * e.g. ["a","b"] gives "ab"; nothing else in this class reads it.
     */
    private StringBuilder privilege = null;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_login_by_password);
    }

    @Override
    public void initView() {
        TextChangedListener.StringWatcher(inputPasswordEt);
    }

    @Override
    public void setListener() {
        // Hooks the root layout so that touching or dragging outside the inputs dismisses the
        // keyboard.
        hideParentSoftKeyboard(rootView);
    }

    @Override
    public void processLogic() {
    }

    @OnClick({R.id.cancel, R.id.register, R.id.loginBtn,
            R.id.lookPassword, R.id.loginByCode, R.id.forgetPassword,
            R.id.weiXinLl,R.id.userAgreementTv,R.id.userPrivacy})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.loginBtn:
                // The agreement checkbox gates only the password login; the WeChat button does not
                // check it.
                if (checkbox.isChecked()) {
                    loginEvent();
                } else {
                    ToastUtils.showShort("您还没有同意用户协议");
                }
                break;
            case R.id.lookPassword:
                // Starting from false the first click shows plain text and sets the flag to true;
                // the second click masks the text again and resets it.
                if (isshowpwd) {//当前是显示图片
                    lookPasswordIv.setImageResource(R.drawable.look_pass_unselect);
                    inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {//显示的是不可见时的图片
                    lookPasswordIv.setImageResource(R.drawable.look_pass_select);
                    inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isshowpwd = !isshowpwd;
                // Puts the cursor back after the last character once the display mode has changed.
                inputPasswordEt.setSelection(inputPasswordEt.getText().length());
                break;
            case R.id.loginByCode:
                startActivity(new Intent(this, LoginByCodeActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Login by code replaces this screen, while register and forget-password leave it
                // on the back stack underneath.
                finish();
                break;
            case R.id.forgetPassword:
                startActivity(new Intent(this, ForgetActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.weiXinLl:
                requestWeixinLogin();
                break;
            case R.id.userAgreementTv:
                //快鸟游戏盒用户协议
                Intent userAgreementIntent = new Intent(this, BrowserActivity.class);
                userAgreementIntent.putExtra("param_url","https://www.gamebox-site.example/RegistrationAgreement");
                userAgreementIntent.putExtra("param_style", "快鸟游戏盒用户协议");
                // The launch time goes along with the URL and title for the browser screen to use.
                userAgreementIntent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(userAgreementIntent);
                break;
            case R.id.userPrivacy:
                Intent privateIntent = new Intent(this, BrowserActivity.class);
                privateIntent.putExtra("param_url","https://www.gamebox-site.example/privacy");
                privateIntent.putExtra("param_style", "快鸟游戏盒隐私政策");
                privateIntent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(privateIntent);
                break;
        }
    }
    /**
     * 微信登录
     */
    private void requestWeixinLogin() {
        // The request is only sent when the WeChat client reports that it is installed; otherwise
        // the user just gets a toast.
        if (!App.getWxApi().isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
        } else {
            wxLogin();
        }
    }

    public void wxLogin() {
        // Asks WeChat for user-info scope; the reply reaches this screen later as a
        // WeiXinInfoEventBus event, not through this method.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        App.wxApi.sendReq(req);
    }

    /**
     * Shared by both login requests: type 1 carries a data object with the profile, and type 2
     * carries only a user id as data.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onSuccess(final int type, Response<String> response) {
            LogUtils.e(response.body());
            if (type == 1) {
                try {
                    // A body that is not valid JSON throws here and is only printed, so the user
                    // sees no message.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // Only code 200 stores a user; -100 shows the server's msg text and any
                        // other code shows a generic error toast.
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        String userId = jsonData.optString("uid");
                        String mobile = jsonData.optString("mobile");
                        String nickname = jsonData.optString("nickname");
                        String avatar = jsonData.optString("avatar");
                        UserDao userDao = App.getDaoSession().getUserDao();
                        User user = new User();
                        user.setUserId(userId);
                        user.setMobile(mobile);
                        user.setNickName(nickname);
                        // If the server sends the text "null" as the nickname, a generated name is
                        // stored instead and isModifyName is false. With a real nickname such as
                        // "Amy", both the temporary and nick names are "Amy" and isModifyName is
                        // true.
                        user.setTemporaryName(nickname != null && !nickname.equals("null") ? nickname : ("玩快鸟游戏盒_呀_" + RandomUtils.randomCode()));
                        user.setIsModifyName((nickname != null) && !nickname.equals("null"));
                        user.setAvatar((avatar != null) && !avatar.equals("null") ?  avatar : "");
                        // Overwrites any stored row with the same key, so repeated logins leave
                        // one record instead of duplicates.
                        userDao.insertOrReplace(user);
                        MobclickAgent.onProfileSignIn(userId);
                        // The event is posted before finish so that subscribers see the login
                        // while this screen is still closing.
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        ToastUtils.showShort("登陆成功");
                        finish();
                    } else if (code == -100) {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    } else {
                        ToastUtils.showShort("登录出现一点问题");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (type == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // In this response, data is the user id string itself, not an object.
                        String userId = jsonObject.optString("data");
                        UserDao userDao = App.getDaoSession().getUserDao();
                        User user = new User();
                        user.setUserId(userId);
                        user.setMobile("");
                        user.setNickName(name);
                        user.setTemporaryName(name);  //临时名字
                        // WeChat users always count as having a chosen name, because the nickname
                        // from the profile is used directly.
                        user.setIsModifyName(true);
                        user.setAvatar(iconurl);
                        userDao.insertOrReplace(user);
                        MobclickAgent.onProfileSignIn(userId);
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        ToastUtils.showShort("登陆成功");
                        finish();
                    } else if (code == -100) {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    } else {
                        ToastUtils.showShort("登录出现一点问题");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFinish(int type) {
        }

        @Override
        public void onFail(int type, Response<String> response) {
            // Only a failed password request shows a toast; a failed WeChat request gives no
            // feedback.
            if (type == 1)
                ToastUtils.showShort("登录出现一点问题");
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weiXinInfoEvent(WeiXinInfoEventBus weiXinInfoEventBus) {
        unionid = weiXinInfoEventBus.getUnionid();
        openid = weiXinInfoEventBus.getOpenid();
        name = weiXinInfoEventBus.getNickname();
        // Removes every character in the range U+E000 to U+EFFF from the nickname before it is
        // sent or stored.
        name = name.replaceAll("[\ue000-\uefff]", "");
        iconurl = weiXinInfoEventBus.getHeadimgurl();
        // Province and city are joined with no separator, e.g. "A" and "B" become "AB".
        address = weiXinInfoEventBus.getProvince() + weiXinInfoEventBus.getCity();
        privilege = new StringBuilder();
        if (weiXinInfoEventBus.getPrivilege() != null && weiXinInfoEventBus.getPrivilege().size() > 0) {
            for (int i = 0; i < weiXinInfoEventBus.getPrivilege().size(); i++) {
                privilege.append(weiXinInfoEventBus.getPrivilege().get(i));
            }
        }
        // A sex value of 1 maps to male; any other value, including 0, maps to female.
        gender = weiXinInfoEventBus.getSex() == 1 ? "男" : "女";
        //微信登录成功之后走APP自己服务器的登录接口
        DreamApi.loginWechat(this,unionid,openid,name,iconurl,address,gender, AppUtils.getAppVersionName(),2,myCallBack);
    }

    public void loginEvent() {
        // Hides the keyboard first so that the result toast is not covered.
        KeyboardUtils.hideSoftInput(this);
        String phone = phoneEt.getText().toString();
        String password = inputPasswordEt.getText().toString();
        boolean isRight = RegexUtils.isMobileExact(phone);
        // The empty check runs first, so an empty phone number gets the empty message rather than
        // the format message.
        if (phone.length() == 0 || password.length() == 0)
            ToastUtils.showShort("手机号或密码不能为空");
        else if (!isRight) {
            ToastUtils.showShort("手机号格式不正确");
        } else {
            DreamApi.login(this, 1, phone, "", password, AppUtils.getAppVersionName(), 1, myCallBack);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(RegisterSuccessAndGoLoginEvent registerSuccessAndGoLoginEvent) {
        // When registration finishes and sends the user back to log in, this screen closes.
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void hideParentSoftKeyboard(View view) {
        // 按下或滑动时隐藏软键盘
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    KeyboardUtils.hideSoftInput(this);
                    break;
                case MotionEvent.ACTION_MOVE:
                    KeyboardUtils.hideSoftInput(this);
                    break;
            }
            // Returning true consumes every touch that reaches the root layout itself, after the
            // keyboard is hidden.
            return true;
        });
    }
}
