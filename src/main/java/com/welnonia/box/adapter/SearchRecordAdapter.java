/*
 * Binds saved search records: each row shows a name, the fork icon deletes that record, and
 * tapping the row posts a SearchEvent with its name on the default EventBus.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.model.dao.SearchRecordEntity;
import com.welnonia.box.model.event.SearchEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索记录适配器
 */

public class SearchRecordAdapter extends BaseQuickAdapter<SearchRecordEntity, BaseViewHolder> {

    private Context context;
    /**
     * Holds the same list reference that is passed to the base adapter.
     */
    List<SearchRecordEntity> data;

    public SearchRecordAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<SearchRecordEntity> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecordEntity bean) {
        helper.setText(R.id.searchName, bean.getName());
        // The record is deleted from the database first, then the row at its current adapter
        // position is removed and the whole list redrawn; the deleted entity itself is posted, not
        // a SearchEvent.
        helper.getView(R.id.forkIv).setOnClickListener(v -> {
            App.getDaoSession().getSearchRecordEntityDao().delete(bean);
            remove(helper.getAdapterPosition());
            notifyDataSetChanged();
            EventBus.getDefault().post(bean);
        });
        helper.getView(R.id.itemView).setOnClickListener(v -> {
            SearchEvent searchEvent = new SearchEvent();
            searchEvent.setSearchName(bean.getName());
            EventBus.getDefault().post(searchEvent);
        });
    }

}
