/*
 * Binds category grid items, each with a background image resource and a text label, and registers
 * the root view as a child click target, so taps reach the owner through the adapter's child click
 * listener.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.welnonia.box.R;
import com.welnonia.box.model.HomeFragmentCategoryGridBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeFragmentCategoryAdapter extends BaseQuickAdapter<HomeFragmentCategoryGridBean, BaseViewHolder> {
    private Context context;

    public HomeFragmentCategoryAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<HomeFragmentCategoryGridBean> data) {
        super(layoutResId,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFragmentCategoryGridBean item) {
        helper.setBackgroundRes(R.id.image_grid,item.getImageId());
        helper.setText(R.id.text_grid,item.getText());
        // This only marks the view; the tap is delivered to whatever child click listener the
        // adapter's owner sets, with this row's position.
        helper.addOnClickListener(R.id.rootView);
    }
}
