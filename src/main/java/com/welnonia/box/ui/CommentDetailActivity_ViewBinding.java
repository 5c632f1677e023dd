/*
 * Binds CommentDetailActivity's view fields to views in its layout and sends clicks on the input
 * and share views to inputComment, then undoes all of it in unbind. The one-argument constructor
 * binds against the window's decor view, so it has to run after the layout is set. Each required
 * lookup fails at bind time if the id is missing or the view has the wrong type.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;
import com.welnonia.box.widgets.MyAppTitle;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  /**
   * Input view, kept so unbind can clear its click listener.
   */
  private View view2131296491;

  /**
   * Share view, kept for the same reason.
   */
  private View view2131296663;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MyAppTitle.class);
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.inputComment, "method 'inputComment'");
    view2131296491 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputComment(p0);
      }
    });
    // The share view goes to the same method; inputComment tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.share, "method 'inputComment'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputComment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.avator = null;
    target.name = null;
    target.comment = null;
    target.time = null;
    target.recyclerView = null;

    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
  }
}
