/*
 * Finds the title bar, refresh layout and recycler view of RecentlyGameActivity by id, casts each
 * one to its declared type and stores it in the activity's field; unbind clears those fields
 * again.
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

public class RecentlyGameActivity_ViewBinding implements Unbinder {
	private RecentlyGameActivity target;

	@UiThread
	public RecentlyGameActivity_ViewBinding(RecentlyGameActivity target) {
		// Searches from the window's decor view, so the activity's content must already be set
		// when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RecentlyGameActivity_ViewBinding(RecentlyGameActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is not in the view tree or the view has another class; the
		// quoted text names the field in that error.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MyAppTitle.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RecentlyGameActivity target = this.target;
		// A second unbind throws, because target was already cleared by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.refreshLayout = null;
		target.recycleView = null;
	}
}
