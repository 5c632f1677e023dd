/*
 * Connects LoginByCodeActivity's five view fields to their layout views and routes clicks on seven
 * views to the activity's clickEvent, which switches on the view id. The one-argument constructor
 * searches the activity's decor view. Each clickable view is kept in a field so unbind can detach
 * its listener. unbind clears the activity's fields and those listeners, and throws
 * IllegalStateException if called again.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  private LoginByCodeActivity target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the six view fields below.
   */
  private View verificationCodeTvView;

  private View cancelView;

  private View registerView;

  private View loginByPassView;

  private View loginBtnView;

  private View userAgreementTvView;

  private View userPrivacyView;

  @UiThread
  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the view is missing or of another type; the quoted text names the
    // field or method in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verificationCodeEt, "field 'verificationCodeEt'", EditText.class);
    // verificationCodeTv is both a bound field and a click source, so it is looked up once and
    // then cast, rather than found twice.
    view = Utils.findRequiredView(source, R.id.verificationCodeTv, "field 'verificationCodeTv' and method 'clickEvent'");
    target.verificationCodeTv = Utils.castView(view, R.id.verificationCodeTv, "field 'verificationCodeTv'", TextView.class);
    verificationCodeTvView = view;
    // DebouncingOnClickListener suppresses clicks that follow each other in quick succession, so a
    // fast double tap runs clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The views from here on have no field in the activity, so only a click listener is attached
    // to each.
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
    view = Utils.findRequiredView(source, R.id.loginByPass, "method 'clickEvent'");
    loginByPassView = view;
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
    LoginByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind fail the check above.
    this.target = null;

    target.rootView = null;
    target.phoneEt = null;
    target.verificationCodeEt = null;
    target.verificationCodeTv = null;
    target.checkbox = null;

    // Removing the listeners stops these views from holding references back to the activity.
    verificationCodeTvView.setOnClickListener(null);
    verificationCodeTvView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginByPassView.setOnClickListener(null);
    loginByPassView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    userAgreementTvView.setOnClickListener(null);
    userAgreementTvView = null;
    userPrivacyView.setOnClickListener(null);
    userPrivacyView = null;
  }
}
