/*
 * Connects MineFragment to the views of its inflated layout. The constructor finds each view by
 * id, stores the typed views in the fragment's fields and gives nine clickable views a debouncing
 * listener that calls onClickEvent. References to those clickable views are kept so that unbind
 * can detach their listeners, clear the fragment's fields and mark the binding as finished.
 */
package com.welnonia.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private MineFragment target;

  /**
   * These references exist only so unbind can remove the click listeners. Five of them (the Sv
   * views) have no field in the fragment.
   */
  private View quitIvView;
  private View userNameView;
  private View messageIvView;
  private View modifyUserNameIvView;
  private View userAvatarSvView;
  private View myGameSvView;
  private View recentLookIconSvView;
  private View myDownLoadSvView;
  private View attentionUsSvView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.quitIv, "field 'quitIv' and method 'onClickEvent'");
    target.quitIv = Utils.castView(view, R.id.quitIv, "field 'quitIv'", ImageView.class);
    quitIvView = view;
    // The debouncing listener drops a repeat tap that arrives before its reset, so a quick double
    // tap starts onClickEvent once rather than opening two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.userName, "field 'userNameTv' and method 'onClickEvent'");
    target.userNameTv = Utils.castView(view, R.id.userName, "field 'userNameTv'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageIv, "field 'messageIv' and method 'onClickEvent'");
    target.messageIv = Utils.castView(view, R.id.messageIv, "field 'messageIv'", ImageView.class);
    messageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyUserNameIv, "field 'modifyUserNameIv' and method 'onClickEvent'");
    target.modifyUserNameIv = Utils.castView(view, R.id.modifyUserNameIv, "field 'modifyUserNameIv'", ImageView.class);
    modifyUserNameIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    // Click-only views are not stored on the fragment. onClickEvent tells them apart only by
    // view.getId().
    view = Utils.findRequiredView(source, R.id.userAvatarSv, "method 'onClickEvent'");
    userAvatarSvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myGameSv, "method 'onClickEvent'");
    myGameSvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recentLookIconSv, "method 'onClickEvent'");
    recentLookIconSvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myDownLoadSv, "method 'onClickEvent'");
    myDownLoadSvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attentionUsSv, "method 'onClickEvent'");
    attentionUsSvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call to unbind fails here, before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to a view hierarchy that has been
    // torn down.
    target.titleBar = null;
    target.quitIv = null;
    target.userAvatar = null;
    target.userNameTv = null;
    target.messageIv = null;
    target.modifyUserNameIv = null;
    target.privacy = null;

    // Removing the listeners matters because each one refers to the fragment through target.
    quitIvView.setOnClickListener(null);
    quitIvView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    messageIvView.setOnClickListener(null);
    messageIvView = null;
    modifyUserNameIvView.setOnClickListener(null);
    modifyUserNameIvView = null;
    userAvatarSvView.setOnClickListener(null);
    userAvatarSvView = null;
    myGameSvView.setOnClickListener(null);
    myGameSvView = null;
    recentLookIconSvView.setOnClickListener(null);
    recentLookIconSvView = null;
    myDownLoadSvView.setOnClickListener(null);
    myDownLoadSvView = null;
    attentionUsSvView.setOnClickListener(null);
    attentionUsSvView = null;
  }
}
