/*
 * Resets a password by phone: the user requests an SMS code, then submits phone, code and new
 * password. Request 1 asks for the code; on success it starts a 60-second countdown on the code
 * button and reports the last four digits of codePhone, the number saved when the request went
 * out. Request 2 resets the password and closes the screen on success. A TextWatcher on the phone
 * field makes the code button clickable only at exactly 11 characters; the countdown detaches that
 * watcher while it runs and reattaches it at the end, so typing cannot re-enable the button
 * mid-count.
 */
package com.welnonia.box.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.R;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.utils.TextChangedListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.registerPhoneEt)
    EditText registerPhoneEt;
    @BindView(R.id.inputPasswordEt)
    EditText inputPasswordEt;
    @BindView(R.id.verificationCodeEt)
    EditText verificationCodeEt;
    @BindView(R.id.verificationCodeTv)
    TextView verificationCodeTv;
    @BindView(R.id.lookPassword)
    ImageView lookPasswordIv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * True while the password shows as plain text; flipped on each lookPassword tap.
     */
    private boolean isshowpwd;
    /**
     * Running countdown, if any; replaced on each successful code request and cancelled in
     * onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    //请求验证码时的手机号
    private String codePhone;

    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onSuccess(int requestCode, Response<String> response) {
            LogUtils.e(response.body());
            switch (requestCode) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt("code");
                        if (code == 200) {//获取验证码成功
                            // 60000 ms total, ticking every 1000 ms; onTick shows whole seconds,
                            // for example 45300 ms left shows "45s".
                            myCountDownTimer = new MyCountDownTimer(60000, 1000);
                            myCountDownTimer.start();//开始计时
                            // Shows the last four digits of the number the code was requested
                            // for, whatever the field holds now.
                            String lastFour = codePhone
                                    .substring(codePhone.length() - 4, codePhone.length());
                            ToastUtils.showShort("验证码已发送至尾号为" + lastFour + "的手机，请注意查收");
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
                        // optInt gives 0 when "code" is absent, which lands in the generic error
                        // toast.
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            ToastUtils.showShort("密码重置成功");
                            finish();
                        } else if (code == -100) {
                            String msg = jsonObject.optString("msg");
                            ToastUtils.showShort(msg);
                        } else {
                            ToastUtils.showShort("重置密码出现一点问题");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFail(int requestCode, Response<String> response) {
            switch (requestCode) {
                case 1:
                    ToastUtils.showShort("获取验证码失败");
                    break;
                case 2:
                    ToastUtils.showShort("重置密码出现一点问题");
                    break;
            }
        }

        @Override
        public void onFinish(int requestCode) {

        }
    };

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_forget);
    }

    @Override
    public void initView() {
        TextChangedListener.StringWatcher(inputPasswordEt);
        TextChangedListener.StringWatcher(verificationCodeEt);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        // The touch listener and phone watcher are attached here, after the views are bound.
        hideParentSoftKeyboard(scrollView);
        registerPhoneEt.addTextChangedListener(mTextWatcher);
    }

    @OnClick({R.id.verificationCodeTv, R.id.SMS_verification_code_login, R.id.lookPassword, R.id.password_login, R.id.completeBtn, R.id.cancel})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.SMS_verification_code_login:
                startActivity(new Intent(ForgetActivity.this, LoginByCodeActivity.class));
                // Fade animations replace the default transition when switching login screens.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            case R.id.cancel:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Cancel ends the screen with the same fade as the back key in onKeyDown.
                ActivityCompat.finishAfterTransition(ForgetActivity.this);
                break;
            case R.id.completeBtn:
                completeEvent();
                break;
            case R.id.lookPassword:
                // Swaps the transformation method and icon to show or mask the password; the
                // selection call then puts the cursor back at the end of the text.
                if (isshowpwd) {
                    lookPasswordIv.setImageResource(R.drawable.look_pass_unselect);
                    inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    lookPasswordIv.setImageResource(R.drawable.look_pass_select);
                    inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isshowpwd = !isshowpwd;
                inputPasswordEt.setSelection(inputPasswordEt.getText().length());
                break;
            case R.id.password_login:
                startActivity(new Intent(this, LoginByPasswordActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            case R.id.verificationCodeTv:
                getVerificationCodeEvent();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCodeEvent() {
        String phone = registerPhoneEt.getText().toString();
        // Input shorter than 11 characters is rejected before the format check; longer input goes
        // to isMobileExact.
        if (phone.length() < 11) {
            ToastUtils.showShort("请输入完整手机号");
        } else {
            //手机号码格式是否正确
            boolean isMobil = RegexUtils.isMobileExact(registerPhoneEt.getText().toString());
            if (isMobil) {
                // Saved only after validation, so the success toast for request 1 reports this
                // number even if the field is edited before the answer arrives.
                codePhone = phone;
                DreamApi.getVertifyCode(phone, 1, myCallBack);
            } else {
                ToastUtils.showShort("手机号码格式不正确");
            }
        }
    }

    /**
     * 完成
     */
    public void completeEvent() {
        // Checks run in order: any empty field, phone shorter than 11, phone format, then password
        // length 6 to 16 inclusive; for example 5 or 17 characters gets the length toast and no
        // request.
        KeyboardUtils.hideSoftInput(this);
        String phone = registerPhoneEt.getText().toString();
        String password = inputPasswordEt.getText().toString();
        String verifyCode = verificationCodeEt.getText().toString();
        if (phone.length() == 0 || password.length() == 0 || verifyCode.length() == 0) {
            ToastUtils.showShort("手机号，密码或验证码不能为空");
        } else {
            if (phone.length() < 11) {
                ToastUtils.showShort("请输入完整手机号");
            } else {
                //手机号格式是否正确
                boolean mobil = RegexUtils.isMobileExact(phone);
                if (mobil) {
                    if (password.length() < 6 || password.length() > 16) {
                        ToastUtils.showShort("密码应为6-16位");
                    } else {
                        DreamApi.resetPassword(this, phone, verifyCode, password, 2, myCallBack);
                    }
                } else {
                    ToastUtils.showShort("手机号格式不正确");
                }
            }
        }
    }

    //验证码倒计时
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // The watcher is detached so phone edits cannot make the button clickable during the
            // countdown; each tick also keeps the button unclickable.
            registerPhoneEt.removeTextChangedListener(mTextWatcher);
            verificationCodeTv.setClickable(false);
            verificationCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            //倒计时完成
            verificationCodeTv.setText("重新获取");
            // Reattached only at the end, and the button is made clickable whatever the phone
            // field holds until the next edit re-runs the length check.
            registerPhoneEt.addTextChangedListener(mTextWatcher);
            verificationCodeTv.setClickable(true);
        }
    }

    /**
     * onTextChanged stores the latest text in temp, and afterTextChanged reads it: exactly 11
     * characters enables the code button, while 10 or 12 disables it.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() == 11) {
                verificationCodeTv.setClickable(true);
            } else {
                verificationCodeTv.setClickable(false);
            }
        }
    };

    /**
     * Called from setListener with the scroll view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void hideParentSoftKeyboard(View view) {
        // Hides the keyboard on touch or drag over the scroll view. Returning false leaves the
        // touch to the ScrollView, so it still scrolls.
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    KeyboardUtils.hideSoftInput(ForgetActivity.this);
                    break;
                case MotionEvent.ACTION_MOVE:
                    KeyboardUtils.hideSoftInput(ForgetActivity.this);
                    break;
            }
            return false;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭时停止倒计时
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with a fade; the event still goes to super, which handles back as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            ActivityCompat.finishAfterTransition(ForgetActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
