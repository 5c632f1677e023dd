/*
 * Binds one comment row: avatar, name, text and a formatted time. On each bind it fetches the
 * comment's replies and shows up to three of them in a nested list. If there are more than three,
 * a "more" link opens the full comment screen. A tap on any shown reply opens that screen for the
 * parent comment as well. The row's reply button is reported to the host through child clicks.
 */
package com.welnonia.box.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnonia.box.R;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.CommentDetailBean;
import com.welnonia.box.model.CommentInfoBean;
import com.welnonia.box.ui.CommentDetailActivity;
import com.welnonia.box.utils.DateUtils;
import com.welnonia.box.widgets.LinearLayoutManager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class GameCircleCommentAdapter extends BaseQuickAdapter<CommentDetailBean.DataBean.CommentsBean, BaseViewHolder> {

    private Activity context;

    public GameCircleCommentAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<CommentDetailBean.DataBean.CommentsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDetailBean.DataBean.CommentsBean item) {

        // The placeholder is shown while the avatar loads and when it fails to load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.user_avator);
        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(item.getAvatar())
                .into((ImageView) helper.getView(R.id.avator));

        helper.setText(R.id.name, item.getNickname());
        helper.setText(R.id.comment, item.getContent());
        // The creation time is parsed from this exact pattern. If parsing fails, the stack trace
        // is logged and the time view keeps whatever text it already had.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            helper.setText(R.id.time, DateUtils.showTime(simpleDateFormat.parse(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        RecyclerView detailRecyclerView = helper.getView(R.id.recyclerView);
        LinearLayout commentLl = helper.getView(R.id.commentLl);
        TextView moreComment = helper.getView(R.id.moreComment);

        // The request is made on every bind, including rebinds while scrolling. Its callback
        // writes to views captured now, so it checks that the holder still shows this comment
        // and drops a late reply for a comment the holder has since been reused for.
        commentLl.setTag(item);
        DreamApi.replyInfo(item.getId(), 1, new MyCallBack() {
            @Override
            public void onSuccess(int requestId, Response<String> response) {
                if (commentLl.getTag() != item) {
                    return;
                }
                LogUtils.e(response.body());
                CommentInfoBean commentInfoBean = new Gson().fromJson(response.body(), CommentInfoBean.class);
                // Only code 200 counts as success. Any other code shows a toast and hides the
                // reply list.
                if (commentInfoBean.getCode() == 200) {
                    List<CommentInfoBean.DataBean> data = commentInfoBean.getData();

                    // An empty or missing reply list hides the whole reply block.
                    if (data != null && data.size() != 0) {
                        commentLl.setVisibility(View.VISIBLE);
                        detailRecyclerView.setVisibility(View.VISIBLE);
                        // This builds a new layout manager and a new adapter for each reply
                        // response. The layout manager is the project's own widgets class, not the
                        // support library's.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(GameCircleCommentAdapter.this.context);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        detailRecyclerView.setLayoutManager(layoutManager);

                        GameCircleCommentDetailAdapter detailAdapter;
                        // Three or fewer replies are shown in full and the link is hidden. With
                        // five replies, subList(0, 3) shows the first three and the link becomes
                        // visible.
                        if (data.size() <= 3) {
                            moreComment.setVisibility(View.GONE);
                            detailAdapter = new GameCircleCommentDetailAdapter(GameCircleCommentAdapter.this.context, R.layout.circle_reply_detail_item, data, item);
                        } else {
                            moreComment.setVisibility(View.VISIBLE);
                            detailAdapter = new GameCircleCommentDetailAdapter(GameCircleCommentAdapter.this.context, R.layout.circle_reply_detail_item, data.subList(0, 3), item);

                            // The link passes the parent comment object under "KEY". The detail
                            // screen loads the full reply list from it.
                            moreComment.setOnClickListener(v -> {
                                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                                intent.putExtra("KEY", item);
                                mContext.startActivity(intent);
                            });
                        }
                        detailRecyclerView.setAdapter(detailAdapter);
                    } else {
                        commentLl.setVisibility(View.GONE);
                    }
                } else {
                    // The reply block stays as it was on this path. Only the list inside it is
                    // hidden.
                    ToastUtils.showShort("获取评论数据出错");
                    detailRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int requestId, Response<String> response) {
                // Transport failures only show a toast and leave the row's views unchanged.
                ToastUtils.showShort("获取评论数据出错");
            }

            @Override
            public void onFinish(int requestId) {

            }
        });

        // The host screen handles the reply button through its OnItemChildClickListener.
        helper.addOnClickListener(R.id.replyTv);

    }

    /**
     * Inside GameCircleCommentAdapter, this nested class hides the package-level class of the same
     * name, so the references above build this one. Unlike that class, it opens the comment screen
     * itself and needs the parent comment to do so.
     */
    public class GameCircleCommentDetailAdapter extends BaseQuickAdapter<CommentInfoBean.DataBean, BaseViewHolder> {

        private Activity context;
        private CommentDetailBean.DataBean.CommentsBean commentsBean;

        public GameCircleCommentDetailAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<CommentInfoBean.DataBean> data, CommentDetailBean.DataBean.CommentsBean commentsBean) {
            super(layoutResId, data);
            this.context = context;
            this.commentsBean = commentsBean;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentInfoBean.DataBean item) {
            TextView detailReply = helper.getView(R.id.detailReply);
            // SpanUtils applies a style to the most recent append, so only the nickname gets the
            // gray color. The separator and the reply text keep the default color.
            detailReply.setText(SpanUtils.with(detailReply)
                    .append(item.getNickname())
                    .setForegroundColor(context.getResources().getColor(R.color.gray12))
                    .append(" : ")
                    .append(item.getContent())
                    .create());

            // Every reply row opens the parent comment, not the individual reply.
            detailReply.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                intent.putExtra("KEY", commentsBean);
                mContext.startActivity(intent);
            });
        }
    }
}
