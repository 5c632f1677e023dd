/*
 * Connects ForgetActivity to its layout. Six fields are filled by id, and six clickable views get
 * debouncing listeners that all call clickEvent, so clickEvent has to branch on the clicked view's
 * id. Every clickable view is also kept here, so unbind can detach its listener before clearing
 * both these references and the activity's fields. The one-argument constructor searches the
 * window decor view, so setContentView must come first.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;

/**
 * Binds the password-reset screen's fields and routes its six click targets to clickEvent.
 */
public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  /**
   * The six View fields exist so unbind can remove listeners. For SMS_verification_code_login,
   * password_login, completeBtn and cancel the activity has no field, so these are the only
   * references to those views.
   */
  private View verificationCodeTvView;

  private View lookPasswordView;

  private View smsVerificationCodeLoginView;

  private View passwordLoginView;

  private View completeBtnView;

  private View cancelView;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: find it, cast it into the activity field if there is one,
    // keep it, then attach the listener.
    View view;
    target.registerPhoneEt = Utils.findRequiredViewAsType(source, R.id.registerPhoneEt, "field 'registerPhoneEt'", EditText.class);
    target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.inputPasswordEt, "field 'inputPasswordEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verificationCodeEt, "field 'verificationCodeEt'", EditText.class);
    // The description string is only used in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.verificationCodeTv, "field 'verificationCodeTv' and method 'clickEvent'");
    target.verificationCodeTv = Utils.castView(view, R.id.verificationCodeTv, "field 'verificationCodeTv'", TextView.class);
    verificationCodeTvView = view;
    // A debouncing listener drops repeat taps that come before the previous tap has been handled,
    // so a quick double tap produces one clickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // The view id is lookPassword, but it fills the field lookPasswordIv and must be an ImageView.
    view = Utils.findRequiredView(source, R.id.lookPassword, "field 'lookPasswordIv' and method 'clickEvent'");
    target.lookPasswordIv = Utils.castView(view, R.id.lookPassword, "field 'lookPasswordIv'", ImageView.class);
    lookPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // scrollView is bound as a field only and gets no click handling.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Bound for clicks only, so the view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.SMS_verification_code_login, "method 'clickEvent'");
    smsVerificationCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login, "method 'clickEvent'");
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.completeBtn, "method 'clickEvent'");
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickEvent'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerPhoneEt = null;
    target.inputPasswordEt = null;
    target.verificationCodeEt = null;
    target.verificationCodeTv = null;
    target.lookPasswordIv = null;
    target.scrollView = null;

    // Listeners are removed before the references are dropped; each listener holds target, so a
    // view that outlives the screen would otherwise keep the activity reachable.
    verificationCodeTvView.setOnClickListener(null);
    verificationCodeTvView = null;
    lookPasswordView.setOnClickListener(null);
    lookPasswordView = null;
    smsVerificationCodeLoginView.setOnClickListener(null);
    smsVerificationCodeLoginView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
