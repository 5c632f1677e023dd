/*
 * Connects HomeFragment to the views of the home layout and undoes that link again. The
 * constructor looks up each required view in the source hierarchy, stores it in the matching
 * HomeFragment field and sends clicks on nine views to target.onClickEvent. It keeps its own
 * reference to each of those nine clicked views. unbind() then clears the fragment's fields,
 * removes those listeners and drops its own references. The two steps must run in that order, and
 * unbind() may run only once for each binding.
 */
package com.welnonia.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonia.box.R;
import com.welnonia.box.widgets.DownloadProgressButton;
import com.welnonia.box.widgets.MyAppTitle;
import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null at the start of unbind(), and that is how a second
   * unbind() call is detected.
   */
  private HomeFragment target;

  /**
   * Each of the nine View fields holds a view that got a click listener. They are kept so that
   * unbind() can remove the listener, even from views that have no field in the fragment.
   */
  private View extensionContentView;

  private View listTwoView;

  private View listFiveView;

  private View listEightView;

  private View listElevenView;

  private View homeContentOneLlView;

  private View homeContentFourLlView;

  private View homeContentSevenLlView;

  private View homeContentTenLlView;

  /**
   * Binds all fields in layout order. Each lookup goes through ButterKnife's required-view
   * helpers, which throw if an id is missing from source or the view has the wrong type, so a
   * layout change shows up here as an exception rather than as a null field later. The quoted
   * strings only name the field or method in that error message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each view that also needs a listener. Right after the lookup
    // it is copied into its own field, because the next lookup overwrites it.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MyAppTitle.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.placeIv = Utils.findRequiredViewAsType(source, R.id.placeIv, "field 'placeIv'", ImageView.class);
    target.categoryRecycleView = Utils.findRequiredViewAsType(source, R.id.categoryRecycleView, "field 'categoryRecycleView'", RecyclerView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLl'", LinearLayout.class);
    // Uses findRequiredView plus castView instead of findRequiredViewAsType because the raw View
    // is needed twice: once cast into target.cardView, and once kept and given a listener.
    view = Utils.findRequiredView(source, R.id.extensionContent, "field 'cardView' and method 'onClickEvent'");
    target.cardView = Utils.castView(view, R.id.extensionContent, "field 'cardView'", CardView.class);
    extensionContentView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before its re-enable runs on the
    // main thread. So a fast double tap reaches onClickEvent once, and the fragment must tell the
    // views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter. Through it the view holds a
        // reference to the fragment until unbind() removes the listener.
        target.onClickEvent(p0);
      }
    });
    target.extensionIcon = Utils.findRequiredViewAsType(source, R.id.extensionIcon, "field 'extensionIcon'", ImageView.class);
    target.extensionName = Utils.findRequiredViewAsType(source, R.id.extensionName, "field 'extensionName'", TextView.class);
    target.extensionLabels = Utils.findRequiredViewAsType(source, R.id.extensionLabels, "field 'extensionLabels'", TextView.class);
    target.extensionBtn = Utils.findRequiredViewAsType(source, R.id.extensionBtn, "field 'extensionBtn'", DownloadProgressButton.class);
    target.titleOneTv = Utils.findRequiredViewAsType(source, R.id.titleOne, "field 'titleOneTv'", TextView.class);
    target.gameIconOneIv = Utils.findRequiredViewAsType(source, R.id.gameIconOne, "field 'gameIconOneIv'", ImageView.class);
    target.gameNameOneTv = Utils.findRequiredViewAsType(source, R.id.gameNameOne, "field 'gameNameOneTv'", TextView.class);
    target.gameLabelsOneTv = Utils.findRequiredViewAsType(source, R.id.gameLabelsOne, "field 'gameLabelsOneTv'", TextView.class);
    target.gameBtnOneBtn = Utils.findRequiredViewAsType(source, R.id.gameBtnOne, "field 'gameBtnOneBtn'", DownloadProgressButton.class);
    target.gamePicOneIv = Utils.findRequiredViewAsType(source, R.id.gamePicOne, "field 'gamePicOneIv'", ImageView.class);
    target.titleTwoTv = Utils.findRequiredViewAsType(source, R.id.titleTwo, "field 'titleTwoTv'", TextView.class);
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recyclerViewTwo, "field 'recyclerViewTwo'", RecyclerView.class);
    // Second of the clickable views, and the first of the list TextViews. listFive, listEight and
    // listEleven below follow the same lookup, cast, store and listen pattern.
    view = Utils.findRequiredView(source, R.id.listTwo, "field 'listTwoTv' and method 'onClickEvent'");
    target.listTwoTv = Utils.castView(view, R.id.listTwo, "field 'listTwoTv'", TextView.class);
    listTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.titleThreeTv = Utils.findRequiredViewAsType(source, R.id.titleThree, "field 'titleThreeTv'", TextView.class);
    target.recyclerViewThree = Utils.findRequiredViewAsType(source, R.id.recyclerViewThree, "field 'recyclerViewThree'", RecyclerView.class);
    target.titleFourTv = Utils.findRequiredViewAsType(source, R.id.titleFour, "field 'titleFourTv'", TextView.class);
    target.gameIconFourIv = Utils.findRequiredViewAsType(source, R.id.gameIconFour, "field 'gameIconFourIv'", ImageView.class);
    target.gameNameFourTv = Utils.findRequiredViewAsType(source, R.id.gameNameFour, "field 'gameNameFourTv'", TextView.class);
    target.gameLabelsFourTv = Utils.findRequiredViewAsType(source, R.id.gameLabelsFour, "field 'gameLabelsFourTv'", TextView.class);
    target.gameBtnFourBtn = Utils.findRequiredViewAsType(source, R.id.gameBtnFour, "field 'gameBtnFourBtn'", DownloadProgressButton.class);
    target.gamePicFourIv = Utils.findRequiredViewAsType(source, R.id.gamePicFour, "field 'gamePicFourIv'", ImageView.class);
    target.titleFiveTv = Utils.findRequiredViewAsType(source, R.id.titleFive, "field 'titleFiveTv'", TextView.class);
    target.recyclerViewFive = Utils.findRequiredViewAsType(source, R.id.recyclerViewFive, "field 'recyclerViewFive'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.listFive, "field 'listFiveTv' and method 'onClickEvent'");
    target.listFiveTv = Utils.castView(view, R.id.listFive, "field 'listFiveTv'", TextView.class);
    listFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.titleSixTv = Utils.findRequiredViewAsType(source, R.id.titleSix, "field 'titleSixTv'", TextView.class);
    target.recyclerViewSix = Utils.findRequiredViewAsType(source, R.id.recyclerViewSix, "field 'recyclerViewSix'", RecyclerView.class);
    target.titleSevenTv = Utils.findRequiredViewAsType(source, R.id.titleSeven, "field 'titleSevenTv'", TextView.class);
    target.gameIconSevenIv = Utils.findRequiredViewAsType(source, R.id.gameIconSeven, "field 'gameIconSevenIv'", ImageView.class);
    target.gameNameSevenTv = Utils.findRequiredViewAsType(source, R.id.gameNameSeven, "field 'gameNameSevenTv'", TextView.class);
    target.gameLabelsSevenTv = Utils.findRequiredViewAsType(source, R.id.gameLabelsSeven, "field 'gameLabelsSevenTv'", TextView.class);
    target.gameBtnSevenBtn = Utils.findRequiredViewAsType(source, R.id.gameBtnSeven, "field 'gameBtnSevenBtn'", DownloadProgressButton.class);
    target.gamePicSevenIv = Utils.findRequiredViewAsType(source, R.id.gamePicSeven, "field 'gamePicSevenIv'", ImageView.class);
    target.titleEightTv = Utils.findRequiredViewAsType(source, R.id.titleEight, "field 'titleEightTv'", TextView.class);
    target.recyclerViewEight = Utils.findRequiredViewAsType(source, R.id.recyclerViewEight, "field 'recyclerViewEight'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.listEight, "field 'listEightTv' and method 'onClickEvent'");
    target.listEightTv = Utils.castView(view, R.id.listEight, "field 'listEightTv'", TextView.class);
    listEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.titleNineTv = Utils.findRequiredViewAsType(source, R.id.titleNine, "field 'titleNineTv'", TextView.class);
    target.recyclerViewNine = Utils.findRequiredViewAsType(source, R.id.recyclerViewNine, "field 'recyclerViewNine'", RecyclerView.class);
    target.titleTenTv = Utils.findRequiredViewAsType(source, R.id.titleTen, "field 'titleTenTv'", TextView.class);
    target.gameIconTenIv = Utils.findRequiredViewAsType(source, R.id.gameIconTen, "field 'gameIconTenIv'", ImageView.class);
    target.gameNameTenTv = Utils.findRequiredViewAsType(source, R.id.gameNameTen, "field 'gameNameTenTv'", TextView.class);
    target.gameLabelsTenTv = Utils.findRequiredViewAsType(source, R.id.gameLabelsTen, "field 'gameLabelsTenTv'", TextView.class);
    target.gameBtnTenBtn = Utils.findRequiredViewAsType(source, R.id.gameBtnTen, "field 'gameBtnTenBtn'", DownloadProgressButton.class);
    target.gamePicTenIv = Utils.findRequiredViewAsType(source, R.id.gamePicTen, "field 'gamePicTenIv'", ImageView.class);
    target.titleElevenTv = Utils.findRequiredViewAsType(source, R.id.titleEleven, "field 'titleElevenTv'", TextView.class);
    target.recyclerViewEleven = Utils.findRequiredViewAsType(source, R.id.recyclerViewEleven, "field 'recyclerViewEleven'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.listEleven, "field 'listElevenTv' and method 'onClickEvent'");
    target.listElevenTv = Utils.castView(view, R.id.listEleven, "field 'listElevenTv'", TextView.class);
    listElevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.titleTwelveTv = Utils.findRequiredViewAsType(source, R.id.titleTwelve, "field 'titleTwelveTv'", TextView.class);
    target.recyclerViewTwelve = Utils.findRequiredViewAsType(source, R.id.recyclerViewTwelve, "field 'recyclerViewTwelve'", RecyclerView.class);
    // The four home_content_*_ll containers are only click sources and have no fragment field.
    // Only the View is looked up, and the message names just the method.
    view = Utils.findRequiredView(source, R.id.home_content_one_ll, "method 'onClickEvent'");
    homeContentOneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Same as home_content_one_ll. onClickEvent receives the clicked View, so it has to branch on
    // its id to know which of the four containers was tapped.
    view = Utils.findRequiredView(source, R.id.home_content_four_ll, "method 'onClickEvent'");
    homeContentFourLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_content_seven_ll, "method 'onClickEvent'");
    homeContentSevenLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_content_ten_ll, "method 'onClickEvent'");
    homeContentTenLlView = view;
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
    HomeFragment target = this.target;
    // A second call, or a call after the target was cleared, fails fast and leaves nothing
    // half-cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field work, so even if a later line throws, the binding
    // counts as released.
    this.target = null;

    // Sets every view field assigned in the constructor back to null, so the fragment no longer
    // holds views from a layout that may be gone. The fragment must not touch these fields after
    // unbind() until it is bound again.
    target.titleBar = null;
    target.refreshLayout = null;
    target.banner = null;
    target.placeIv = null;
    target.categoryRecycleView = null;
    target.contentLl = null;
    target.cardView = null;
    target.extensionIcon = null;
    target.extensionName = null;
    target.extensionLabels = null;
    target.extensionBtn = null;
    target.titleOneTv = null;
    target.gameIconOneIv = null;
    target.gameNameOneTv = null;
    target.gameLabelsOneTv = null;
    target.gameBtnOneBtn = null;
    target.gamePicOneIv = null;
    target.titleTwoTv = null;
    target.recyclerViewTwo = null;
    target.listTwoTv = null;
    target.titleThreeTv = null;
    target.recyclerViewThree = null;
    target.titleFourTv = null;
    target.gameIconFourIv = null;
    target.gameNameFourTv = null;
    target.gameLabelsFourTv = null;
    target.gameBtnFourBtn = null;
    target.gamePicFourIv = null;
    target.titleFiveTv = null;
    target.recyclerViewFive = null;
    target.listFiveTv = null;
    target.titleSixTv = null;
    target.recyclerViewSix = null;
    target.titleSevenTv = null;
    target.gameIconSevenIv = null;
    target.gameNameSevenTv = null;
    target.gameLabelsSevenTv = null;
    target.gameBtnSevenBtn = null;
    target.gamePicSevenIv = null;
    target.titleEightTv = null;
    target.recyclerViewEight = null;
    target.listEightTv = null;
    target.titleNineTv = null;
    target.recyclerViewNine = null;
    target.titleTenTv = null;
    target.gameIconTenIv = null;
    target.gameNameTenTv = null;
    target.gameLabelsTenTv = null;
    target.gameBtnTenBtn = null;
    target.gamePicTenIv = null;
    target.titleElevenTv = null;
    target.recyclerViewEleven = null;
    target.listElevenTv = null;
    target.titleTwelveTv = null;
    target.recyclerViewTwelve = null;

    // Removing each listener breaks the view-to-listener-to-fragment chain set up in the
    // constructor. Each reference is set to null afterwards, so this binding no longer holds the
    // views either.
    extensionContentView.setOnClickListener(null);
    extensionContentView = null;
    listTwoView.setOnClickListener(null);
    listTwoView = null;
    listFiveView.setOnClickListener(null);
    listFiveView = null;
    listEightView.setOnClickListener(null);
    listEightView = null;
    listElevenView.setOnClickListener(null);
    listElevenView = null;
    homeContentOneLlView.setOnClickListener(null);
    homeContentOneLlView = null;
    homeContentFourLlView.setOnClickListener(null);
    homeContentFourLlView = null;
    homeContentSevenLlView.setOnClickListener(null);
    homeContentSevenLlView = null;
    homeContentTenLlView.setOnClickListener(null);
    homeContentTenLlView = null;
  }
}
