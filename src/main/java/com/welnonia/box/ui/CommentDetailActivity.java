/*
 * Shows one comment passed in through the KEY intent extra, with its author, text and time, then
 * loads its replies into a list and lets a logged-in user post a new reply. setListener reads the
 * comment first, so every later request and dialog uses its id and nickname. All network results
 * arrive in one MyCallBack, keyed by request code: 1 loads the reply list, 2 posts a reply to the
 * comment and 3 posts a reply to a listed reply. A post that returns code 200 closes the open
 * dialog, stores the post time under "commentTime" in the "config" preferences and reloads the
 * list with request 1.
 */
package com.welnonia.box.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.adapter.GameCircleCommentDetailAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.CommentDetailBean;
import com.welnonia.box.model.CommentInfoBean;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.utils.DateUtils;
import com.welnonia.box.utils.ShareUtils;
import com.welnonia.box.widgets.MyAppTitle;
import com.welnonia.box.widgets.comment.EditCommentDialogFragment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailActivity extends BaseActivity implements EditCommentDialogFragment.OnEditCommentListener {

    /**
     * Extra name under which the caller puts a serializable CommentsBean; setListener reads it
     * before anything else touches commentsBean.
     */
    public static final String KEY = "KEY";

    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.avator)
    CircleImageView avator;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The comment on show, set once in setListener and read later for its id and nickname by the
     * click handlers and the callback.
     */
    private CommentDetailBean.DataBean.CommentsBean commentsBean;

    /**
     * Last dialog opened by showDialog, kept so a finished post (code 200 or -100) can dismiss it;
     * null until the first dialog opens.
     */
    @Nullable
    EditCommentDialogFragment mEditCommentDialogFragment;

    /**
     * One callback for all three requests; requestCode picks the branch, and onFinish does nothing
     * for any of them.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onSuccess(int requestCode, final Response<String> response) {
            LogUtils.e(response.body());
            switch (requestCode) {
                case 1:
                    //获取某条评论详情数据
                    // Gson returns null for an empty body, so an empty response would throw on
                    // getCode().
                    CommentInfoBean commentInfoBean = new Gson().fromJson(response.body(), CommentInfoBean.class);
                    // Only code 200 builds the list; any other code toasts and hides the list.
                    if (commentInfoBean.getCode() == 200) {
                        List<CommentInfoBean.DataBean> data = commentInfoBean.getData();
                        // Null or empty data hides the list rather than showing an empty one.
                        if (data != null && data.size() != 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // A new layout manager and adapter are made on every load, so the
                            // reload after a post replaces the whole list.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CommentDetailActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            GameCircleCommentDetailAdapter gameCircleReplyDetailAdapter = new GameCircleCommentDetailAdapter(CommentDetailActivity.this, R.layout.circle_reply_detail_item, data);
                            recyclerView.setAdapter(gameCircleReplyDetailAdapter);
                            gameCircleReplyDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                CommentInfoBean.DataBean dataBean = (CommentInfoBean.DataBean) adapter.getData().get(position);
                                // A tap on a child view of a row opens the dialog with the shown
                                // comment's id, the row's parentId as replyId and the shown
                                // comment's nickname, not the row's; since replyId is then not -1,
                                // onPostComment sends request 3.
                                showDialog(commentsBean.getId(), dataBean.getParentId(), commentsBean.getNickname());
                            });
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showShort("获取评论数据出错");
                        recyclerView.setVisibility(View.GONE);
                    }
                    break;
                // Both post requests share one handler; optInt gives 0 when "code" is absent,
                // which falls into the generic error toast.
                case 2:
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt("code");

                        //评论成功
                        if (code == 200) {
                            if (mEditCommentDialogFragment != null) {
                                mEditCommentDialogFragment.dismiss();
                            }
                            ToastUtils.showShort("评论成功");
                            //设置发表评论时间
                            SPUtils.getInstance("config").put("commentTime", System.currentTimeMillis());
                            // Reloads the replies with request 1 so the new reply appears.
                            DreamApi.replyInfo(commentsBean.getId(), 1, myCallBack);
                        } else if (code == -100) {
                            String msg = jsonObject.optString("msg");
                            if (mEditCommentDialogFragment != null) {
                                mEditCommentDialogFragment.dismiss();
                            }
                            ToastUtils.showShort(msg);
                        } else {
                            ToastUtils.showShort("评论出错");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("评论出错");
                    }
                    break;
            }
        }

        @Override
        public void onFail(int requestCode, Response<String> response) {
            // Failures only toast; the list keeps whatever it showed before.
            switch (requestCode) {
                case 1:
                    ToastUtils.showShort("获取评论数据出错");
                    break;
                case 2:
                case 3:
                    ToastUtils.showShort("评论出错");
                    break;
            }
        }

        @Override
        public void onFinish(int requestCode) {

        }
    };

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_comment_detail);
    }

    @Override
    public void initView() {
        // Only the title bar is set up here; the comment data is bound in setListener.
        setTitle();
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        Intent intent = getIntent();
        commentsBean = (CommentDetailBean.DataBean.CommentsBean) intent.getSerializableExtra(KEY);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.user_avator);
        // Shows the placeholder drawable while the avatar loads as a bitmap.
        Glide.with(this).asBitmap().apply(requestOptions).load(commentsBean.getAvatar()).into(avator);

        name.setText(commentsBean.getNickname() == null ? "" : commentsBean.getNickname());
        comment.setText(commentsBean.getContent());

        // createTime must match yyyy-MM-dd HH:mm:ss; on a parse failure the time view stays
        // unchanged, and the reply request below still runs because the catch only logs.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = spf.parse(commentsBean.getCreateTime());
            time.setText(DateUtils.showTime(date, "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //获取评论信息
        DreamApi.replyInfo(commentsBean.getId(), 1, myCallBack);
    }

    /**
     * Both views share this handler and are told apart by id.
     */
    @OnClick({R.id.inputComment, R.id.share})
    public void inputComment(View view) {
        switch (view.getId()) {
            case R.id.inputComment:
                // A replyId of -1 marks a reply to the comment itself, so onPostComment sends
                // replyMoment as request 2.
                showDialog(commentsBean.getId(), -1, commentsBean.getNickname());
                break;
            case R.id.share:
                ShareUtils.shareDialog(this);
                break;
        }
    }

    /**
     * Any User row in the local database counts as logged in; with none, the password login screen
     * opens instead of the dialog. Each dialog is shown under the tag "editComment" and replaces
     * the stored reference.
     */
    private void showDialog(int commentId, int replyId, String userName) {
        //登录才能点击
        List<User> userList = App.getDaoSession().getUserDao().queryBuilder().list();
        if (userList == null || userList.size() == 0) {
            startActivity(new Intent(this, LoginByPasswordActivity.class));
        } else {
            EditCommentDialogFragment dialogFragment = EditCommentDialogFragment.newInstance(commentId, replyId, userName);
            dialogFragment.show(getSupportFragmentManager(), "editComment");
            this.mEditCommentDialogFragment = dialogFragment;
        }
    }

    private void setTitle() {
        titleBar.initViewsVisible(true, true, false, false);
        titleBar.setAppTitle("评论");
        titleBar.setOnLeftButtonClickListener(view -> {
            finish();
        });
    }

    /**
     * Called back by the dialog with the ids and name given to newInstance plus the typed text.
     * The first stored User supplies the id, the avatar and, as the nickname, its temporary name.
     */
    @Override
    public void onPostComment(EditCommentDialogFragment dialog, String content, int commentId, int replyId, String userName) {
        List<User> userList = App.getDaoSession().getUserDao().queryBuilder().list();
        String userId = userList.get(0).getUserId();
        String avatar = userList.get(0).getAvatar();
        String nickName = userList.get(0).getTemporaryName();

        // replyId -1 sends replyMoment as request 2; otherwise replyMomentDetail goes out with the
        // replyId as request 3, and both answers come back to myCallBack.
        if (replyId == -1) {
            DreamApi.replyMoment(commentId, userId, content, avatar, nickName, 2, myCallBack);
        } else {
            DreamApi.replyMomentDetail(commentId, replyId, userId, content, avatar, nickName, 3, myCallBack);
        }
    }
}
