/*
 * Reply composer shown as a bottom-sliding dialog: newInstance stores the comment id, parent id
 * and reply name as arguments, and onLoadData turns them into a cleared body field with a matching
 * hint and takes a listener from the host. The send button passes the trimmed text to that
 * listener and switches the dialog to a loading state. The caller ends that state by calling
 * dismissLoading or dismiss on the dialog it receives in onPostComment.
 */
package com.welnonia.box.widgets.comment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.R;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 回复Dialog
 */
public class EditCommentDialogFragment extends BasicDialogFragment {

    public static EditCommentDialogFragment newInstance(int commentId, int parentId, String replyName) {

        Bundle args = new Bundle();

        EditCommentDialogFragment fragment = new EditCommentDialogFragment();
        args.putInt("commentId", commentId);
        args.putInt("parentId", parentId);
        args.putString("replyName", replyName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing while getDialog is null, before the dialog is created or after it is gone.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
            Dialog dialog = getDialog();
        if (dialog != null){
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    @Override
    protected void onLoadWindowAttr(@NonNull Window window) {
        super.onLoadWindowAttr(window);
        window.setDimAmount(0.5f);
        // Asks for the soft keyboard to show when the window opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.setElevation(0);
        }
    }

    @Override
    protected void onLoadData(Bundle arguments) {
        // Super must run first, because it sets hintName, which is read below.
        super.onLoadData(arguments);
        dismissLoading();
        mBodyView.addTextChangedListener(mTextWatcher);
        mBodyView.setText("");
        // An empty hintName (no replyName) gets the generic hint; otherwise the hint quotes the
        // name being replied to.
        if (hintName.equals("")) {
            mBodyView.setHint("友善发言的人，更容易被喜欢哦");
        } else {
            mBodyView.setHint("回复：“" + hintName + "”");
        }
        if (getActivity() instanceof OnEditCommentListener) {
            setOnEditCommentListener(((OnEditCommentListener) getActivity()));
        }
        // Checked after the activity, so a parent fragment implementing the listener wins over the
        // activity.
        if (getParentFragment() instanceof OnEditCommentListener) {
            setOnEditCommentListener(((OnEditCommentListener) getParentFragment()));
        }
    }

    /**
     * 发送监听
     */
    public interface OnEditCommentListener {
        /**
         * replyName carries hintName, which is empty rather than null when no name was given.
         */
        void onPostComment(EditCommentDialogFragment dialog, String body, int commentId, int parentId ,String replyName);
    }

    private OnEditCommentListener mOnEditCommentListener;

    public void setOnEditCommentListener(OnEditCommentListener listener) {
        mOnEditCommentListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dismissLoading();
        mBodyView.setText("");
    }

    @BindView(R.id.btn_send_comment) ImageView mSendButton;

    @BindView(R.id.et_edit_comment_body) EditText mBodyView;

    @BindView(R.id.ll_comment_loading) ProgressBar mLoadingLayout;

    /**
     * Switches the send icon between its active and plain drawables as the body gains or loses
     * text; a body of only spaces still lights the icon, though onSendClick rejects it after
     * trimming.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        temp =  charSequence ;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (temp.length() > 0) {
                mSendButton.setImageResource(R.drawable.ic_send_comment_select);
            } else {
                mSendButton.setImageResource(R.drawable.ic_send_comment);
            }

        }
    };


    public void showLoading() {
        // Blocks outside-touch cancel and hides the send button so a second send cannot start
        // while the post is pending.
        setCanceledOnTouchOutside(false);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mSendButton.setEnabled(false);
        mSendButton.setVisibility(View.GONE);
        Animation animation =
                AnimationUtils.loadAnimation(mLoadingLayout.getContext(), android.R.anim.fade_in);
        mLoadingLayout.startAnimation(animation);
    }

    public void dismissLoading() {
        setCanceledOnTouchOutside(true);
        mLoadingLayout.setVisibility(View.GONE);
        mSendButton.setEnabled(true);
        mSendButton.setVisibility(View.VISIBLE);
    }

    public String getCommentContent() {
        return mBodyView.getText().toString().trim();
    }

    @OnClick(R.id.btn_send_comment) void onSendClick() {
        if (TextUtils.isEmpty(getCommentContent())) {
            ToastUtils.showShort("请先说点什么吧");
            return;
        }
        // Throttle: a send within 60*1000 ms (one minute) of the stored commentTime is refused
        // with a toast.
        long time =    SPUtils.getInstance( "config").getLong("commentTime");
        if (System.currentTimeMillis()-time <= 60*1000){
            ToastUtils.showShort("您的评论频率太快了，休息一下吧");
            return;
        }
        if (SPUtils.getInstance( "config").contains("commentTime")){
            if (System.currentTimeMillis()-time <= 60*1000){
                ToastUtils.showShort("您的评论频率太快了，休息一下吧");
                return;
            }
        }
        // With no listener the click does nothing and loading is not shown.
        if (mOnEditCommentListener != null) {
            mOnEditCommentListener.onPostComment(this, getCommentContent(), commentId,parentId,hintName);
            showLoading();
        }
    }

    @Override public int getLayoutId() {
        return R.layout.comment_dialog;
    }

    /**
     * Replaces the base DefaultDialog with SlideDialog so the composer sits at the bottom of the
     * screen.
     */
    @Override @NonNull public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new SlideDialog(getContext());
    }
}
