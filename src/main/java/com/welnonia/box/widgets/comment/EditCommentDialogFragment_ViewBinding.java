/*
 * Wires EditCommentDialogFragment to its inflated layout: the constructor looks up the send
 * button, body field and progress bar by id and routes send clicks to onSendClick, and unbind
 * reverses this once.
 */
package com.welnonia.box.widgets.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;

public class EditCommentDialogFragment_ViewBinding implements Unbinder {
  private EditCommentDialogFragment target;

  private View sendButtonView;

  @UiThread
  public EditCommentDialogFragment_ViewBinding(final EditCommentDialogFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing from the layout instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_send_comment, "field 'mSendButton' and method 'onSendClick'");
    target.mSendButton = Utils.castView(view, R.id.btn_send_comment, "field 'mSendButton'", ImageView.class);
    sendButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    target.mBodyView = Utils.findRequiredViewAsType(source, R.id.et_edit_comment_body, "field 'mBodyView'", EditText.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_loading, "field 'mLoadingLayout'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCommentDialogFragment target = this.target;
    // A second call throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendButton = null;
    target.mBodyView = null;
    target.mLoadingLayout = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
