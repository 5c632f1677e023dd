/*
 * Drives the left-hand category column. Each GameSortBean carries its own isSelected flag, and
 * convert styles a row from that flag. setSelectedPosition moves the flag and posts a
 * LoadRightDataEvent on the default EventBus, so subscribers can load that category.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.welnonia.box.R;
import com.welnonia.box.model.GameSortBean;
import com.welnonia.box.model.event.LoadRightDataEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeftGameAdapter extends BaseQuickAdapter<GameSortBean, BaseViewHolder> {

    private Context context;
    /**
     * The same list object given to super, kept so setSelectedPosition can flip flags directly; it
     * must not be null for that method.
     */
    private List<GameSortBean> data;
    //选中的Item的position
    private int mSelectedPosition;


    public LeftGameAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<GameSortBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameSortBean item) {

        View view = helper.getView(R.id.view);
        TextView textView = helper.getView(R.id.tv_left);

        helper.setText(R.id.tv_left,item.name);

        // Selected rows show the marker view, a white background and bold accent text; other rows
        // hide the marker and use gray. Both branches set every property, so a recycled row
        // carries nothing over.
        if (item.isSelected) {
            view.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.color.white);
            textView.setTextColor(mContext.getResources().getColor(R.color.app_common_color));
            //设置字体加粗
            textView.getPaint().setFakeBoldText(true);
        }else {
            view.setVisibility(View.GONE);
            textView.setBackgroundResource(R.color.gray11);
            textView.setTextColor(mContext.getResources().getColor(R.color.gray05));
            //设置字体不加粗
            textView.getPaint().setFakeBoldText(false);
        }
    }

    public void setSelectedPosition(int position, int sortId) {
        // mSelectedPosition starts at 0, so the first call assumes item 0 was selected, and both
        // positions must be inside the list or get throws. Picking the selected row again clears
        // and resets the same flag and still posts the event.
        data.get(mSelectedPosition).isSelected = false;
        notifyItemChanged(mSelectedPosition);
        data.get(position).isSelected = true;
        notifyItemChanged(position);
        mSelectedPosition = position;

        //发送消息 让 右边刷新对应数据
        LoadRightDataEvent loadRightDataEvent = new LoadRightDataEvent();
        loadRightDataEvent.setSortId(sortId);
        // The event carries the sortId rather than the position, and it is posted only after both
        // rows have been updated.
        EventBus.getDefault().post(loadRightDataEvent);

    }
}
