/*
 * Shows one game-circle post. It asks the server for the post by linkId and renders the post's
 * HTML content, or its URL, in a WebView. Only after that page finishes loading does it reveal the
 * view count, the linked game card and the comment list. Every server reply goes through the
 * single myCallBack, which branches on the request code given to DreamApi: 1 for the first detail
 * load, 3 and 4 for posting a comment or a reply, and 5 for re-fetching the detail to refresh
 * comments after a post. Comment and share stay disabled until the page has loaded, and typed
 * comments come back from EditCommentDialogFragment through onPostComment.
 */
package com.welnonia.box.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.adapter.GameCircleCommentAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.CommentDetailBean;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.utils.HtmlFormat;
import com.welnonia.box.utils.ShareUtils;
import com.welnonia.box.utils.StringFormat;
import com.welnonia.box.widgets.MyAppTitle;
import com.welnonia.box.widgets.SlowlyProgressBar;
import com.welnonia.box.widgets.comment.EditCommentDialogFragment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnEditCommentListener so the comment dialog can hand the typed text and its ids back
 * through onPostComment.
 */
public class GameCircleDetailActivity extends BaseActivity implements EditCommentDialogFragment.OnEditCommentListener {

    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.peopleNum)
    TextView peopleNum;
    @BindView(R.id.gameAndCommentLl)
    LinearLayout gameAndCommentLl;
    @BindView(R.id.circleLl)
    LinearLayout circleLl;
    @BindView(R.id.gameIcon)
    ImageView gameIcon;
    @BindView(R.id.gameCircleName)
    TextView gameCircleName;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.gameBtn)
    TextView gameBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.inputComment)
    TextView inputCommentTv;
    @BindView(R.id.share)
    ImageView shareIv;
    /**
     * Overlay on recyclerView that switches the comment area between loading, empty, error and
     * list states; it is built once in initView and used by the detail load, the refresh and the
     * failure paths.
     */
    private StatusLayoutManager statusLayoutManager_comment;
    private GameCircleCommentAdapter adapter;
    /**
     * Intent extra keys: LINK_ID carries the post id, read as an int, and LINK_NAME carries the
     * text shown in the title bar.
     */
    public static final String LINK_ID = "LINK_ID";
    public static final String LINK_NAME = "LINK_NAME";

    /**
     * Post id from the intent, reused for the first load, for new top-level comments and for the
     * refresh after posting.
     */
    private int linkId;
    private String linkName;
    /**
     * The linked game's type, taken from the detail response; "0" (an H5 game) gives the card the
     * "人正在玩" wording, any other type "人次下载".
     */
    private String gameType = "19";
    /**
     * Wraps progressBar; it is started in processLogic, fed WebView progress by the chrome client,
     * and destroyed and nulled in finish.
     */
    private SlowlyProgressBar slowlyProgressBar;
    /**
     * The dialog last opened by showDialog, kept so the post-reply branch can dismiss it; it stays
     * null until a logged-in user opens the dialog.
     */
    @Nullable
    EditCommentDialogFragment mEditCommentDialogFragment;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_game_circle_detail);
    }

    @Override
    public void initView() {
        // The null check keeps a repeated initView call from building a second overlay on the same
        // list.
        if (statusLayoutManager_comment == null) {
            statusLayoutManager_comment = new StatusLayoutManager.Builder(recyclerView) //样式覆盖层
                    .setLoadingLayout(R.layout.layout_loading)  //加载中布局
                    .setEmptyLayout(R.layout.layout_empty)      //空状态布局
                    .setErrorLayout(R.layout.layout_error)      //错误状态布局
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))    //错误状态布局中点击按钮的字体颜色
                    .setErrorClickViewID(R.id.bt_status_error_click)            //错误状态布局中的errorClickView（点击的按钮）id
                    .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                        @Override
                        public void onErrorChildClick(View view) {
                            //错误状态布局中的点击事件
                        }

                        @Override
                        public void onEmptyChildClick(View view) {
                            //空数据状态布局中的点击事件
                        }

                        @Override
                        public void onCustomerChildClick(View view) {
                            //自定义布局中的点击事件
                        }
                    })
                    .build();
        }
    }

    @Override
    public void setListener() {
        // Both buttons start disabled and are enabled only in onPageFinished, so nothing can be
        // posted or shared before the post is shown.
        inputCommentTv.setEnabled(false);
        shareIv.setEnabled(false);
        Intent intent = getIntent();
        // Falls back to -1 when the caller sent no LINK_ID; that value is still sent to the server
        // unchanged.
        linkId = intent.getIntExtra(LINK_ID, -1);
        linkName = intent.getStringExtra(LINK_NAME);
        setTitle(linkName);
    }

    @Override
    public void processLogic() {
        slowlyProgressBar = new SlowlyProgressBar(progressBar);
        slowlyProgressBar.onProgressStart();
        loadData();
    }


    /**
     * Request code 1 routes the reply to the first-load branch of myCallBack's onSuccess and
     * onFail.
     */
    private void loadData() {
        DreamApi.momentDetail(linkId, 1, myCallBack);
    }

    /**
     * One handler for both bound views, dispatched on the view id; the view binding routes both
     * clicks here.
     */
    @OnClick({R.id.inputComment, R.id.share})
    public void inputComment(View view) {
        switch (view.getId()) {
            case R.id.inputComment:
                // -1 ids and an empty replyName mark a top-level comment; onPostComment uses the
                // -1 comment id to pick momentComment over replyMoment.
                showDialog(-1, -1, "");
                break;
            case R.id.share:
                ShareUtils.shareDialog(this);
                break;
        }
    }

    /**
     * Opens the comment dialog only if the local user table has at least one row; otherwise it
     * shows a login prompt and starts the password login screen. The three arguments go into the
     * dialog unchanged and return unchanged in onPostComment.
     */
    private void showDialog(int commentId, int replyCommentId, String replyName) {
        List<User> list = App.getDaoSession().getUserDao().queryBuilder().list();
        if (list == null || list.size() == 0) {
            ToastUtils.showShort("您还没有登录，请先登录再进行评论哦");
            startActivity(new Intent(this, LoginByPasswordActivity.class));
        } else {
            EditCommentDialogFragment dialogFragment = EditCommentDialogFragment.newInstance(commentId, replyCommentId, replyName);
            dialogFragment.show(getSupportFragmentManager(), "editComment");
            // Kept so the post-reply branch can dismiss this dialog whatever the server answers.
            mEditCommentDialogFragment = dialogFragment;
        }
    }

    /**
     * The left title-bar button closes this screen.
     */
    private void setTitle(String title) {
        titleBar.initViewsVisible(true, true, false, false);
        titleBar.setAppTitle(title);
        titleBar.setOnLeftButtonClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onPostComment(EditCommentDialogFragment dialog, String content, int commentId, int replyCommentId, String replyName) {
        List<User> list = App.getDaoSession().getUserDao().queryBuilder().list();
        String userId = list.get(0).getUserId();
        String avatar = list.get(0).getAvatar();
        String nickName = list.get(0).getTemporaryName();
        // A -1 commentId means a new comment (request 3) on linkId; any other id means a reply
        // (request 4) to commentId, whatever its author's name.
        if (commentId == -1) {
            DreamApi.momentComment(linkId, userId, content, avatar, nickName, 3, myCallBack);
        } else {
            DreamApi.replyMoment(commentId, userId, content, avatar, nickName, 4, myCallBack);
        }
    }

    /**
     * Shared by every request of this screen: the int passed to DreamApi comes back as
     * requestValue and selects the branch, and any code not listed falls through each switch with
     * no effect.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled", "NewApi"})
        public void onSuccess(int requestValue, Response<String> response) {
            // Logs every reply body, prefixed with its request code.
            LogUtils.e(requestValue + response.body());
            switch (requestValue) {
                case 1:
                    CommentDetailBean commentDetailBean = new Gson().fromJson(response.body(), CommentDetailBean.class);
                    // Any code other than 200 skips the page load entirely, hides the game and
                    // comment area and shows the error overlay.
                    if (commentDetailBean.getCode() == 200) {
                        // Settings are applied before the load call so the post's scripts, DOM
                        // storage and page-width scaling take effect; caching is off, so each open
                        // fetches fresh content.
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setSupportMultipleWindows(true);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setUseWideViewPort(true);
                        webSettings.setBuiltInZoomControls(false);
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                        webSettings.setBlockNetworkImage(false);
                        // Mixed-content mode exists only from Lollipop (API 21); the guard keeps
                        // older devices from making the call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        }
                        CommentDetailBean.DataBean.MomentBean moment = commentDetailBean.getData().getMoment();
                        String mContent = moment.getContent();
                        // A post with no HTML content is loaded from its URL, a null URL becoming
                        // an empty string; otherwise the content is passed through HtmlFormat and
                        // loaded with a null base URL.
                        if (mContent == null) {
                            webView.loadUrl(moment.getUrl() == null ? "" : moment.getUrl());//地址
                        } else {
                            //用webView直接加载html代码
                            webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(moment.getContent() == null ? "" : moment.getContent()), "text/html", "utf-8", null);//没有地址,把数据传进去
                        }
                        //页面加载完成后再显示游戏和评论区
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                inputCommentTv.setEnabled(true);
                                shareIv.setEnabled(true);
                                // For example, a view count of 12 gives "12人浏览".
                                peopleNum.setText(moment.getViewCount() + "人浏览");
                                CommentDetailBean.DataBean.GameBean game = commentDetailBean.getData().getGame();
                                gameAndCommentLl.setVisibility(View.VISIBLE);
                                // With no game object the card keeps the visibility the layout
                                // gave it; a status of 1 shows it, and any other status hides it.
                                if (game != null) {
                                    if (game.getStatus() == 1) {
                                        circleLl.setVisibility(View.VISIBLE);
                                        // The server's icon path is appended to the fixed CDN
                                        // prefix, drawn with 30-pixel rounded corners and shown as
                                        // a placeholder while loading.
                                        RequestOptions options = new RequestOptions()
                                                .transform(new RoundedCorners(30))
                                                .placeholder(R.drawable.small_place_icon);
                                        Glide.with(App.getAppContext())
                                                .asDrawable().apply(options)
                                                .load("https://cdn.example/" + game.getIcon())//游戏图标地址
                                                .transition(DrawableTransitionOptions.withCrossFade())//渐进显示
                                                .into(gameIcon);
                                        gameCircleName.setText("来自" + game.getName() + "话题圈");
                                        // The field takes the server's value here, and equals is
                                        // then called on it, so the response must carry a non-null
                                        // type.
                                        gameType = game.getType();
                                        if (gameType.equals("0")) {
                                            // The download count is formatted by
                                            // StringFormat.formatNum before the suffix is
                                            // appended.
                                            num.setText(SpanUtils.with(num).append(StringFormat.formatNum(String.valueOf(game.getDownloadNum()), false)).append("人正在玩").create());
                                        } else {
                                            num.setText(SpanUtils.with(num).append(StringFormat.formatNum(String.valueOf(game.getDownloadNum()), false)).append("人次下载").create());
                                        }
                                        // Opens the game introduction screen with a
                                        // GameTransmitModel built from this game, its icon as the
                                        // full CDN URL and a fixed source label, plus a "game"
                                        // statistic type.
                                        gameBtn.setOnClickListener(v -> {
                                            Intent intent = new Intent(GameCircleDetailActivity.this, IntroductionGameActivity.class);
                                            GameTransmitModel gameTransmitModel = new GameTransmitModel();
                                            gameTransmitModel.setId(game.getId());
                                            gameTransmitModel.setIcon("https://cdn.example/" + game.getIcon());
                                            gameTransmitModel.setGameName(game.getName());
                                            gameTransmitModel.setLabel(game.getLabel());
                                            gameTransmitModel.setAndroidUrl(game.getAndroidUrl());
                                            gameTransmitModel.setPackageName(game.getPackageName());
                                            gameTransmitModel.setFrom("游戏圈文章详情");
                                            gameTransmitModel.setGameType(game.getType());
                                            intent.putExtra("GAME_Model", gameTransmitModel);
                                            intent.putExtra("STATISTIC_TYPE", "game");
                                            startActivity(intent);
                                        });
                                    } else {
                                        circleLl.setVisibility(View.GONE);
                                    }
                                }
                                // Missing or empty comments show the empty overlay and return
                                // before an adapter is created, so adapter stays null and the
                                // refresh branch (5) builds it later.
                                List<CommentDetailBean.DataBean.CommentsBean> comments = commentDetailBean.getData().getComments();
                                if (comments == null || comments.size() == 0) {
                                    statusLayoutManager_comment.showEmptyLayout();
                                    return;
                                }
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GameCircleDetailActivity.this);
                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                linearLayoutManager.setSmoothScrollbarEnabled(true);
                                linearLayoutManager.setAutoMeasureEnabled(true);
                                recyclerView.setHasFixedSize(true);
                                // Nested scrolling is off so the list moves with the outer
                                // NestedScrollView instead of scrolling by itself.
                                recyclerView.setNestedScrollingEnabled(false);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                adapter = new GameCircleCommentAdapter(GameCircleDetailActivity.this, R.layout.circle_detail_comment_item, comments);
                                recyclerView.setAdapter(adapter);
                                // A click on an item child opens a reply dialog for the tapped
                                // comment.
                                adapter.setOnItemChildClickListener((adapter0, itemView, position) -> {
                                    CommentDetailBean.DataBean.CommentsBean commentsBean = ((CommentDetailBean.DataBean.CommentsBean) adapter0.getData().get(position));
                                    // Tapping a comment opens a reply to it; its nickname is
                                    // non-empty only if the server sends one, and the reply goes
                                    // to the comment's id either way.
                                    showDialog(commentsBean.getId(), -1, commentsBean.getNickname());
                                });
                                // The list replaces the overlay only after the adapter and its
                                // listener are set.
                                statusLayoutManager_comment.showSuccessLayout();
                            }
                        });
                        // Passes the page-load percentage to the progress bar; the null check
                        // covers events that arrive after finish released it.
                        webView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onProgressChanged(WebView view, int newProgress) {
                                if (slowlyProgressBar != null) {
                                    slowlyProgressBar.onProgressChange(newProgress);
                                }
                            }
                        });
                    } else {
                        gameAndCommentLl.setVisibility(View.GONE);
                        statusLayoutManager_comment.showErrorLayout();
                    }
                    break;
                //评论文章、回复评论
                case 3:
                // New comments and replies share this branch: every parsed code dismisses the
                // dialog, and only 200 stores the time and triggers a refresh.
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (mEditCommentDialogFragment != null) {
                                mEditCommentDialogFragment.dismiss();
                            }
                            ToastUtils.showShort("评论成功");
                            // Stores the post time under "commentTime" in the "config"
                            // preferences; nothing in this class reads it back.
                            SPUtils.getInstance("config").put("commentTime", System.currentTimeMillis());
                            // Re-fetches the whole detail with code 5 so that only the comment
                            // list is refreshed; the WebView is not reloaded.
                            DreamApi.momentDetail(linkId, 5, myCallBack);
                        } else if (code == -100) {
                            // A -100 code shows the server's own message text.
                            String msg = jsonObject.optString("msg");
                            if (mEditCommentDialogFragment != null) {
                                mEditCommentDialogFragment.dismiss();
                            }
                            ToastUtils.showShort(msg);
                        } else {
                            if (mEditCommentDialogFragment != null) {
                                mEditCommentDialogFragment.dismiss();
                            }
                            ToastUtils.showShort("评论出错");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("评论出错");
                    }
                    break;
                //刷新评论
                case 5:
                    CommentDetailBean commentDetailBeanJustReplay = new Gson().fromJson(response.body(), CommentDetailBean.class);
                    if (commentDetailBeanJustReplay.getCode() == 200) {
                        List<CommentDetailBean.DataBean.CommentsBean> comments = commentDetailBeanJustReplay.getData().getComments();
                        if (comments == null || comments.size() == 0) {
                            // Nothing follows the switch, so this return ends onSuccess the same
                            // way a break would.
                            return;
                        }
                        if (adapter == null) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GameCircleDetailActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            linearLayoutManager.setSmoothScrollbarEnabled(true);
                            linearLayoutManager.setAutoMeasureEnabled(true);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setNestedScrollingEnabled(false);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            adapter = new GameCircleCommentAdapter(GameCircleDetailActivity.this, R.layout.circle_detail_comment_item, comments);
                            recyclerView.setAdapter(adapter);
                            statusLayoutManager_comment.showSuccessLayout();
                            adapter.setOnItemChildClickListener((adapter0, view, position) -> {
                                CommentDetailBean.DataBean.CommentsBean commentsBean = ((CommentDetailBean.DataBean.CommentsBean) adapter0.getData().get(position));
                                showDialog(commentsBean.getId(), -1, commentsBean.getNickname());
                            });
                        } else {
                            // setNewData replaces the whole list with the server's current
                            // comments, the new one included.
                            adapter.setNewData(comments);
                        }
                    } else {
                        ToastUtils.showShort("评论出错");
                    }
                    break;
            }
        }

        @Override
        public void onFail(int requestValue, Response<String> response) {
            switch (requestValue) {
                case 1:
                    statusLayoutManager_comment.showErrorLayout();
                    break;
                case 3:
                case 4:
                    ToastUtils.showShort("评论出错");
                    break;
            }
        }

        @Override
        public void onFinish(int requestValue) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        // The WebView stops loading and lets go of this activity.
        webView.destroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (slowlyProgressBar != null) {
            slowlyProgressBar.destroy();
            slowlyProgressBar = null;
        }
    }
}
