/*
 * Binds RecentTopicFragment's list and refresh layout from its view, then nulls them on unbind so
 * the fragment no longer keeps the destroyed views.
 */
package com.welnonia.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonia.box.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds RecentTopicFragment's list and refresh layout (the status target).
 */
public class RecentTopicFragment_ViewBinding implements Unbinder {
  private RecentTopicFragment target;

  @UiThread
  public RecentTopicFragment_ViewBinding(RecentTopicFragment target, View source) {
    this.target = target;

    // The lookup requires a view with this id and class, else it fails naming the quoted field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind can run once; after that target is null and another call throws.
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
