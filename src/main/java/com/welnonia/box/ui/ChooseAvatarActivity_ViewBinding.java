/*
 * Finds ChooseAvatarActivity's title bar, refresh layout and recycler view by id and stores them
 * in its @BindView fields; unbind clears them. The one-argument constructor searches the
 * activity's window decor view, so it must run after setContentView.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonia.box.R;
import com.welnonia.box.widgets.MyAppTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the title bar, refresh layout and avatar grid for ChooseAvatarActivity.
 */
public class ChooseAvatarActivity_ViewBinding implements Unbinder {
  private ChooseAvatarActivity target;

  @UiThread
  public ChooseAvatarActivity_ViewBinding(ChooseAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAvatarActivity_ViewBinding(ChooseAvatarActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class, so
    // the layout must hold all three views.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MyAppTitle.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAvatarActivity target = this.target;
    // unbind can succeed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
