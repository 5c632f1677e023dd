/*
 * Fills each message row from a MessageBean: Glide loads the icon into the row's ImageView, and
 * the title, description and time text views get their values. The time is shown as relative text.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.welnonia.box.R;
import com.welnonia.box.model.MessageBean;
import com.welnonia.box.utils.TimeDynamicUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder>
{
	private Context context;
	public MessageAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<MessageBean> data)
	{
		super(layoutResId, data);
		this.context = context;
	}
	
	@Override
	protected void convert(BaseViewHolder baseViewHolder, MessageBean messageBean)
	{
		Glide.with(context).load(messageBean.getMessageIcon()).into((ImageView) baseViewHolder.getView(R.id.messageIcon));
		baseViewHolder.setText(R.id.messageTitle, messageBean.getMessageTitle());
		baseViewHolder.setText(R.id.messageDes, messageBean.getMessageDes());
		// getMessageTime() is taken as seconds and multiplied into milliseconds for
		// TimeDynamicUtil. The 1000L literal makes the product a long, so a value such as
		// 1700000000 seconds gives 1700000000000 instead of overflowing int.
		baseViewHolder.setText(R.id.messageTime, TimeDynamicUtil.getNewChatTime(messageBean.getMessageTime() * 1000L));
	}
}
