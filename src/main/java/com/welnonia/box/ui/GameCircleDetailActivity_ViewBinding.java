/*
 * Binds the activity's views by id and wires its click handling. The constructor looks up each
 * required view under a source view, the window's decor view by default, and assigns it to the
 * matching field. Clicks on the comment input and share views go through debouncing listeners to
 * the activity's single inputComment handler. unbind nulls every field and both listeners and can
 * run only once.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;
import com.welnonia.box.widgets.MyAppTitle;

public class GameCircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private GameCircleDetailActivity target;

  /**
   * Views that hold click listeners, kept so unbind can detach them.
   */
  private View inputCommentView;

  private View shareView;

  @UiThread
  public GameCircleDetailActivity_ViewBinding(GameCircleDetailActivity target) {
    // Searches under the window's decor view, which contains the whole content layout set by the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCircleDetailActivity_ViewBinding(final GameCircleDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MyAppTitle.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.peopleNum = Utils.findRequiredViewAsType(source, R.id.peopleNum, "field 'peopleNum'", TextView.class);
    target.gameAndCommentLl = Utils.findRequiredViewAsType(source, R.id.gameAndCommentLl, "field 'gameAndCommentLl'", LinearLayout.class);
    target.circleLl = Utils.findRequiredViewAsType(source, R.id.circleLl, "field 'circleLl'", LinearLayout.class);
    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.gameIcon, "field 'gameIcon'", ImageView.class);
    target.gameCircleName = Utils.findRequiredViewAsType(source, R.id.gameCircleName, "field 'gameCircleName'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.gameBtn = Utils.findRequiredViewAsType(source, R.id.gameBtn, "field 'gameBtn'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Found as a plain View first so the same instance serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.inputComment, "field 'inputCommentTv' and method 'inputComment'");
    target.inputCommentTv = Utils.castView(view, R.id.inputComment, "field 'inputCommentTv'", TextView.class);
    inputCommentView = view;
    // DebouncingOnClickListener drops rapid repeated clicks; both views call the same
    // inputComment, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.inputComment(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'shareIv' and method 'inputComment'");
    target.shareIv = Utils.castView(view, R.id.share, "field 'shareIv'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.inputComment(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCircleDetailActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.progressBar = null;
    target.scrollView = null;
    target.webView = null;
    target.peopleNum = null;
    target.gameAndCommentLl = null;
    target.circleLl = null;
    target.gameIcon = null;
    target.gameCircleName = null;
    target.num = null;
    target.gameBtn = null;
    target.recyclerView = null;
    target.inputCommentTv = null;
    target.shareIv = null;

    // Detaching the listeners drops their references to the activity.
    inputCommentView.setOnClickListener(null);
    inputCommentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
