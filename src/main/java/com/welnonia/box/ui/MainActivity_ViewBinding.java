/*
 * Finds MainActivity's four tab TextViews by id, stores them in its fields, and gives each a
 * debouncing listener that calls onTabClick with the tapped view. unbind clears the fields, then
 * detaches and drops the listeners. It can be called only once.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;

/**
 * Binds MainActivity's four bottom tabs; a tap on any of them goes to onTabClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View homeTabView;
  private View gameTabView;
  private View gameCircleTabView;
  private View mineTabView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if homeTab is missing; the message names the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.homeTab, "field 'homeTab' and method 'onTabClick'");
    target.homeTab = Utils.castView(view, R.id.homeTab, "field 'homeTab'", TextView.class);
    homeTabView = view;
    // Repeat taps before the last one is handled are dropped, so a double tap calls onTabClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gameTab, "field 'gameTab' and method 'onTabClick'");
    target.gameTab = Utils.castView(view, R.id.gameTab, "field 'gameTab'", TextView.class);
    gameTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gameCircleTab, "field 'gameCircleTab' and method 'onTabClick'");
    target.gameCircleTab = Utils.castView(view, R.id.gameCircleTab, "field 'gameCircleTab'", TextView.class);
    gameCircleTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineTab, "field 'mineTab' and method 'onTabClick'");
    target.mineTab = Utils.castView(view, R.id.mineTab, "field 'mineTab'", TextView.class);
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTab = null;
    target.gameTab = null;
    target.gameCircleTab = null;
    target.mineTab = null;

    // Each listener holds target, so it is removed before the view reference is dropped.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    gameTabView.setOnClickListener(null);
    gameTabView = null;
    gameCircleTabView.setOnClickListener(null);
    gameCircleTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
  }
}
