/*
 * Connects SearchActivity's annotated view fields and its three click targets to views found under
 * a root view, and undoes this in unbind. Every lookup is required, so a missing id or a wrong
 * view type fails during binding. The left arrow, the search icon and the clear-records view each
 * get a debounced listener that forwards to SearchActivity.onClickEvent, which tells them apart by
 * view id. After unbind the stored target is null, and a second call throws.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;
import com.welnonia.box.widgets.flowlayout.FlowLayoutFoSearchResultGameLabels;
import com.welnonia.box.widgets.flowlayout.FlowLayoutForHotGameLabels;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SearchActivity target;

    /**
     * Kept so that unbind can detach the click listeners from these views.
     */
    private View leftArrowView;
    private View searchIvView;
    private View clearRecordLlView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the given field if the id is absent or the view
        // has another type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.flowLayoutForHotGameLabels = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayoutForHotGameLabels'", FlowLayoutForHotGameLabels.class);
        target.normalRl = Utils.findRequiredViewAsType(source, R.id.normalRl, "field 'normalRl'", RelativeLayout.class);
        target.searchResultRcv = Utils.findRequiredViewAsType(source, R.id.searchResult, "field 'searchResultRcv'", RecyclerView.class);
        target.searchRecordLl = Utils.findRequiredViewAsType(source, R.id.searchRecordLl, "field 'searchRecordLl'", LinearLayout.class);
        target.flowLayoutRecord = Utils.findRequiredViewAsType(source, R.id.flowLayoutRecord, "field 'flowLayoutRecord'", FlowLayoutFoSearchResultGameLabels.class);
        // All three click views call the same onClickEvent, which switches on the id of the
        // clicked view.
        view = Utils.findRequiredView(source, R.id.leftArrow, "method 'onClickEvent'");
        leftArrowView = view;
        // The debouncing listener ignores a click that arrives before the previous click's
        // re-enable post has run, so a double tap does not call onClickEvent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchIv, "method 'onClickEvent'");
        searchIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clearRecordLl, "method 'onClickEvent'");
        clearRecordLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references means SearchActivity code that reads these fields after
        // unbind gets null.
        target.scrollView = null;
        target.searchEt = null;
        target.recyclerView = null;
        target.flowLayoutForHotGameLabels = null;
        target.normalRl = null;
        target.searchResultRcv = null;
        target.searchRecordLl = null;
        target.flowLayoutRecord = null;

        // Listeners are removed before the references are cleared, so the views no longer call
        // back into the activity.
        leftArrowView.setOnClickListener(null);
        leftArrowView = null;
        searchIvView.setOnClickListener(null);
        searchIvView = null;
        clearRecordLlView.setOnClickListener(null);
        clearRecordLlView = null;
    }
}
