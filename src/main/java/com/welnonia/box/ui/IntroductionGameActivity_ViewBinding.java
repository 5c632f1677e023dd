/*
 * Wires IntroductionGameActivity's views and click handlers the ButterKnife way. The constructor
 * looks up each required view by id under the given root, stores it in the activity's fields and
 * attaches debounced click listeners. unbind() reverses all of this. The four clickable views are
 * also held privately so that unbind can detach their listeners. A binding must be created after
 * the activity's layout is set, and it can be unbound only once.
 */
package com.welnonia.box.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;
import com.welnonia.box.widgets.DownloadProgressButton;
import com.welnonia.box.widgets.FlowLayoutGameDes;
import com.welnonia.box.widgets.MyAppTitle;
import com.welnonia.box.widgets.ReadMoreTextView;

public class IntroductionGameActivity_ViewBinding implements Unbinder {
  private IntroductionGameActivity target;

  /**
   * Held only so that unbind() can remove the listener attached in the constructor; the same holds
   * for the next three fields.
   */
  private View gameBtnView;

  private View circleRlView;

  private View collectionLlView;

  private View shareLlView;

  @UiThread
  public IntroductionGameActivity_ViewBinding(IntroductionGameActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionGameActivity_ViewBinding(final IntroductionGameActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.titleBar is missing or is not a MyAppTitle; the quoted text names the field
    // in that error, and each lookup below follows the same rule.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MyAppTitle.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.gameIcon, "field 'gameIcon'", ImageView.class);
    target.gameNameTv = Utils.findRequiredViewAsType(source, R.id.gameName, "field 'gameNameTv'", TextView.class);
    target.gameDesTv = Utils.findRequiredViewAsType(source, R.id.gameDes, "field 'gameDesTv'", TextView.class);
    target.downLoadPeopleTv = Utils.findRequiredViewAsType(source, R.id.downLoadPeople, "field 'downLoadPeopleTv'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayoutGameDes.class);
    target.circleTv = Utils.findRequiredViewAsType(source, R.id.circleTv, "field 'circleTv'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rvPic, "field 'rvPic'", RecyclerView.class);
    target.gameIntroduceTv = Utils.findRequiredViewAsType(source, R.id.gameIntroduceTv, "field 'gameIntroduceTv'", ReadMoreTextView.class);
    target.gameDevelopersTv = Utils.findRequiredViewAsType(source, R.id.gameDevelopers, "field 'gameDevelopersTv'", TextView.class);
    target.gameSizeTv = Utils.findRequiredViewAsType(source, R.id.gameSize, "field 'gameSizeTv'", TextView.class);
    target.gameVersionTv = Utils.findRequiredViewAsType(source, R.id.gameVersion, "field 'gameVersionTv'", TextView.class);
    target.rvSameStyle = Utils.findRequiredViewAsType(source, R.id.rvSameStyle, "field 'rvSameStyle'", RecyclerView.class);
    target.rvGuessLikeDevelop = Utils.findRequiredViewAsType(source, R.id.rvSameDevelop, "field 'rvGuessLikeDevelop'", RecyclerView.class);
    target.sameLl = Utils.findRequiredViewAsType(source, R.id.sameLl, "field 'sameLl'", LinearLayout.class);
    target.likeLl = Utils.findRequiredViewAsType(source, R.id.likeLl, "field 'likeLl'", LinearLayout.class);
    target.collectionIv = Utils.findRequiredViewAsType(source, R.id.collectionIv, "field 'collectionIv'", ImageView.class);
    target.collectionTv = Utils.findRequiredViewAsType(source, R.id.collectionTv, "field 'collectionTv'", TextView.class);
    // Looked up untyped first because the same view is both a field and a click target; castView
    // then checks that it is a DownloadProgressButton.
    view = Utils.findRequiredView(source, R.id.gameBtn, "field 'gameBtn' and method 'gameBtnClick'");
    target.gameBtn = Utils.castView(view, R.id.gameBtn, "field 'gameBtn'", DownloadProgressButton.class);
    gameBtnView = view;
    // The debounced listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls gameBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gameBtnClick();
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottomLl, "field 'bottomLl'", LinearLayout.class);
    // circleRl has no field in the activity and is bound only for its click handler, as are
    // collectionLl and shareLl below.
    view = Utils.findRequiredView(source, R.id.circleRl, "method 'onClickEvent'");
    circleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the one onClickEvent handler can tell circleRl, collectionLl
        // and shareLl apart.
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionLl, "method 'onClickEvent'");
    collectionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLl, "method 'onClickEvent'");
    shareLlView = view;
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
    // Copies the target to a local and clears the member first, so a second unbind() call fails
    // with the IllegalStateException.
    IntroductionGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released along with the activity's layout.
    target.titleBar = null;
    target.scrollView = null;
    target.gameIcon = null;
    target.gameNameTv = null;
    target.gameDesTv = null;
    target.downLoadPeopleTv = null;
    target.flowLayout = null;
    target.circleTv = null;
    target.rvPic = null;
    target.gameIntroduceTv = null;
    target.gameDevelopersTv = null;
    target.gameSizeTv = null;
    target.gameVersionTv = null;
    target.rvSameStyle = null;
    target.rvGuessLikeDevelop = null;
    target.sameLl = null;
    target.likeLl = null;
    target.collectionIv = null;
    target.collectionTv = null;
    target.gameBtn = null;
    target.bottomLl = null;

    // Listeners are removed because each one captures the activity; otherwise the views would keep
    // it reachable.
    gameBtnView.setOnClickListener(null);
    gameBtnView = null;
    circleRlView.setOnClickListener(null);
    circleRlView = null;
    collectionLlView.setOnClickListener(null);
    collectionLlView = null;
    shareLlView.setOnClickListener(null);
    shareLlView = null;
  }
}
