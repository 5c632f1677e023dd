/*
 * Connects LoginByPasswordActivity to its layout: it finds the views by id, stores them in the
 * activity's fields and sends every button click to clickEvent. The constructor does all of this
 * at once, and unbind later undoes it so that the views and listeners no longer point back at the
 * activity.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;

public class LoginByPasswordActivity_ViewBinding implements Unbinder {
  private LoginByPasswordActivity target;

  private View lookPasswordView;
  private View cancelView;
  private View registerView;
  private View loginBtnView;
  private View loginByCodeView;
  private View forgetPasswordView;
  private View weiXinLlView;
  private View userAgreementTvView;
  private View userPrivacyView;
  @UiThread
  public LoginByPasswordActivity_ViewBinding(LoginByPasswordActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPasswordActivity_ViewBinding(final LoginByPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so a layout
    // change fails at bind time instead of later with a null.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEt'", EditText.class);
    target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.inputPassword, "field 'inputPasswordEt'", EditText.class);
    // lookPassword is both a bound field and a click source, so it is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.lookPassword, "field 'lookPasswordIv' and method 'clickEvent'");
    target.lookPasswordIv = Utils.castView(view, R.id.lookPassword, "field 'lookPasswordIv'", ImageView.class);
    lookPasswordView = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap calls clickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Views that only handle clicks are kept in this class's own fields, so that unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickEvent'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'clickEvent'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'clickEvent'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginByCode, "method 'clickEvent'");
    loginByCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassword, "method 'clickEvent'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weiXinLl, "method 'clickEvent'");
    weiXinLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreementTv, "method 'clickEvent'");
    userAgreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userPrivacy, "method 'clickEvent'");
    userPrivacyView = view;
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
    LoginByPasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and each listener removes the references in both directions
    // between the views and the activity.
    target.rootView = null;
    target.phoneEt = null;
    target.inputPasswordEt = null;
    target.lookPasswordIv = null;
    target.checkbox = null;

    lookPasswordView.setOnClickListener(null);
    lookPasswordView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginByCodeView.setOnClickListener(null);
    loginByCodeView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    weiXinLlView.setOnClickListener(null);
    weiXinLlView = null;
    userAgreementTvView.setOnClickListener(null);
    userAgreementTvView = null;
    userPrivacyView.setOnClickListener(null);
    userPrivacyView = null;
  }
}
