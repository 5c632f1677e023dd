/*
 * Logs a user in with a phone number and an SMS verification code. The phone field's text watcher
 * makes the code-request text clickable only at exactly 11 characters. getVerificationCode
 * validates the number, remembers it in codePhone and sends request type 1; a successful reply
 * starts a 60-second countdown that locks the code-request text. loginEvent sends request type 2,
 * but only while the agreement checkbox is ticked. myCallBack switches on the type to handle each
 * reply, and a successful login stores the user through greenDAO, posts LoginSuccessEvent and
 * closes the screen.
 */
package com.welnonia.box.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.greendao.UserDao;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.model.event.LoginSuccessEvent;
import com.welnonia.box.model.event.RegisterSuccessAndGoLoginEvent;
import com.welnonia.box.utils.RandomUtils;
import com.welnonia.box.utils.sonic.BrowserActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginByCodeActivity extends BaseActivity {

    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.verificationCodeEt)
    EditText verificationCodeEt;
    @BindView(R.id.verificationCodeTv)
    TextView verificationCodeTv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Created anew on each successful code request and cancelled in onDestroy; it stays null until
     * the first code is sent.
     */
    private MyCountDownTimer myCountDownTimer;
    // The number the last code was requested for.
    private String codePhone;

    @Override
    public void processLogic() {

    }

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_login_by_code);
    }

    @Override
    public void initView() {
        phoneEt.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void setListener() {
        // Installs the touch listener that hides the keyboard when the background is touched.
        hideParentSoftKeyboard(rootView);
    }

    @OnClick({R.id.cancel, R.id.register, R.id.loginByPass, R.id.verificationCodeTv,R.id.loginBtn,R.id.userAgreementTv,R.id.userPrivacy})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.register:
                // Unlike the password-login branch, this one leaves this screen open underneath.
                startActivity(new Intent(this, RegisterActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.loginByPass:
                startActivity(new Intent(this, LoginByPasswordActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishes after starting password login, so the two login screens do not stack.
                finish();
                break;
            case R.id.verificationCodeTv:
                getVerificationCode();
                break;
            case R.id.loginBtn:
                // Login proceeds only when the agreement checkbox is ticked; otherwise a toast
                // asks the user to agree first.
                if(checkbox.isChecked()){
                    loginEvent();
                }else{
                    ToastUtils.showShort("您还没有同意用户协议");
                }
                break;
            case R.id.userAgreementTv:
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("param_url", "https://agreements.example/RegistrationAgreement");
                intent.putExtra("param_style", "快鸟游戏盒用户协议");
                // The extras give BrowserActivity the page address, its title text and the click
                // time in milliseconds.
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(intent);
                break;
            case R.id.userPrivacy:
                Intent privacyIntent = new Intent(this, BrowserActivity.class);
                privacyIntent.putExtra("param_url", "https://agreements.example/privacy");
                privacyIntent.putExtra("param_style", "快鸟游戏盒隐私政策");
                privacyIntent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(privacyIntent);
                break;
        }
    }

    private void loginEvent() {
        KeyboardUtils.hideSoftInput(this);
        String phone = phoneEt.getText().toString();
        String verifyCode = verificationCodeEt.getText().toString();
        boolean isPhone = RegexUtils.isMobileExact(phone);
        // Emptiness is checked before format. An empty phone field gives the empty-field toast,
        // and a filled but malformed number such as "12345" gives the format toast; only a number
        // that matches RegexUtils.isMobileExact is sent.
        if (phone.length() == 0 || verifyCode.length() == 0) {
            ToastUtils.showShort("手机号或验证码不能为空");
        } else {
            if (isPhone) {
                // Passes request type 2, which myCallBack reads back to route the reply to the
                // login branch.
                DreamApi.login(this, 0, phone, verifyCode, "", AppUtils.getAppVersionName(), 2, myCallBack);
            } else {
                ToastUtils.showShort("手机号格式不正确");
            }
        }
    }

    public void getVerificationCode() {
        String phone = phoneEt.getText().toString();
        // Anything shorter than 11 characters is rejected before the regex check; longer input
        // reaches the regex, which then decides.
        if (phone.length() < 11) {
            ToastUtils.showShort("请输入完整手机号");
        } else {
            if (RegexUtils.isMobileExact(phoneEt.getText().toString())) {
                // Saved before the request, so the success toast shows the digits of the number
                // actually used.
                codePhone = phone;
                DreamApi.getVertifyCode(phone, 1, myCallBack);
            } else {
                ToastUtils.showShort("手机号码格式不正确");
            }
        }
    }

    /**
     * Closes this screen when a RegisterSuccessAndGoLoginEvent is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(RegisterSuccessAndGoLoginEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running countdown would keep this screen and its views alive.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * Drives the code-request text during the countdown: each tick shows the seconds left and
     * keeps the text unclickable, and onFinish restores the label and clickability.
     */
    private  class MyCountDownTimer extends CountDownTimer{
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // The watcher is removed so that editing the phone during the countdown cannot
            // re-enable the text; removing it again on later ticks changes nothing.
            phoneEt.removeTextChangedListener(mTextWatcher);
            verificationCodeTv.setClickable(false);
            // Integer division truncates, so 59999 ms shows "59s" and any value below 1000 ms
            // shows "0s".
            verificationCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            verificationCodeTv.setText("重新获取");
            // Re-adding the watcher pairs with its removal in onTick; the text becomes clickable
            // whatever the current number's length, until the next edit re-evaluates it.
            phoneEt.addTextChangedListener(mTextWatcher);
            verificationCodeTv.setClickable(true);
        }
    }

    /**
     * Shared by both requests; the type argument says which one replied: 1 for the code request, 2
     * for login.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onSuccess(int type, Response<String> response) {
            LogUtils.e(response.body());
            switch (type) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // optInt yields 0 when "code" is missing, which falls into the failure
                        // branch.
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            // A 60000 ms countdown updated every 1000 ms, so the seconds shown
                            // drop by one each tick.
                            myCountDownTimer = new MyCountDownTimer(60000, 1000);
                            myCountDownTimer.start();
                            // Shows the last four digits of the number the code was requested for,
                            // which passed the 11-character check; the field may have changed since.
                            ToastUtils.showShort("验证码已发送至尾号为" + codePhone.substring(codePhone.length() - 4, codePhone.length()) + "的手机，请注意查收");
                        } else {
                            ToastUtils.showShort("获取验证码失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("获取验证码失败");
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String uid = data.optString("uid");
                            String mobile = data.optString("mobile");
                            String nickname = data.optString("nickname");
                            String avatar = data.optString("avatar");
                            UserDao userDao = App.getDaoSession().getUserDao();
                            User user = new User();
                            user.setUserId(uid);
                            user.setMobile(mobile);
                            user.setNickName(nickname);
                            // A nickname that is null or the literal text "null" gets a generated
                            // temporary name, a fixed prefix plus RandomUtils.randomCode();
                            // otherwise the nickname itself is used.
                            user.setTemporaryName(nickname == null || nickname.equals("null") ? "快鸟游戏盒_" + RandomUtils.randomCode() : nickname);
                            // True only when a real nickname came back, so a generated temporary
                            // name leaves this false.
                            user.setIsModifyName(nickname != null && !nickname.equals("null"));
                            // Uses the same null checks as the nickname; a missing avatar is
                            // stored as an empty string.
                            user.setAvatar(avatar == null || avatar.equals("null") ? "" : avatar);
                            // insertOrReplace replaces a row with the same primary key instead of
                            // failing on it.
                            userDao.insertOrReplace(user);
                            // Associates later analytics events with this user id.
                            MobclickAgent.onProfileSignIn(uid);
                            // Posted before finish, so other screens learn of the login as this
                            // one closes.
                            EventBus.getDefault().post(new LoginSuccessEvent());
                            ToastUtils.showShort("登陆成功");
                            finish();
                        } else if (code == -100) {
                            // Code -100 carries a server message in "msg", which is shown as is.
                            ToastUtils.showShort(jsonObject.optString("msg"));
                        } else {
                            ToastUtils.showShort("登录出现一点问题");
                        }
                    } catch (JSONException e) {
                        // A login reply that is not valid JSON is only logged; unlike the
                        // code-request branch, no toast appears.
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFail(int type, Response<String> response) {
            // Request failures show the same toasts as the failed-reply branches for each type.
            switch (type) {
                case 1:
                    ToastUtils.showShort("获取验证码失败");
                    break;
                case 2:
                    ToastUtils.showShort("登录出现一点问题");
                    break;
            }
        }

        @Override
        public void onFinish(int type) {

        }
    };

    /**
     * Only toggles whether the code-request text is clickable; onTextChanged keeps the text in
     * temp, and afterTextChanged checks its length.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly 11 characters enables the text; 10 or 12 characters both disable it.
            if (temp.length() == 11) {
                verificationCodeTv.setClickable(true);
            } else {
                verificationCodeTv.setClickable(false);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void hideParentSoftKeyboard(View view) {
        // Hides the keyboard on press and drag anywhere on the root layout; returning true claims
        // the whole gesture for the root.
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    KeyboardUtils.hideSoftInput(this);
                    break;
                case MotionEvent.ACTION_MOVE:
                    KeyboardUtils.hideSoftInput(this);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
            return true;
        });
    }

}
