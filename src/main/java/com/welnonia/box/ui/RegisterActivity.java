/*
 * Runs a sign-up screen where the user enters a phone number, requests an SMS code, then submits
 * the number, password and code. All three network requests report to one shared callback, which
 * tells them apart by request code: 1 for the code, 2 for registration and 3 for the automatic
 * login that follows a successful registration. A successful code request starts a 60-second
 * countdown. During the countdown the code button cannot be clicked and the phone field's watcher
 * is detached. A successful login saves the user locally, posts two events and closes the screen.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.welnonia.box.utils.TextChangedListener;
import com.welnonia.box.utils.sonic.BrowserActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	@BindView(R.id.scrollView)
	ScrollView scrollView;

	@BindView(R.id.inputPasswordEt)
	EditText inputPasswordEt;

	@BindView(R.id.verificationCodeEt)
	EditText verificationCodeEt;

	@BindView(R.id.verificationCodeTv)
	TextView verificationCodeTv;

	@BindView(R.id.registerPhoneEt)
	EditText registerPhoneEt;

	@BindView(R.id.lookPassword)
	ImageView lookPasswordIv;

	@BindView(R.id.checkbox)
	CheckBox checkbox;

	/**
	 * Replaced on each successful code request and cancelled in onDestroy.
	 */
	private MyCountDownTimer myCountDownTimer;

	// The number the last code was requested for.
	private String codePhone;

	@Override
	public void initContentLayout() {
		setContentView(R.layout.activity_register);
	}

	@Override
	public void initView() {
		TextChangedListener.StringWatcher(inputPasswordEt);
		TextChangedListener.StringWatcher(verificationCodeEt);
	}

	@Override
	public void setListener() {
		hideParentSoftKeyboard(scrollView);
		// The watcher makes the code button clickable only while the phone field holds exactly 11
		// characters.
		registerPhoneEt.addTextChangedListener(mTextWatcher);
	}

	@Override
	public void processLogic() {

	}

	@OnClick({R.id.cancel, R.id.registerBtn, R.id.verificationCodeTv, R.id.userAgreementTv, R.id.lookPassword, R.id.userPrivacy})
	public void clickEvent(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				finish();
				// Swaps the default exit animation for a fade before finishAfterTransition runs.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				ActivityCompat.finishAfterTransition(RegisterActivity.this);
				break;
			case R.id.lookPassword:
				// isshowpwd true means the password is currently shown, so a tap masks it again;
				// otherwise the tap reveals it.
				if (isshowpwd){
					lookPasswordIv.setImageResource(R.drawable.look_pass_unselect);
					inputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else {
					lookPasswordIv.setImageResource(R.drawable.look_pass_select);
					inputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				isshowpwd = !isshowpwd;
				// Moves the cursor to the end of the text after the transformation method changes.
				inputPasswordEt.setSelection(inputPasswordEt.getText().length());
				break;
			case R.id.verificationCodeTv:
				getVerificationCodeEvent();
				break;
			case R.id.registerBtn:
				registerEvent();
				break;
			case R.id.userAgreementTv:
                // Opens the in-app browser page for the user agreement, passing the page address,
                // a title and the time of the tap as extras.
                Intent intent=new Intent(RegisterActivity.this, BrowserActivity.class);
                intent.putExtra("param_url", "https://www.app-site.example/RegistrationAgreement");
                intent.putExtra("param_style", "快鸟游戏盒用户协议");
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(intent);
				break;
			case R.id.userPrivacy:
				Intent intentPrivacy=new Intent(RegisterActivity.this, BrowserActivity.class);
				intentPrivacy.putExtra("param_url", "https://www.app-site.example/privacy");
				intentPrivacy.putExtra("param_style", "快鸟游戏盒隐私政策");
				intentPrivacy.putExtra("clickTime", System.currentTimeMillis());
				startActivity(intentPrivacy);
				break;
		}
	}

	/**
	 * temp holds the latest text seen by onTextChanged, and afterTextChanged checks its length.
	 * For example, 10 or 12 characters leave the code button unclickable and 11 makes it
	 * clickable. MyCountDownTimer detaches this watcher so that typing cannot re-enable the button
	 * mid-countdown.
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
			if (temp.length() == 11) {
				verificationCodeTv.setClickable(true);
			} else {
				verificationCodeTv.setClickable(false);
			}
		}
	};

	/**
	 * 获取验证码
	 */
	public void getVerificationCodeEvent() {
		// A number shorter than 11 characters gets the "incomplete" toast without a format check;
		// otherwise the exact-mobile regex decides.
		String phone = registerPhoneEt.getText().toString();
		if (phone.length() < 11) {
			ToastUtils.showShort("请输入完整手机号");
		} else {
			if (RegexUtils.isMobileExact(registerPhoneEt.getText().toString())) {
				// Saved before the request so the success toast can show this number's last four
				// digits; it is at least 11 characters long here, so the substring is in range.
				codePhone = phone;
				// Request code 1 routes the reply to the first branch of myCallBack.
				DreamApi.getVertifyCode(phone, 1, myCallBack);
			} else {
				ToastUtils.showShort("手机号码格式不正确");
			}
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown: an empty field, a number
	 * under 11 characters, the number's format, password length, then the agreement checkbox. For
	 * example, a 5-character password gets the length toast even when the checkbox is unchecked.
	 * Length 6 and length 16 both pass.
	 */
	public void registerEvent() {
		KeyboardUtils.hideSoftInput(RegisterActivity.this);
		String phone = registerPhoneEt.getText().toString();
		String password = inputPasswordEt.getText().toString();
		String code = verificationCodeEt.getText().toString();
		if (phone.length() == 0 || password.length() == 0 || code.length() == 0) {
			ToastUtils.showShort("手机号，密码或验证码不能为空");
		} else {
			if (phone.length() < 11) {
				ToastUtils.showShort("请输入完整手机号");
			} else {
				if (RegexUtils.isMobileExact(phone)) {
					if (password.length() < 6 || password.length() > 16) {
						ToastUtils.showShort("密码应为6-16位");
					} else {
						if (checkbox.isChecked()) {
							// Request code 2 routes the reply to the registration branch.
							DreamApi.register(RegisterActivity.this, phone, code, password, 2, myCallBack);
						} else {
							ToastUtils.showShort("您还没有同意用户协议");
						}
					}
				} else {
					ToastUtils.showShort("手机号格式不正确");
				}
			}
		}
	}

	/**
	 * Starts false to match the masked password field.
	 */
	private boolean isshowpwd = false;

	/**
	 * Shared by the code, register and login requests; each request passes its own request code,
	 * and that code picks the branch below.
	 */
	private MyCallBack myCallBack = new MyCallBack() {
		@Override
		public void onSuccess(int requestCode, Response<String> response) {
			LogUtils.e(response.body());
			switch (requestCode) {
				case 1:
					//获取验证码信息
					try {
						JSONObject jsonObject = new JSONObject(response.body());
						int code = jsonObject.optInt("code");
						if (code == 200) {
							// 60000 ms total with a 1000 ms tick, so the button shows whole
							// seconds left; for example, 42500 ms left shows 42s.
							myCountDownTimer = new MyCountDownTimer(60000, 1000);
							myCountDownTimer.start();
							// The toast shows the last four digits of the number the code was
							// requested for, for example ...5678, even if the field was edited since.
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
					//注册信息
					try {
						JSONObject jsonObject = new JSONObject(response.body());
						int code = jsonObject.optInt("code");
						if (code == 200) {
							ToastUtils.showShort("注册成功");
							// Reads the phone number and password from the fields at reply time,
							// not the values that were sent.
							String phone = registerPhoneEt.getText().toString();
							String inputPassword = inputPasswordEt.getText().toString();
							//注册成功并自动登录
							DreamApi.login(RegisterActivity.this, 1, phone, "", inputPassword, AppUtils.getAppVersionName(), 3, myCallBack);
						} else if (code == -100) {
							ToastUtils.showShort(jsonObject.optString("msg"));
						} else {
							ToastUtils.showShort("出现一点问题");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 3:
					//注册登录后获取用户信息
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
							// optString returns the text "null" for a JSON null value, so both
							// that text and a real null count as "no nickname". With a nickname,
							// it becomes the temporary name and isModifyName is true. Without one,
							// the temporary name is a fixed prefix plus RandomUtils.randomCode()
							// and isModifyName is false.
							if (nickname != null && !nickname.equals("null")) {
								user.setTemporaryName(nickname);
							} else {
								user.setTemporaryName("快鸟游戏盒" + RandomUtils.randomCode());
							}
							if (nickname != null && !nickname.equals("null")) {
								user.setIsModifyName(true);
							} else {
								user.setIsModifyName(false);
							}
							// A missing avatar is stored as an empty string rather than null or
							// "null".
							if (avatar != null && !avatar.equals("null")) {
								user.setAvatar(avatar);
							} else {
								user.setAvatar("");
							}
							//登录成功后让用户的信息持久化
							userDao.insertOrReplace(user);
							// Reports the sign-in to the analytics service under the server's uid.
							MobclickAgent.onProfileSignIn(uid);
							ToastUtils.showShort("登陆成功");
							// Both events are posted before finish, so subscribers hear of the
							// login while this screen is still alive.
							EventBus.getDefault().post(new RegisterSuccessAndGoLoginEvent());
							//注册登录成功拿到用户信息后关闭注册界面
							EventBus.getDefault().post(new LoginSuccessEvent());
							finish();
						} else if (code == -100) {
							ToastUtils.showShort(jsonObject.optString("msg"));
						} else {
							ToastUtils.showShort("登录出现一点问题");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}

		@Override
		public void onFail(int requestCode, Response<String> response) {
			// Failures only show a toast for the matching request; nothing is retried and the
			// countdown is not started.
			switch (requestCode) {
				case 1:
					ToastUtils.showShort("获取验证码失败");
					break;
				case 2:
					ToastUtils.showShort("出现一点问题");
					break;
				case 3:
					ToastUtils.showShort("出现一点问题");
					break;
			}
		}

		@Override
		public void onFinish(int requestCode) {
		}
	};

	/**
	 * Drives the code button during the countdown. Each tick detaches the phone watcher and keeps
	 * the button unclickable; TextView ignores the removal of a listener it does not hold, so
	 * repeating it on every tick does no harm.
	 */
	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("SetTextI18n")
		@Override
		public void onTick(long millisUntilFinished) {
			registerPhoneEt.removeTextChangedListener(mTextWatcher);
			verificationCodeTv.setClickable(false);
			verificationCodeTv.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			// The watcher is attached again and the button made clickable whatever the phone field
			// now holds; the next edit re-applies the 11-character rule.
			verificationCodeTv.setText("重新获取");
			registerPhoneEt.addTextChangedListener(mTextWatcher);
			verificationCodeTv.setClickable(true);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void hideParentSoftKeyboard(View view) {
		// The listener returns false, so the scroll view still gets every touch and scrolls; hiding
		// the keyboard runs on both down and move.
		view.setOnTouchListener((v, event) -> {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					KeyboardUtils.hideSoftInput(RegisterActivity.this);
					break;
				case MotionEvent.ACTION_MOVE:
					KeyboardUtils.hideSoftInput(RegisterActivity.this);
					break;
			}
			return false;
		});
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
	 * Back finishes with the same fade as the cancel button, and the key event is still passed on
	 * to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			ActivityCompat.finishAfterTransition(RegisterActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
