/*
 * Renders each reply as one line: the nickname in gray, then " : ", then the reply text. Unlike
 * the nested version in GameCircleCommentAdapter, it does not open a screen itself. It only
 * reports taps on the line to the host.
 */
package com.welnonia.box.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.welnonia.box.R;
import com.welnonia.box.model.CommentInfoBean;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameCircleCommentDetailAdapter extends BaseQuickAdapter<CommentInfoBean.DataBean, BaseViewHolder> {

    private Activity context;

    public GameCircleCommentDetailAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<CommentInfoBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfoBean.DataBean item) {
        TextView detailReply = helper.getView(R.id.detailReply);
        // The color call follows the nickname append, so it styles only the nickname.
        detailReply.setText(SpanUtils.with(detailReply)
                .append(item.getNickname())
                .setForegroundColor(context.getResources().getColor(R.color.gray12))
                .append(" : ")
                .append(item.getContent())
                .create());
        // The hosting screen must set an OnItemChildClickListener to act on a tap. No navigation
        // happens here.
        helper.addOnClickListener(R.id.detailReply);
    }
}
