/*
 * Shows the detail page for one game. It takes a GameTransmitModel from the launching intent,
 * requests the game's details, and fills in the header, tags, screenshots, description and
 * favourite state; it then requests two lists of other games. A single MyCallBack handles every
 * request and tells them apart by request code: 1 details, 2 unfavourite, 3 favourite, 4 same-type
 * list, 5 random list, 6 view statistic. A background runnable records the game as recent, sends
 * the view statistic and restores any saved download task. The main button then opens a web game,
 * launches an installed app, or starts, pauses and installs the APK download through that shared
 * task.
 */
package com.welnonia.box.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.adapter.GuessLikeGamesAdapter;
import com.welnonia.box.adapter.IntroductionGamePicAdapter;
import com.welnonia.box.adapter.SameStyleGamesAdapter;
import com.welnonia.box.base.BaseActivity;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.GameInfoDetailBean;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.RightGameBean;
import com.welnonia.box.model.dao.GameRecentRecordEntity;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.utils.ApkUtils;
import com.welnonia.box.utils.DeviceUuidFactory;
import com.welnonia.box.utils.GameRecentDbUtils;
import com.welnonia.box.utils.LogDownloadListener;
import com.welnonia.box.utils.ShanDianWanUtils;
import com.welnonia.box.utils.ShareUtils;
import com.welnonia.box.utils.StringFormat;
import com.welnonia.box.utils.ThreadPool;
import com.welnonia.box.widgets.DownloadProgressButton;
import com.welnonia.box.widgets.FlowLayoutGameDes;
import com.welnonia.box.widgets.MyAppTitle;
import com.welnonia.box.widgets.ReadMoreTextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnStatusChildClickListener so that taps inside the status layouts, such as the retry
 * button on the error layout, come back to the onXxxChildClick methods below.
 */
public class IntroductionGameActivity extends BaseActivity implements OnStatusChildClickListener {
    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.gameIcon)
    ImageView gameIcon;
    @BindView(R.id.gameName)
    TextView gameNameTv;
    @BindView(R.id.gameDes)
    TextView gameDesTv;
    @BindView(R.id.downLoadPeople)
    TextView downLoadPeopleTv;
    @BindView(R.id.circleTv)
    TextView circleTv;
    @BindView(R.id.flowLayout)
    FlowLayoutGameDes flowLayout;
    @BindView(R.id.rvPic)
    RecyclerView rvPic;
    @BindView(R.id.gameIntroduceTv)
    ReadMoreTextView gameIntroduceTv;
    @BindView(R.id.gameDevelopers)
    TextView gameDevelopersTv;
    @BindView(R.id.gameSize)
    TextView gameSizeTv;
    @BindView(R.id.gameVersion)
    TextView gameVersionTv;
    @BindView(R.id.collectionIv)
    ImageView collectionIv;
    @BindView(R.id.collectionTv)
    TextView collectionTv;
    @BindView(R.id.gameBtn)
    DownloadProgressButton gameBtn;
    @BindView(R.id.rvSameStyle)
    RecyclerView rvSameStyle;
    @BindView(R.id.sameLl)
    LinearLayout sameLl;
    @BindView(R.id.rvSameDevelop)
    RecyclerView rvGuessLikeDevelop;
    @BindView(R.id.likeLl)
    LinearLayout likeLl;
    @BindView(R.id.bottomLl)
    LinearLayout bottomLl;

    /**
     * Intent extra key for the serializable GameTransmitModel. The caller must supply it, because
     * initView calls its getters without checking for null.
     */
    public static final String GAME_Model = "GAME_Model";
    /**
     * Intent extra key for a string that runnable reads and forwards as the statistic type in the
     * page-view request (code 6).
     */
    public static final String STATISTIC_TYPE = "STATISTIC_TYPE";

    /**
     * Switches the area around scrollView between the loading, error, custom and content layouts.
     * It is built in initView and used by setListener and the callbacks, so initView must run
     * before either of them.
     */
    private StatusLayoutManager statusLayoutManager;
    //游戏id
    private int gameId;
    //游戏类型 0：h5游戏 其他：安卓游戏
    private String gameType;
    //游戏包名
    private String packages;
    //游戏名字
    private String gameName;

    private IntroductionGamePicAdapter introductionGamePicAdapter;
    /**
     * Both list adapters are created anew on each successful list response (codes 4 and 5), not
     * reused.
     */
    private GuessLikeGamesAdapter guessLikeGamesAdapter;
    private SameStyleGamesAdapter sameStyleGamesAdapter;
    /**
     * Holds the intent extras. It is read on the main thread and also by runnable on a pool
     * thread, and it supplies the APK URL that keys the download task.
     */
    private GameTransmitModel gameTransmitModel;
    //是否已收藏游戏
    private boolean isCollected;

    /**
     * statisticeType is filled inside runnable from the STATISTIC_TYPE extra. from is only sent
     * with the game-button analytics event.
     */
    private String statisticeType, from;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_introduction_game);
    }

    @Override
    public void initView() {
        gameBtn.setShowBorder(false);
        // Everything below depends on this model. gameType in particular is later compared with
        // "0" in onResume and gameBtnClick.
        gameTransmitModel = (GameTransmitModel) getIntent().getSerializableExtra(GAME_Model);
        gameId = gameTransmitModel.getId();
        gameType = gameTransmitModel.getGameType();
        packages = gameTransmitModel.getPackageName();
        gameName = gameTransmitModel.getGameName();
        from = gameTransmitModel.getFrom();
        // Also shows the back button and wires it to finish().
        setTitle(gameName);

        // The null guard keeps a single manager if initView runs more than once.
        if (statusLayoutManager == null) {
            statusLayoutManager = new StatusLayoutManager.Builder(scrollView)
                    .setOnStatusChildClickListener(this)
                    .setLoadingLayout(R.layout.layout_loading)
                    .setEmptyLayout(R.layout.layout_empty)
                    .setErrorLayout(R.layout.layout_error)
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    .setErrorClickViewID(R.id.bt_status_error_click)
                    .build();
        }
        //异步线程保存至最近游戏表
        ThreadPool.getThreadPool().excute(runnable);
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void setListener() {
        // The first stored user, if there is one, is treated as the signed-in user. With no stored
        // user an empty user id is sent, and the collected flag in the response still decides the
        // favourite icon.
        List<User> list = App.getDaoSession().getUserDao().queryBuilder().list();
        if (list == null || list.size() == 0) {
            DreamApi.gameInfo(gameTransmitModel.getId(), "", 1, myCallBack);
        } else {
            DreamApi.gameInfo(gameTransmitModel.getId(), list.get(0).getUserId(), 1, myCallBack);
        }

        // The loading layout stays up until case 1 of onSuccess or onFail replaces it with
        // content, error or the custom layout.
        statusLayoutManager.showLoadingLayout();
    }

    /**
     * Shared callback for every request on this page, where requestCode selects the branch. Code
     * 6, the statistic request, has no case, so its response is only logged by the first line of
     * onSuccess.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onSuccess(int requestCode, Response<String> response) {
            LogUtils.e(response.body());
            switch (requestCode) {
                case 1:
                    // A body that Gson cannot map still yields a bean. Only code 200 with non-null
                    // data reaches the content branch.
                    GameInfoDetailBean gameInfoDetailBean = new Gson().fromJson(response.body(), GameInfoDetailBean.class);
                    if (gameInfoDetailBean.getCode() == 200) {
                        final GameInfoDetailBean.DataBean data = gameInfoDetailBean.getData();
                        if (data != null) {
                            // A status of 1 fills the whole page. Any other status shows the
                            // custom layout and hides bottomLl, so the game button and the
                            // favourite and share controls are no longer reachable.
                            if (data.getStatus() == 1) {
                                // The icon is drawn with a corner radius of 30 pixels and a
                                // placeholder while it loads. Its stored path is appended to a
                                // fixed image host prefix, the same one used for the screenshots.
                                RequestOptions options = new RequestOptions().transform(new RoundedCorners(30)).placeholder(R.drawable.small_place_icon);
                                Glide.with(IntroductionGameActivity.this)
                                        .asDrawable().apply(options)
                                        .load("https://img.example/" + data.getIcon())
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(gameIcon);

                                gameNameTv.setText(data.getName());
                                gameDesTv.setText(data.getSubhead());
                                // The suffix after the formatted count depends on gameType: web
                                // games ("0") use the players-now wording, all other games use the
                                // download-count wording.
                                if (gameType.equals("0")) {
                                    downLoadPeopleTv.setText(SpanUtils.with(downLoadPeopleTv)
                                            .append(StringFormat.formatNum(String.valueOf(data.getDownloadNum()), false))
                                            .append("人正在玩")
                                            .create());
                                } else {
                                    downLoadPeopleTv.setText(SpanUtils.with(downLoadPeopleTv)
                                            .append(StringFormat.formatNum(String.valueOf(data.getDownloadNum()), false))
                                            .append("人次下载")
                                            .create());
                                }
                                circleTv.setText(data.getName() + "的玩家都在看...");
                                //游戏标签
                                List<String> labels = new LinkedList<>();
                                // The label string is split on a literal "|", so "a|b|c" gives
                                // three tags. Copying into a LinkedList turns the fixed-size
                                // Arrays.asList view into a modifiable list.
                                labels.addAll(Arrays.asList(data.getLabel().split("\\|")));
                                // The click handler is empty, so tapping a tag does nothing.
                                flowLayout.setViews(labels, label -> {
                                });
                                //游戏截图
                                ArrayList<String> urlList = new ArrayList<>();
                                try {
                                    // The screenshot field is JSON array text of image paths, and
                                    // each path gets the host prefix. If the JSON is malformed,
                                    // only the stack trace is printed and the gallery is still
                                    // built from whatever was added before the error, possibly
                                    // nothing.
                                    JSONArray jsonArray = new JSONArray(data.getScreenshot());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        urlList.add("https://img.example/" + jsonArray.get(i));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                LinearLayoutManager layoutManager = new LinearLayoutManager(IntroductionGameActivity.this);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                rvPic.setLayoutManager(layoutManager);
                                introductionGamePicAdapter = new IntroductionGamePicAdapter(IntroductionGameActivity.this, R.layout.rv_item_game, urlList);
                                rvPic.setAdapter(introductionGamePicAdapter);
                                // Tapping a screenshot opens GalleryActivity with the full URL
                                // list and the tapped index, using a fade in and out transition.
                                introductionGamePicAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    Intent intent = new Intent(IntroductionGameActivity.this, GalleryActivity.class);
                                    intent.putStringArrayListExtra("urlList", urlList);
                                    intent.putExtra("currentPosition", position);
                                    startActivity(intent);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                });

                                gameIntroduceTv.setText(data.getDescription());
                                gameDevelopersTv.setText(data.getDeveloper());
                                gameSizeTv.setText(data.getSize());
                                gameVersionTv.setText(data.getVersion());

                                // Seeds isCollected from the server. onClickEvent reads it to
                                // choose between the favourite request and the unfavourite
                                // request.
                                isCollected = data.isCollected();
                                //初始判断该游戏是否已收藏，显示不同图片
                                if (isCollected) {
                                    collectionIv.setImageResource(R.drawable.collection);
                                    collectionTv.setText("已收藏");
                                    collectionTv.setTextColor(getResources().getColor(R.color.app_common_color));
                                } else {
                                    collectionIv.setImageResource(R.drawable.un_collection);
                                    collectionTv.setText("收藏");
                                    collectionTv.setTextColor(getResources().getColor(R.color.gray_6C6C6C));
                                }

                                // Content is shown before the two list requests go out, so the
                                // page does not wait for the side lists.
                                statusLayoutManager.showSuccessLayout();
                                // A type of "0" is sent as "1"; any other type is passed through
                                // unchanged. For example, type "3" requests list "3" with the
                                // fixed arguments "1" and "10", and its answer arrives as code 4.
                                DreamApi.gameList(data.getType().equals("0") ? "1" : data.getType(), "1",
                                        "10", 4, myCallBack);
                                // nextInt(10) returns 0 to 9, so adding 1 picks a value from 1 to
                                // 10 inclusive. A draw of 6 requests list "6", answered as code 5.
                                DreamApi.gameList(String.valueOf((new Random().nextInt(10) + 1)), "1",
                                        "10", 5, myCallBack);
                            } else {
                                // A status other than 1 shows the custom game_xia_jia_layout
                                // instead of the content.
                                statusLayoutManager.showCustomLayout(R.layout.game_xia_jia_layout);
                                bottomLl.setVisibility(View.GONE);
                            }
                        } else {
                            // Null data or, below, any code other than 200 shows the error layout.
                            // Its retry button leads to onErrorChildClick.
                            statusLayoutManager.showErrorLayout();
                        }
                    } else {
                        statusLayoutManager.showErrorLayout();
                    }
                    break;
                // Unfavourite result. isCollected and the icon change only on code 200. An
                // unparseable body just prints the stack trace and leaves the UI unchanged.
                case 2:
                    try {
                        if (new JSONObject(response.body()).optInt("code") == 200) {
                            ToastUtils.showShort("取消收藏");
                            isCollected = false;
                            collectionIv.setImageResource(R.drawable.un_collection);
                            collectionTv.setText("收藏");
                            collectionTv.setTextColor(getResources().getColor(R.color.gray_6C6C6C));

                        } else {
                            ToastUtils.showShort("遇到一点点问题");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Favourite result, the mirror of case 2. Only code 200 sets isCollected to true
                // and switches to the collected icon and colour.
                case 3:
                    try {
                        if (new JSONObject(response.body()).optInt("code") == 200) {
                            ToastUtils.showShort("收藏成功");
                            isCollected = true;
                            collectionIv.setImageResource(R.drawable.collection);
                            collectionTv.setText("已收藏");
                            collectionTv.setTextColor(getResources().getColor(R.color.app_common_color));
                        } else {
                            ToastUtils.showShort("遇到一点点问题");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same-type list. The section shows only if at least one game other than the
                // current one comes back; otherwise sameLl is hidden.
                case 4:
                    RightGameBean rightGameBean = new Gson().fromJson(response.body(), RightGameBean.class);
                    if (rightGameBean.getCode() == 200) {
                        List<RightGameBean.DataBean.ListBean> listBeans = rightGameBean.getData().getList();
                        if (listBeans != null && listBeans.size() > 0) {
                            List<RightGameBean.DataBean.ListBean> list = new ArrayList<>();
                            // Removes the current game from the results. For example, ten results
                            // with one id equal to gameId leave nine rows, and a single matching
                            // result leaves an empty list, which hides the section.
                            for (int i = 0; i < listBeans.size(); i++) {
                                int id = listBeans.get(i).getId();
                                if (id != gameId) {
                                    list.add(listBeans.get(i));
                                }
                            }
                            if (list.size() > 0) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(IntroductionGameActivity.this);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                rvSameStyle.setLayoutManager(layoutManager);
                                sameStyleGamesAdapter = new SameStyleGamesAdapter(IntroductionGameActivity.this, R.layout.same_style_game_item, list);
                                rvSameStyle.setAdapter(sameStyleGamesAdapter);
                            } else {
                                sameLl.setVisibility(View.GONE);
                            }
                        } else {
                            sameLl.setVisibility(View.GONE);
                        }
                    } else {
                        sameLl.setVisibility(View.GONE);
                    }
                    break;
                // Random list, filtered the same way as case 4. likeLl is hidden when nothing
                // remains, when the list is empty, or when the code is not 200.
                case 5:
                    RightGameBean guessLikeBean = new Gson().fromJson(response.body(), RightGameBean.class);
                    if (guessLikeBean.getCode() == 200) {
                        List<RightGameBean.DataBean.ListBean> listBeans = guessLikeBean.getData().getList();
                        if (listBeans != null && listBeans.size() > 0) {

                            List<RightGameBean.DataBean.ListBean> list = new ArrayList<>();
                            for (int i = 0; i < listBeans.size(); i++) {
                                int id = listBeans.get(i).getId();
                                if (id != gameId) {
                                    list.add(listBeans.get(i));
                                }
                            }
                            if (list.size() > 0) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(IntroductionGameActivity.this);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                rvGuessLikeDevelop.setLayoutManager(layoutManager);
                                guessLikeGamesAdapter = new GuessLikeGamesAdapter(IntroductionGameActivity.this, R.layout.same_style_game_item, list);
                                rvGuessLikeDevelop.setAdapter(guessLikeGamesAdapter);
                            } else {
                                likeLl.setVisibility(View.GONE);
                            }
                        } else {
                            likeLl.setVisibility(View.GONE);
                        }
                    } else {
                        likeLl.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        @Override
        public void onFail(int requestCode, Response<String> response) {
            // On transport failure, the detail request shows the error layout, the favourite
            // requests show a short toast, and each list request hides its own section.
            switch (requestCode) {
                case 1:
                    statusLayoutManager.showErrorLayout();
                    break;
                case 2:
                case 3:
                    ToastUtils.showShort("遇到一点点问题");
                    break;
                case 4:
                    sameLl.setVisibility(View.GONE);
                    break;
                case 5:
                    likeLl.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onFinish(int requestCode) {

        }
    };

    /**
     * Null until runnable restores a saved download for this APK URL or the first download tap
     * creates one. It is assigned from both the pool thread and the main thread.
     */
    private DownloadTask task;

    /**
     * Translates download events into gameBtn state. It is registered under the tag "DesListener"
     * so that onDestroy can unregister it by that tag.
     */
    private class DesListener extends DownloadListener {
        DesListener(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Progress text updates only while the button is in the downloading state, so events
            // arriving after a pause tap do not overwrite the continue text. A fraction of 0.375
            // becomes Math.round(37.5), which is 38.
            if (gameBtn.getState() == DownloadProgressButton.STATE_DOWNLOADING) {
                gameBtn.setProgressText("下载中", Math.round(progress.fraction * 100));
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
            // The error status then reaches refreshUi, which sets the continue text.
            refreshUi(progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // On completion the button switches to install, and the installer is launched
            // immediately from the saved file path.
            gameBtn.setCurrentText("安装");
            gameBtn.setState(DownloadProgressButton.STATE_FINISH);
            AppUtils.installApp(progress.filePath);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * Runs once on a pool thread, started from initView. The recent-game record uses the current
     * time in milliseconds and the gameType field rather than the model's getter.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Integer id = gameTransmitModel.getId();
            String gameName = gameTransmitModel.getGameName();
            String label = gameTransmitModel.getLabel();
            String icon = gameTransmitModel.getIcon();
            String androidUrl = gameTransmitModel.getAndroidUrl();
            String packageName = gameTransmitModel.getPackageName();
            Long now = System.currentTimeMillis();
            GameRecentDbUtils.insertRecentGame(new GameRecentRecordEntity(null, id, gameName, label,
                    icon, gameType, androidUrl, packageName, now));
            // The device UUID identifies this device in the page-view statistic, sent as request
            // code 6 with type "pv".
            String deviceId = new DeviceUuidFactory(App.getAppContext()).getDeviceUuid().toString();
            statisticeType = getIntent().getStringExtra(STATISTIC_TYPE);
            DreamApi.statistic(String.valueOf(gameId), deviceId, statisticeType, "pv", 6, myCallBack);

            // Looks up a stored download under the APK URL, the same key gameBtnClick uses when it
            // creates a task. A download saved on an earlier visit is therefore picked up with its
            // progress.
            final Progress progress = DownloadManager.getInstance().get(gameTransmitModel.getAndroidUrl());
            if (progress != null) {
                // The restored task gets the same two listeners that a newly created task gets in
                // gameBtnClick.
                task = OkDownload.restore(progress)
                        .register(new DesListener("DesListener"))
                        .register(new LogDownloadListener());
            }
        }
    };

    /**
     * Handles share, favourite and circle taps, dispatched on the view id.
     */
    @OnClick({R.id.shareLl, R.id.collectionLl, R.id.circleRl})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.collectionLl:
                // With no stored user, the login screen opens and no request is sent.
                List<User> list = App.getDaoSession().getUserDao().queryBuilder().list();
                if (list == null || list.size() == 0) {
                    startActivity(new Intent(this, LoginByPasswordActivity.class));
                } else {
                    String userId = list.get(0).getUserId();
                    // The request is chosen from isCollected, which changes only when case 2 or 3
                    // receives code 200, not when the request is sent.
                    if (isCollected) {
                        //取消收藏
                        DreamApi.collectCancel(gameId, userId, 2, myCallBack);
                        Map<String, String> map = new HashMap<>();
                        map.put("gameId", String.valueOf(gameId));
                        map.put("gameName", gameName);
                        map.put("collectionStatus", "取消收藏");
                        // Both branches log the same event name. Only the collectionStatus value
                        // tells the two actions apart.
                        MobclickAgent.onEvent(this, "button_collection_click", map);
                    } else {
                        //收藏
                        DreamApi.collect(gameId, userId, 3, myCallBack);
                        Map<String, String> map = new HashMap<>();
                        map.put("gameId", String.valueOf(gameId));
                        map.put("gameName", gameName);
                        map.put("collectionStatus", "添加收藏");
                        MobclickAgent.onEvent(this, "button_collection_click", map);
                    }
                }
                break;
            case R.id.shareLl:
                MobclickAgent.onEvent(this, "button_share_click");
                ShareUtils.shareDialog(this);
                break;
            case R.id.circleRl:
                // Opens the circle page, passing the game name as its title.
                Intent intent = new Intent(this, LabelGameCircleActivity.class);
                intent.putExtra("title", gameName);
                startActivity(intent);
                break;
        }
    }

    /**
     * Maps a download status to the button. It is used by onError and onResume. NONE and PAUSE
     * both show the pause state with the rounded percentage and continue text; WAITING and ERROR
     * change only the text; FINISH shows open if ApkUtils.isAvailable accepts the file, otherwise
     * install.
     */
    private void refreshUi(Progress progress) {
        switch (progress.status) {
            case Progress.LOADING:
                gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                break;
            case Progress.NONE:
            case Progress.PAUSE:
                gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                gameBtn.setProgressText("下载中", Math.round(progress.fraction * 100));
                gameBtn.setCurrentText("继续");
                break;
            case Progress.WAITING:
                gameBtn.setCurrentText("连接中...");
                break;
            case Progress.ERROR:
                gameBtn.setCurrentText("继续");
                break;
            case Progress.FINISH:
                if (ApkUtils.isAvailable(this, new File(progress.filePath))) {
                    gameBtn.setCurrentText("打开");
                } else {
                    gameBtn.setCurrentText("安装");
                }
                break;
        }
    }

    @OnClick({R.id.gameBtn})
    public void gameBtnClick() {
        Map<String, String> map = new HashMap<>();
        map.put("gameId", String.valueOf(gameId));
        map.put("gameName", gameName);
        map.put("gameType", gameType);
        map.put("from", from);
        // The analytics event is sent on every tap, before any branch.
        MobclickAgent.onEvent(this, "button_game_detail_click", map);

        // For web games, ShanDianWanUtils.loadWebUrl builds the page URL. An empty result opens
        // nothing.
        if (gameType.equals("0")) {
            String webUrl = ShanDianWanUtils.loadWebUrl(this, gameTransmitModel.getAndroidUrl());
            if (!(webUrl.equals(""))) {
                Intent intent = new Intent(this, GameWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("GAME_WEB_VIEW_URL", webUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            // An installed package is launched, and the method returns without touching the
            // download task.
            if (AppUtils.isAppInstalled(packages)) {
                AppUtils.launchApp(packages);
                return;
            }
            // The task is created lazily, keyed by the APK URL, with the model stored as extra1.
            // save() persists it so that runnable can restore it on a later visit.
            if (task == null) {
                GetRequest<File> request = OkGo.get(gameTransmitModel.getAndroidUrl());
                task = OkDownload.request(gameTransmitModel.getAndroidUrl(), request)
                        .extra1(gameTransmitModel)
                        .save()
                        .register(new DesListener("DesListener"))
                        .register(new LogDownloadListener());
            }

            // A tap toggles the download. NONE, ERROR and PAUSE start or resume it, and LOADING
            // pauses it. Setting the status to PAUSE before pause() makes the next tap read PAUSE.
            // WAITING has no case, so a tap while connecting does nothing.
            switch (task.progress.status) {
                case Progress.NONE:
                case Progress.ERROR:
                case Progress.PAUSE:
                    gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                    task.start();
                    break;
                case Progress.LOADING:
                    gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                    gameBtn.setCurrentText("继续");
                    task.progress.status = Progress.PAUSE;
                    task.pause();
                    break;
                case Progress.FINISH:
                    //已安装则打开，否则安装
                    if (AppUtils.isAppInstalled(ApkUtils.getPackageName(this, task.progress.filePath))) {
                        // The package name is read from the downloaded APK file, not from the
                        // packages field.
                        AppUtils.launchApp(ApkUtils.getPackageName(this, task.progress.filePath));
                    } else {
                        AppUtils.installApp(task.progress.filePath);
                    }
                    break;
            }
        }
    }

    /**
     * Sets up the title bar with its visibility flags, the given title, and a back button that
     * finishes the activity.
     */
    private void setTitle(String title) {
        titleBar.initViewsVisible(true, true,
                false, false);
        titleBar.setAppTitle(title);
        titleBar.setOnLeftButtonClickListener(view -> finish());
    }

    @Override
    public void onEmptyChildClick(View view) {
    }

    /**
     * Retry from the error layout repeats the detail request from setListener, with the same user
     * lookup, and shows loading again.
     */
    @Override
    public void onErrorChildClick(View view) {
        List<User> list = App.getDaoSession().getUserDao().queryBuilder().list();
        if (list == null || list.size() == 0) {
            DreamApi.gameInfo(gameTransmitModel.getId(), "", 1, myCallBack);
        } else {
            DreamApi.gameInfo(gameTransmitModel.getId(), list.get(0).getUserId(), 1, myCallBack);
        }
        statusLayoutManager.showLoadingLayout();
    }

    @Override
    public void onCustomerChildClick(View view) {

    }

    /**
     * The button text is recomputed on every resume, so an app installed or removed while away is
     * reflected. Web games always show the start text.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (gameType.equals("0")) {
            gameBtn.setCurrentText("开始");
        } else {
            boolean isInstall = AppUtils.isAppInstalled(packages);
            if (isInstall) {
                gameBtn.setCurrentText("打开");
            } else {
                // task can still be null here if runnable has not finished or found no saved
                // download. In that case the plain download text is shown.
                if (task != null) {
                    refreshUi(task.progress);
                } else {
                    gameBtn.setCurrentText("下载");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the listener registered under "DesListener" is removed; the task itself is not
        // paused here.
        if (task != null) {
            task.unRegister("DesListener");
        }
        //回收两个列表的行，行的下载监听随之注销
        rvSameStyle.setAdapter(null);
        rvGuessLikeDevelop.setAdapter(null);
    }
}
