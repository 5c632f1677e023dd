/*
 * Connects the titleBar field of RecentlyBrowseActivity to its view by ID, and clears it again on
 * unbind.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonia.box.R;
import com.welnonia.box.widgets.MyAppTitle;

public class RecentlyBrowseActivity_ViewBinding implements Unbinder {
  private RecentlyBrowseActivity target;

  @UiThread
  public RecentlyBrowseActivity_ViewBinding(RecentlyBrowseActivity target) {
    // The one-argument form searches the whole window decor view of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentlyBrowseActivity_ViewBinding(RecentlyBrowseActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MyAppTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyBrowseActivity target = this.target;
    // unbind may run only once, because the first call nulls target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
