/*
 * ButterKnife binder that looks up the title bar and RecyclerView by id and assigns them to the
 * activity's package-private fields, then clears them on unbind. The one-argument constructor
 * binds against the window's decor view, so it needs the content view set first.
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

/**
 * Binds the title bar and the group list for AttentionUsActivity.
 */
public class AttentionUsActivity_ViewBinding implements Unbinder {
  private AttentionUsActivity target;

  @UiThread
  public AttentionUsActivity_ViewBinding(AttentionUsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionUsActivity_ViewBinding(AttentionUsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MyAppTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionUsActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
