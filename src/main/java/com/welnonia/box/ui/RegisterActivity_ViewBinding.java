/*
 * Binds RegisterActivity's seven view fields by id and routes clicks on six views to its
 * clickEvent method. The code button and the password-visibility icon are both fields and click
 * targets. Cancel, agreement, register and privacy are click targets only. Each clickable view is
 * kept in its own field so unbind can detach its listener.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;

public class RegisterActivity_ViewBinding implements Unbinder {
	private RegisterActivity target;

	/**
	 * Each of these holds one clickable view, set in the constructor, so unbind can clear its
	 * listener.
	 */
	private View view2131296340;
	private View view2131296778;
	private View view2131296776;
	private View view2131296536;
	private View view2131296772;
	private View view2131296619;

	@UiThread
	public RegisterActivity_ViewBinding(RegisterActivity target) {
		// Searches from the window's decor view, so the activity's content must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
		this.target = target;

		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
		target.registerPhoneEt = Utils.findRequiredViewAsType(source, R.id.registerPhoneEt, "field 'registerPhoneEt'", EditText.class);
		target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.inputPasswordEt, "field 'inputPasswordEt'", EditText.class);
		target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verificationCodeEt, "field 'verificationCodeEt'", EditText.class);
		View view;
		// Uses findRequiredView and then castView because this view both fills a field and
		// receives clicks; the quoted text names both uses in any lookup error.
		view = Utils.findRequiredView(source, R.id.verificationCodeTv, "field 'verificationCodeTv' and method 'clickEvent'");
		target.verificationCodeTv = Utils.castView(view, R.id.verificationCodeTv, "field 'verificationCodeTv'", TextView.class);
		view2131296778 = view;
		// DebouncingOnClickListener ignores further clicks until the main thread runs its posted
		// reset, so a rapid double tap reaches clickEvent once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickEvent(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.lookPassword, "field 'lookPasswordIv' and method 'clickEvent'");
		target.lookPasswordIv = Utils.castView(view, R.id.lookPassword, "field 'lookPasswordIv'", ImageView.class);
		view2131296536 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickEvent(p0);
			}
		});
		target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
		// Cancel has no field; only its view is kept, for the listener removal in unbind.
		view = Utils.findRequiredView(source, R.id.cancel, "method 'clickEvent'");
		view2131296340 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickEvent(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.userAgreementTv, "method 'clickEvent'");
		view2131296772 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickEvent(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.registerBtn, "method 'clickEvent'");
		view2131296619 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickEvent(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.userPrivacy, "method 'clickEvent'");
		view2131296776 = view;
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
		RegisterActivity target = this.target;
		// A second unbind throws, because target was cleared by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.scrollView = null;
		target.registerPhoneEt = null;
		target.inputPasswordEt = null;
		target.verificationCodeEt = null;
		target.verificationCodeTv = null;
		target.lookPasswordIv = null;
		target.checkbox = null;

		// Removing the listeners drops the views' references to the anonymous listeners, which
		// hold the activity.
		view2131296778.setOnClickListener(null);
		view2131296778 = null;
		view2131296536.setOnClickListener(null);
		view2131296536 = null;
		view2131296340.setOnClickListener(null);
		view2131296340 = null;
		view2131296772.setOnClickListener(null);
		view2131296772 = null;
		view2131296619.setOnClickListener(null);
		view2131296619 = null;
		view2131296776.setOnClickListener(null);
		view2131296776 = null;
	}
}
