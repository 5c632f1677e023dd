/*
 * Builds the home screen of a game catalogue: a title bar with search, an image carousel, a
 * four-entry shortcut grid that opens ranking lists, a promoted game card chosen by install
 * channel, and four ranking groups, each with one featured game card and two game lists. initData
 * sends the requests through DreamApi, and every reply comes back to the single myCallBack, which
 * branches on the request code passed with it (1 index page, 2 game info to open, 3 statistics, 4
 * promoted game). The index payload is kept in indexData and drawn by loadData. The featured and
 * promoted buttons are wired by the refresh methods, which reattach to OkDownload tasks found by
 * download URL and drive them on tap. onResume repeats that wiring so each button's action follows
 * installs and downloads.
 */
package com.welnonia.box.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.adapter.HomeFragmentCategoryAdapter;
import com.welnonia.box.adapter.HomeFragmentListSingle_EightAdapter;
import com.welnonia.box.adapter.HomeFragmentListSingle_ElevenAdapter;
import com.welnonia.box.adapter.HomeFragmentListSingle_FiveAdapter;
import com.welnonia.box.adapter.HomeFragmentListSingle_NineAdapter;
import com.welnonia.box.adapter.HomeFragmentListSingle_SixAdapter;
import com.welnonia.box.adapter.HomeFragmentListSingle_ThreeAdapter;
import com.welnonia.box.adapter.HomeFragmentListSingle_TwelveAdapter;
import com.welnonia.box.adapter.HomeFragmentListSingle_TwoAdapter;
import com.welnonia.box.base.BaseBottomFragment;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.GameInfoDetailBean;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.HomeFragmentCategoryGridBean;
import com.welnonia.box.model.IndexBean;
import com.welnonia.box.ui.GameWebViewActivity;
import com.welnonia.box.ui.IntroductionGameActivity;
import com.welnonia.box.ui.ListActivity;
import com.welnonia.box.ui.SearchActivity;
import com.welnonia.box.utils.ApkUtils;
import com.welnonia.box.utils.BuryingPointUtils;
import com.welnonia.box.utils.DeviceUuidFactory;
import com.welnonia.box.utils.LogDownloadListener;
import com.welnonia.box.utils.ShanDianWanUtils;
import com.welnonia.box.utils.UpdateUtils;
import com.welnonia.box.widgets.CustomViewHolder;
import com.welnonia.box.widgets.DownloadProgressButton;
import com.welnonia.box.widgets.MyAppTitle;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.meituan.android.walle.WalleChannelReader;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Fragment that also receives status-layout child clicks; its StatusLayoutManager sends taps on
 * the error page's retry view to onErrorChildClick.
 */
public class HomeFragment extends BaseBottomFragment implements OnStatusChildClickListener {

    @BindView(R.id.titleBar)
    MyAppTitle titleBar;
    @BindView(R.id.categoryRecycleView)
    RecyclerView categoryRecycleView;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * The five banner lists are parallel: they are rebuilt together in one loop on each index
     * success, so one carousel position indexes the same banner in all of them.
     */
    private List<String> bannerList; //轮播图图片链接
    private List<Integer> bannerIdList; //轮播图跳转游戏id
    private List<Integer> bannerTypeList; //轮播图跳转类型，0:游戏，1：h5
    private List<String> bannerUrlList; //轮播图跳转链接
    /**
     * Holds each banner's getId whatever its type; the click handler sends it as the analytics
     * gameId and, for type 1, to the statistic request.
     */
    private List<Integer> bannerh5IdList; //跳转H5链接id

    /**
     * Index i pairs with GRID_DESC[i], and that index is also the ListActivity currentItem opened
     * by the grid, so reordering one array means reordering the other and the grid click switch.
     */
    private static final int[] GRID_IMAGE = new int[]{
            R.drawable.new_tour_list_icon,
            R.drawable.download_list_icon,
            R.drawable.light_game,
            R.drawable.popularity_list_icon};
    /**
     * setGridView loops over this array's length, so GRID_IMAGE must hold at least as many
     * entries.
     */
    private static final String[] GRID_DESC = new String[]{"新游榜", "下载榜", "轻游榜", "人气榜"};
    /**
     * Grid entries built by setGridView from the two constant arrays, one bean per index.
     */
    private List<HomeFragmentCategoryGridBean> datas;
    /**
     * Wraps contentLl to switch between loading, empty, error and content views; built once in
     * initData and driven by loadData and the code-1 callbacks.
     */
    private StatusLayoutManager statusLayoutManager;
    @BindView(R.id.titleOne)
    TextView titleOneTv;
    @BindView(R.id.gameIconOne)
    ImageView gameIconOneIv;
    @BindView(R.id.gameNameOne)
    TextView gameNameOneTv;
    @BindView(R.id.gameLabelsOne)
    TextView gameLabelsOneTv;
    @BindView(R.id.gameBtnOne)
    DownloadProgressButton gameBtnOneBtn;
    @BindView(R.id.gamePicOne)
    ImageView gamePicOneIv;
    @BindView(R.id.titleTwo)
    TextView titleTwoTv;
    @BindView(R.id.recyclerViewTwo)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.listTwo)
    TextView listTwoTv;
    @BindView(R.id.titleThree)
    TextView titleThreeTv;
    @BindView(R.id.recyclerViewThree)
    RecyclerView recyclerViewThree;
    @BindView(R.id.titleFour)
    TextView titleFourTv;
    @BindView(R.id.gameIconFour)
    ImageView gameIconFourIv;
    @BindView(R.id.gameNameFour)
    TextView gameNameFourTv;
    @BindView(R.id.gameLabelsFour)
    TextView gameLabelsFourTv;
    @BindView(R.id.gameBtnFour)
    DownloadProgressButton gameBtnFourBtn;
    @BindView(R.id.gamePicFour)
    ImageView gamePicFourIv;
    @BindView(R.id.titleFive)
    TextView titleFiveTv;
    @BindView(R.id.recyclerViewFive)
    RecyclerView recyclerViewFive;
    @BindView(R.id.listFive)
    TextView listFiveTv;
    @BindView(R.id.titleSix)
    TextView titleSixTv;
    @BindView(R.id.recyclerViewSix)
    RecyclerView recyclerViewSix;
    @BindView(R.id.titleSeven)
    TextView titleSevenTv;
    @BindView(R.id.gameIconSeven)
    ImageView gameIconSevenIv;
    @BindView(R.id.gameNameSeven)
    TextView gameNameSevenTv;
    @BindView(R.id.gameLabelsSeven)
    TextView gameLabelsSevenTv;
    @BindView(R.id.gameBtnSeven)
    DownloadProgressButton gameBtnSevenBtn;
    @BindView(R.id.gamePicSeven)
    ImageView gamePicSevenIv;
    @BindView(R.id.titleEight)
    TextView titleEightTv;
    @BindView(R.id.recyclerViewEight)
    RecyclerView recyclerViewEight;
    @BindView(R.id.listEight)
    TextView listEightTv;
    @BindView(R.id.titleNine)
    TextView titleNineTv;
    @BindView(R.id.recyclerViewNine)
    RecyclerView recyclerViewNine;
    @BindView(R.id.titleTen)
    TextView titleTenTv;
    @BindView(R.id.gameIconTen)
    ImageView gameIconTenIv;
    @BindView(R.id.gameNameTen)
    TextView gameNameTenTv;
    @BindView(R.id.gameLabelsTen)
    TextView gameLabelsTenTv;
    @BindView(R.id.gameBtnTen)
    DownloadProgressButton gameBtnTenBtn;
    @BindView(R.id.gamePicTen)
    ImageView gamePicTenIv;
    @BindView(R.id.titleEleven)
    TextView titleElevenTv;
    @BindView(R.id.recyclerViewEleven)
    RecyclerView recyclerViewEleven;
    @BindView(R.id.listEleven)
    TextView listElevenTv;
    @BindView(R.id.titleTwelve)
    TextView titleTwelveTv;
    @BindView(R.id.recyclerViewTwelve)
    RecyclerView recyclerViewTwelve;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.content)
    LinearLayout contentLl;
    @BindView(R.id.extensionContent)
    CardView cardView;
    @BindView(R.id.extensionIcon)
    ImageView extensionIcon;
    @BindView(R.id.extensionName)
    TextView extensionName;
    @BindView(R.id.extensionLabels)
    TextView extensionLabels;
    @BindView(R.id.extensionBtn)
    DownloadProgressButton extensionBtn;

    /**
     * Game id of the promoted card; starts at 2 and is replaced in initData when the install
     * channel is recognised, then used for the code-4 request and the promoted card's code-2
     * request.
     */
    private int extensionId = 2;
    /**
     * Set alongside extensionId from the channel; the promoted button's installed check reads the
     * package name from the server reply instead of this field.
     */
    public String extensionPackage = "com.yinhu.sdk.xd.pj";

    /**
     * One adapter per list slot, kept so onResume can call notifyDataSetChanged; any slot that
     * loadData skipped leaves its field null.
     */
    private HomeFragmentListSingle_TwoAdapter homeFragmentListSingleTwoAdapter;
    private HomeFragmentListSingle_ThreeAdapter homeFragmentListSingleThreeAdapter;
    private HomeFragmentListSingle_FiveAdapter homeFragmentListSingleFiveAdapter;
    private HomeFragmentListSingle_SixAdapter homeFragmentListSingleSixAdapter;
    private HomeFragmentListSingle_EightAdapter homeFragmentListSingleEightAdapter;
    private HomeFragmentListSingle_NineAdapter homeFragmentListSingleNineAdapter;
    private HomeFragmentListSingle_ElevenAdapter homeFragmentListSingleElevenAdapter;
    private HomeFragmentListSingle_TwelveAdapter homeFragmentListSingleTwelveAdapter;
    /**
     * Last successful index payload; null until the first code-1 success. onClickEvent's
     * featured-card cases and onResume read it.
     */
    private IndexBean.DataBean indexData;
    /**
     * Last parsed promoted-game reply; onResume reapplies it to extensionBtn when not null, and a
     * body that fails to parse sets it back to null.
     */
    private GameInfoDetailBean extensionBean;
    /**
     * Placeholder image shown in place of the carousel when the index reply carries no banners.
     */
    @BindView(R.id.placeIv)
    ImageView placeIv;


    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Layout inflated for this fragment; every view id bound above must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Sets up the screen and starts network work in this order: status bar and title,
     * channel-based choice of the promoted game and its code-4 request, update check, status
     * layout showing loading, refresh and list scroll settings, the code-1 index request, then the
     * static grid. The status manager is built before the index request is sent, because the reply
     * handlers call showSuccessLayout, showEmptyLayout or showErrorLayout on it.
     */
    @Override
    protected void initData() {

        // Pads the title bar below the status bar and colours the status bar; initImmersionBar is
        // left empty because this setup happens here.
        ImmersionBar.setTitleBar(getActivity(), titleBar);
        ImmersionBar.with(this).statusBarColor(R.color.app_common_color).init();
        setTitle();
        //读取渠道，切换推广游戏
        String channel = WalleChannelReader.getChannel(getActivity());
        // WalleChannelReader returns the channel stored in the APK, or null when none is present.
        // A null or unrecognised channel matches no branch, so the field defaults stay and the
        // promoted game remains id 2.
        if (channel != null && channel.equals("xiandao_2")) {
            extensionId = 2;
            extensionPackage = "com.yinhu.sdk.xd.pj";
        } else if (channel != null && channel.equals("xiandao_141")) {
            extensionId = 141;
            extensionPackage = "com.yinhu.sdk.jwy.pj";
        } else if (channel != null && channel.equals("xiandao_143")) {
            extensionId = 143;
            extensionPackage = "com.yinhu.sdk.add.pj";
        }
        // Request code 4: myCallBack case 4 parses the reply, fills the promoted card and wires
        // extensionBtn through refreshExtension.
        DreamApi.gameInfo(extensionId, "", 4, myCallBack); //推广游戏

        // The update check is handed to UpdateUtils; nothing in this fragment waits on its result.
        UpdateUtils.requestUpdateInfo(getActivity());

        // Built only when absent, so a repeated initData reuses the same manager. Passing this as
        // the child click listener is what routes the error layout's retry view to
        // onErrorChildClick.
        if (statusLayoutManager == null) {
            statusLayoutManager = new StatusLayoutManager.Builder(
                    contentLl)
                    .setOnStatusChildClickListener(this)
                    .setLoadingLayout(R.layout.layout_loading)
                    .setEmptyLayout(R.layout.layout_empty)
                    .setDefaultEmptyText("游戏为空")
                    .setErrorLayout(R.layout.layout_error)
                    .setDefaultErrorClickViewTextColor(getResources().getColor(R.color.gray03))
                    .setErrorClickViewID(R.id.bt_status_error_click)
                    .build();

        }
        // Content stays behind the loading view until the code-1 reply decides between success,
        // empty and error.
        statusLayoutManager.showLoadingLayout();
        refreshLayout.setEnableRefresh(false); //是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false); //是否启用上拉加载功能
        // With refresh and load-more both off, over-scroll drag at a 0.2 drag rate only gives an
        // elastic bounce at the edges and triggers no reload.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDragRate(0.2f);

        // The eight lists sit inside the page's one scrolling content, so their own nested
        // scrolling is turned off and the outer container scrolls them together with the rest of
        // the page.
        recyclerViewTwo.setNestedScrollingEnabled(false);
        recyclerViewThree.setNestedScrollingEnabled(false);
        recyclerViewFive.setNestedScrollingEnabled(false);
        recyclerViewSix.setNestedScrollingEnabled(false);
        recyclerViewEight.setNestedScrollingEnabled(false);
        recyclerViewNine.setNestedScrollingEnabled(false);
        recyclerViewEleven.setNestedScrollingEnabled(false);
        recyclerViewTwelve.setNestedScrollingEnabled(false);

        // Request code 1; myCallBack case 1 sets up the carousel and calls loadData, or shows the
        // error page.
        DreamApi.index(1, myCallBack); //用于基础数据展示

        // The grid is built from the constant arrays only, without waiting for any reply.
        setGridView(); //设置分类入口

    }

    /**
     * Draws the index payload into the twelve sections. Each ranking group fills three slots:
     * popularRanks goes to One, Two and Three, bestSellerRanks to Four, Five and Six,
     * downloadRanks to Seven, Eight and Nine, and newGames to Ten, Eleven and Twelve. In each
     * group the first slot is a featured card from getSpecial and the other two are lists from
     * getList1 and getList2. A slot whose data is null, or whose list is empty, is left as the
     * layout has it, and the section title is set only for filled slots.
     */
    private void loadData(IndexBean.DataBean dataBean) {


        // The empty page is shown only when all twelve parts are null. A list that is present but
        // has no items does not count as null here, so such a reply passes this check and ends at
        // showSuccessLayout with those slots unfilled.
        if (dataBean.getPopularRanks().getSpecial() == null && dataBean.getPopularRanks().getList1() == null && dataBean.getPopularRanks().getList2() == null
                && dataBean.getDownloadRanks().getSpecial() == null && dataBean.getDownloadRanks().getList1() == null && dataBean.getDownloadRanks().getList2() == null
                && dataBean.getBestSellerRanks().getSpecial() == null && dataBean.getBestSellerRanks().getList1() == null && dataBean.getBestSellerRanks().getList2() == null
                && dataBean.getNewGames().getSpecial() == null && dataBean.getNewGames().getList1() == null && dataBean.getNewGames().getList2() == null) {
            statusLayoutManager.showEmptyLayout();
            return;
        }

        //Glide处理圆角
        RequestOptions radiusOptions = new RequestOptions().transform(new RoundedCorners(30)).placeholder(R.drawable.shouye_place_icon);
        // Icons use a 30-pixel corner radius and screenshots a 20-pixel one, each with its own
        // placeholder until Glide finishes; both option objects are shared by the four featured
        // cards.
        RequestOptions radiusOptionsSpecial = new RequestOptions().transform(new RoundedCorners(20)).placeholder(R.drawable.special_place_img);

        IndexBean.DataBean.PopularRanksBean popularRanks = dataBean.getPopularRanks();

        // Featured card of the popularity group: icon and screenshot URLs are the image host
        // prefix plus the relative path from the reply.
        if (popularRanks.getSpecial() != null) {
            titleOneTv.setText("最新发布");
            Glide.with(getActivity()).asDrawable().apply(radiusOptions).load("https://images.example/" + popularRanks.getSpecial().getIcon()).into(gameIconOneIv);
            gameNameOneTv.setText(popularRanks.getSpecial().getGameName());
            gameLabelsOneTv.setText(popularRanks.getSpecial().getLabel());



            // Sets the button's label and tap handling for this game; onResume calls the same
            // method again with the stored indexData.
            refreshBtnPopularRanks(gameBtnOneBtn, dataBean.getPopularRanks().getSpecial());

            Glide.with(getActivity()).asDrawable().apply(radiusOptionsSpecial).load("https://images.example/" + popularRanks.getSpecial().getSpecialScreenshot()).into(gamePicOneIv);
        }

        // A list slot needs a non-null list with at least one item; it gets a fresh vertical
        // LinearLayoutManager and a new adapter, replacing the adapter previously kept in the
        // field.
        if (popularRanks.getList1() != null && popularRanks.getList1().size() > 0) {
            titleTwoTv.setText("人气榜");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewTwo.setLayoutManager(linearLayoutManager);
            homeFragmentListSingleTwoAdapter = new HomeFragmentListSingle_TwoAdapter(getActivity(), R.layout.home_fragment_list_single_item, popularRanks.getList1());
            recyclerViewTwo.setAdapter(homeFragmentListSingleTwoAdapter);
        }

        // Second popularity list; its section title is fixed text set here, not taken from the
        // reply.
        if (popularRanks.getList2() != null && popularRanks.getList2().size() > 0) {
            titleThreeTv.setText("仗剑快意江湖");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewThree.setLayoutManager(linearLayoutManager);
            homeFragmentListSingleThreeAdapter = new HomeFragmentListSingle_ThreeAdapter(getActivity(), R.layout.home_fragment_list_single_item, popularRanks.getList2());
            recyclerViewThree.setAdapter(homeFragmentListSingleThreeAdapter);
        }

        // The best-seller group fills slots Four to Six with the same steps as the popularity
        // group.
        IndexBean.DataBean.BestSellerRanksBean bestSellerRanks = dataBean.getBestSellerRanks();

        // Same featured-card steps as slot One; refreshBestSellerRanksBtn is used because this
        // special bean has its own type, SpecialBeanX.
        if (bestSellerRanks.getSpecial() != null) {
            titleFourTv.setText("最新发布");
            Glide.with(getActivity()).asDrawable().apply(radiusOptions).load("https://images.example/" + bestSellerRanks.getSpecial().getIcon()).into(gameIconFourIv);
            gameNameFourTv.setText(bestSellerRanks.getSpecial().getGameName());
            gameLabelsFourTv.setText(bestSellerRanks.getSpecial().getLabel());

            refreshBestSellerRanksBtn(gameBtnFourBtn, dataBean.getBestSellerRanks().getSpecial());

            Glide.with(getActivity()).asDrawable().apply(radiusOptionsSpecial).load("https://images.example/" + bestSellerRanks.getSpecial().getSpecialScreenshot()).into(gamePicFourIv);
        }

        // Slot Five's title matches GRID_DESC[2], the ListActivity tab that the listFive link
        // opens.
        if (bestSellerRanks.getList1() != null && bestSellerRanks.getList1().size() > 0) {
            titleFiveTv.setText("轻游榜");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewFive.setLayoutManager(linearLayoutManager);
            homeFragmentListSingleFiveAdapter = new HomeFragmentListSingle_FiveAdapter(getActivity(), R.layout.home_fragment_list_single_item, bestSellerRanks.getList1());
            recyclerViewFive.setAdapter(homeFragmentListSingleFiveAdapter);
        }

        if (bestSellerRanks.getList2() != null && bestSellerRanks.getList2().size() > 0) {
            titleSixTv.setText("无需下载，点开即玩");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewSix.setLayoutManager(linearLayoutManager);
            homeFragmentListSingleSixAdapter = new HomeFragmentListSingle_SixAdapter(getActivity(), R.layout.home_fragment_list_single_item, bestSellerRanks.getList2());
            recyclerViewSix.setAdapter(homeFragmentListSingleSixAdapter);
        }

        // The download-ranking group fills slots Seven to Nine.
        IndexBean.DataBean.DownloadRanksBean downloadRanks = dataBean.getDownloadRanks();
        // Featured card of the download group; its bean type SpecialBeanXX is why
        // refreshDownloadRanksBtn is a separate method.
        if (downloadRanks.getSpecial() != null) {
            titleSevenTv.setText("最新发布");
            Glide.with(getActivity()).asDrawable().apply(radiusOptions).load("https://images.example/" + downloadRanks.getSpecial().getIcon()).into(gameIconSevenIv);
            gameNameSevenTv.setText(downloadRanks.getSpecial().getGameName());
            gameLabelsSevenTv.setText(downloadRanks.getSpecial().getLabel());

            refreshDownloadRanksBtn(gameBtnSevenBtn, dataBean.getDownloadRanks().getSpecial());

            Glide.with(getActivity()).asDrawable().apply(radiusOptionsSpecial).load("https://images.example/" + downloadRanks.getSpecial().getSpecialScreenshot()).into(gamePicSevenIv);
        }

        // Slot Eight's title matches GRID_DESC[1], the tab that the listEight link opens.
        if (downloadRanks.getList1() != null && downloadRanks.getList1().size() > 0) {
            titleEightTv.setText("下载榜");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewEight.setLayoutManager(linearLayoutManager);
            homeFragmentListSingleEightAdapter = new HomeFragmentListSingle_EightAdapter(getActivity(), R.layout.home_fragment_list_single_item, downloadRanks.getList1());
            recyclerViewEight.setAdapter(homeFragmentListSingleEightAdapter);
        }

        if (downloadRanks.getList2() != null && downloadRanks.getList2().size() > 0) {
            titleNineTv.setText("开黑开火开战");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewNine.setLayoutManager(linearLayoutManager);
            homeFragmentListSingleNineAdapter = new HomeFragmentListSingle_NineAdapter(getActivity(), R.layout.home_fragment_list_single_item, downloadRanks.getList2());
            recyclerViewNine.setAdapter(homeFragmentListSingleNineAdapter);
        }

        // The new-games group fills slots Ten to Twelve; its special bean type is SpecialBeanXXX,
        // handled by refreshNewGamesBtn.
        IndexBean.DataBean.NewGamesBean newGames = dataBean.getNewGames();
        if (newGames.getSpecial() != null) {
            titleTenTv.setText("最新发布");
            Glide.with(getActivity()).asDrawable().apply(radiusOptions).load("https://images.example/" + newGames.getSpecial().getIcon()).into(gameIconTenIv);
            gameNameTenTv.setText(newGames.getSpecial().getGameName());
            gameLabelsTenTv.setText(newGames.getSpecial().getLabel());

            refreshNewGamesBtn(gameBtnTenBtn, dataBean.getNewGames().getSpecial());

            Glide.with(getActivity()).asDrawable().apply(radiusOptionsSpecial).load("https://images.example/" + newGames.getSpecial().getSpecialScreenshot()).into(gamePicTenIv);
        }

        // Slot Eleven's title matches GRID_DESC[0], the tab that the listEleven link opens.
        if (newGames.getList1() != null && newGames.getList1().size() > 0) {
            titleElevenTv.setText("新游榜");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewEleven.setLayoutManager(linearLayoutManager);
            homeFragmentListSingleElevenAdapter = new HomeFragmentListSingle_ElevenAdapter(getActivity(), R.layout.home_fragment_list_single_item, newGames.getList1());
            recyclerViewEleven.setAdapter(homeFragmentListSingleElevenAdapter);
        }

        if (newGames.getList2() != null && newGames.getList2().size() > 0) {
            titleTwelveTv.setText("重燃传奇经典");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewTwelve.setLayoutManager(linearLayoutManager);
            homeFragmentListSingleTwelveAdapter = new HomeFragmentListSingle_TwelveAdapter(getActivity(), R.layout.home_fragment_list_single_item, newGames.getList2());
            recyclerViewTwelve.setAdapter(homeFragmentListSingleTwelveAdapter);
        }

        // Reached whenever the empty check passed, even when some slots stayed unfilled.
        statusLayoutManager.showSuccessLayout();
    }

    /**
     * Handles taps on the four featured card containers, the four list links, and the promoted
     * card. Both intents are built before the switch though each case uses at most one. Featured
     * cards open the detail screen directly from indexData; the promoted card goes through a
     * code-2 game-info request instead.
     */
    @OnClick({R.id.home_content_one_ll, R.id.home_content_four_ll, R.id.home_content_seven_ll, R.id.home_content_ten_ll, R.id.listTwo, R.id.listFive, R.id.listEight, R.id.listEleven, R.id.extensionContent})
    public void onClickEvent(View view) {

        Intent intent = new Intent(getActivity(), IntroductionGameActivity.class);
        GameTransmitModel gameTransmitModel = new GameTransmitModel();

        Intent listIntent = new Intent(getActivity(), ListActivity.class);
        switch (view.getId()) {
            // Opens nothing directly: the detail screen opens only when the code-2 reply parses
            // with code 200 and data, otherwise a toast shows. That reply handler tags the source
            // as banner for this card too.
            case R.id.extensionContent:
                DreamApi.gameInfo(extensionId, "", 2, myCallBack);
                break;
            // These four cases read indexData, so they expect a successful index reply to have
            // arrived first; a null featured game makes the tap do nothing.
            case R.id.home_content_one_ll:
                if (indexData.getPopularRanks().getSpecial() == null) break; //该栏目没有推荐游戏
                // Copies the featured game's fields into the model that goes to
                // IntroductionGameActivity as the GAME_Model extra; the icon path gets the image
                // host prefix and the source is tagged 精选.
                gameTransmitModel.setId(indexData.getPopularRanks().getSpecial().getGameId());
                gameTransmitModel.setIcon("https://images.example/" + indexData.getPopularRanks().getSpecial().getIcon());
                gameTransmitModel.setGameName(indexData.getPopularRanks().getSpecial().getGameName());
                gameTransmitModel.setLabel(indexData.getPopularRanks().getSpecial().getLabel());
                gameTransmitModel.setAndroidUrl(indexData.getPopularRanks().getSpecial().getAndroidUrl());
                gameTransmitModel.setPackageName(indexData.getPopularRanks().getSpecial().getPackageName());
                gameTransmitModel.setGameType(indexData.getPopularRanks().getSpecial().getGameType());
                gameTransmitModel.setFrom("精选");
                intent.putExtra("GAME_Model", gameTransmitModel);
                intent.putExtra("STATISTIC_TYPE", "game");
                startActivity(intent);
                break;
            // Same steps as the popularity card, reading the best-seller group's featured game.
            case R.id.home_content_four_ll:
                if (indexData.getBestSellerRanks().getSpecial() == null) break; //该栏目没有推荐游戏
                gameTransmitModel.setId(indexData.getBestSellerRanks().getSpecial().getGameId());
                gameTransmitModel.setIcon("https://images.example/" + indexData.getBestSellerRanks().getSpecial().getIcon());
                gameTransmitModel.setGameName(indexData.getBestSellerRanks().getSpecial().getGameName());
                gameTransmitModel.setLabel(indexData.getBestSellerRanks().getSpecial().getLabel());
                gameTransmitModel.setAndroidUrl(indexData.getBestSellerRanks().getSpecial().getAndroidUrl());
                gameTransmitModel.setPackageName(indexData.getBestSellerRanks().getSpecial().getPackageName());
                gameTransmitModel.setGameType(indexData.getBestSellerRanks().getSpecial().getGameType());
                gameTransmitModel.setFrom("精选");
                intent.putExtra("GAME_Model", gameTransmitModel);
                intent.putExtra("STATISTIC_TYPE", "game");
                startActivity(intent);
                break;
            // Same steps, reading the download group's featured game.
            case R.id.home_content_seven_ll:
                if (indexData.getDownloadRanks().getSpecial() == null) break; //该栏目没有推荐游戏
                gameTransmitModel.setId(indexData.getDownloadRanks().getSpecial().getGameId());
                gameTransmitModel.setIcon("https://images.example/" + indexData.getDownloadRanks().getSpecial().getIcon());
                gameTransmitModel.setGameName(indexData.getDownloadRanks().getSpecial().getGameName());
                gameTransmitModel.setLabel(indexData.getDownloadRanks().getSpecial().getLabel());
                gameTransmitModel.setAndroidUrl(indexData.getDownloadRanks().getSpecial().getAndroidUrl());
                gameTransmitModel.setPackageName(indexData.getDownloadRanks().getSpecial().getPackageName());
                gameTransmitModel.setGameType(indexData.getDownloadRanks().getSpecial().getGameType());
                gameTransmitModel.setFrom("精选");
                intent.putExtra("GAME_Model", gameTransmitModel);
                intent.putExtra("STATISTIC_TYPE", "game");
                startActivity(intent);
                break;
            // Same steps, reading the new-games group's featured game.
            case R.id.home_content_ten_ll:
                if (indexData.getNewGames().getSpecial() == null) break; //该栏目没有推荐游戏
                gameTransmitModel.setId(indexData.getNewGames().getSpecial().getGameId());
                gameTransmitModel.setIcon("https://images.example/" + indexData.getNewGames().getSpecial().getIcon());
                gameTransmitModel.setGameName(indexData.getNewGames().getSpecial().getGameName());
                gameTransmitModel.setLabel(indexData.getNewGames().getSpecial().getLabel());
                gameTransmitModel.setAndroidUrl(indexData.getNewGames().getSpecial().getAndroidUrl());
                gameTransmitModel.setPackageName(indexData.getNewGames().getSpecial().getPackageName());
                gameTransmitModel.setGameType(indexData.getNewGames().getSpecial().getGameType());
                gameTransmitModel.setFrom("精选");
                intent.putExtra("GAME_Model", gameTransmitModel);
                intent.putExtra("STATISTIC_TYPE", "game");
                startActivity(intent);
                break;
            // ListActivity tab indexes follow the GRID_DESC order: listFive opens 2 (light games),
            // listTwo 3 (popularity), listEight 1 (downloads) and listEleven 0 (new games), so
            // each link opens the tab of the group its section belongs to.
            case R.id.listFive:
                listIntent.putExtra("currentItem", 2);
                startActivity(listIntent);
                break;
            case R.id.listTwo:
                listIntent.putExtra("currentItem", 3);
                startActivity(listIntent);
                break;
            case R.id.listEight:
                listIntent.putExtra("currentItem", 1);
                startActivity(listIntent);
                break;
            case R.id.listEleven:
                listIntent.putExtra("currentItem", 0);
                startActivity(listIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Configures and starts the carousel over the page URLs built in myCallBack case 1: auto-play,
     * 6000 ms between pages, a scale transition, and pages drawn by CustomViewHolder. The click
     * listener reads the other four banner lists at the tapped position, so they must stay the
     * same length and order as the page list.
     */
    private void setBanner(List bannerImageList) {

        banner.setAutoPlay(true) //设置是否自动轮播
                .setDelayTime(6000) //设置轮播间隔时间
                .setBannerAnimation(Transformer.Scale) //设置轮播样式
                .setPages(bannerImageList, new CustomViewHolder()) // pages : 要传入的数据 ， holder : 创建的holder
                .setOnBannerClickListener((imageView, position) -> {

                    // Every banner tap is logged as a bannerClick event with the banner id and a
                    // device UUID before branching on type; the event is sent even when the H5
                    // branch then returns on an empty URL.
                    String deviceId = new DeviceUuidFactory(App.getAppContext()).getDeviceUuid().toString();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("gameId", String.valueOf(bannerh5IdList.get(position))); // 游戏id
                    map.put("deviceId", deviceId);
                    MobclickAgent.onEvent(getActivity(), "bannerClick", map);
                    // Type 0 asks for game info with code 2, so the detail screen opens only from
                    // myCallBack; type 1 opens a web view directly; any other type only logs the
                    // tap.
                    if(bannerTypeList.get(position) == 0){
                        DreamApi.gameInfo(bannerIdList.get(position), "", 2, myCallBack);
                    }else if(bannerTypeList.get(position) == 1){

                        // An empty string from loadWebUrl stops here, so neither the web view nor
                        // the statistic below happens.
                        String url = ShanDianWanUtils.loadWebUrl(getActivity(),bannerUrlList.get(position));
                        if (url.equals("")) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), GameWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("GAME_WEB_VIEW_URL", url);

                        intent.putExtras(bundle);
                        startActivity(intent);

                        // Page-view statistic for the H5 banner with request code 3, whose success
                        // and failure myCallBack both ignore.
                        DreamApi.statistic(String.valueOf(bannerh5IdList.get(position)), deviceId, "banner", "pv", 3,myCallBack);
                    }
                }).start();
    }

    /**
     * Builds the shortcut grid from GRID_IMAGE and GRID_DESC. A child tap logs a
     * button_new_game_click event carrying the entry name, the same event name for all four, and
     * opens ListActivity at the tab equal to the tapped position.
     */
    private void setGridView() {
        //动态设置分类入口
        datas = new LinkedList<>();
        // For example, i = 2 pairs the third icon with 轻游榜, and a tap on that cell opens tab 2.
        for (int i = 0; i < GRID_DESC.length; i++) {
            HomeFragmentCategoryGridBean homeFragmentCategoryGridBean = new HomeFragmentCategoryGridBean();
            homeFragmentCategoryGridBean.setImageId(GRID_IMAGE[i]);
            homeFragmentCategoryGridBean.setText(GRID_DESC[i]);
            datas.add(homeFragmentCategoryGridBean);
        }

        // Span count 4 with four entries lays the grid out as exactly one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        categoryRecycleView.setLayoutManager(gridLayoutManager);
        HomeFragmentCategoryAdapter homeFragmentCategoryAdapter = new HomeFragmentCategoryAdapter(getActivity(), R.layout.home_fragment_grid_item, datas);
        categoryRecycleView.setAdapter(homeFragmentCategoryAdapter);

        // Positions other than 0 to 3 match no case, so the intent built below is dropped and
        // nothing opens.
        homeFragmentCategoryAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(getActivity(), ListActivity.class);
            HashMap<String, String> map = new HashMap<>();
            switch (position) {
                case 0:
                    map.put("listName", "新游榜");
                    MobclickAgent.onEvent(getActivity(), "button_new_game_click", map);
                    intent.putExtra("currentItem", 0);
                    startActivity(intent);
                    break;
                case 1:
                    map.put("listName", "下载榜");
                    MobclickAgent.onEvent(getActivity(), "button_new_game_click", map);
                    intent.putExtra("currentItem", 1);
                    startActivity(intent);
                    break;
                case 2:
                    map.put("listName", "轻游榜");
                    MobclickAgent.onEvent(getActivity(), "button_new_game_click", map);
                    intent.putExtra("currentItem", 2);
                    startActivity(intent);
                    break;
                case 3:
                    map.put("listName", "人气榜");
                    MobclickAgent.onEvent(getActivity(), "button_new_game_click", map);
                    intent.putExtra("currentItem", 3);
                    startActivity(intent);
                    break;
            }

        });
    }

    /**
     * Resumes carousel auto-play when the fragment becomes visible, only when the banner has
     * prepared its pages and is not already playing; a null banner is skipped.
     */
    protected void onFragmentVisible() {
        if (banner != null) {
            if (!banner.isStart() && banner.isPrepare()) {
                banner.startAutoPlay();
            }
        }
    }

    /**
     * Mirror of onFragmentVisible: stops auto-play only when it is running on a prepared banner,
     * so a carousel that never received pages is left alone.
     */
    protected void onFragmentUnVisible() {
        if (banner != null) {
            if (banner.isStart() && banner.isPrepare()) {
                banner.stopAutoPlay();
            }
        }

    }

    @Override
    public void initImmersionBar() {
    }

    /**
     * Sets which title-bar parts show through initViewsVisible, titles the bar 精选, and makes the
     * right icon log a search event tagged with this module and open SearchActivity.
     */
    private void setTitle() {
        titleBar.initViewsVisible(false, true, true, false);
        titleBar.setAppTitle("精选");
        titleBar.setRightIcon(R.drawable.search_icon);
        titleBar.setOnRightButtonClickListener(view -> {
            HashMap<String,String> map = new HashMap<>();
            map.put("from","精选模块");
            MobclickAgent.onEvent(getActivity(),"button_home_activity_search_click",map);
            startActivity(new Intent(getActivity(), SearchActivity.class));
            // Called right after startActivity so the fade animations replace the default
            // transition into the search screen.
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        });
    }

    /**
     * 数据请求回调
     */
    private MyCallBack myCallBack = new MyCallBack() {
        // Branches on the request code: 1 index page, 2 game info that opens the detail screen, 3
        // statistics, 4 promoted game. Bodies are parsed with Gson; a JsonParseException is
        // swallowed and leaves the bean null, which then takes the same branch as a non-200 code.
        @Override
        public void onSuccess(int requestCode, Response<String> response) {
            switch (requestCode) {
                // Success needs a parsed bean, code 200 and non-null data; anything else shows the
                // error page, whose retry view repeats this request.
                case 1:
                    //回复不是JSON、为空或没有data时显示错误页
                    IndexBean indexBean = null;
                    try {
                        indexBean = new Gson().fromJson(response.body(), IndexBean.class);
                    } catch (JsonParseException ignored) {
                    }
                    if (indexBean != null && indexBean.getCode() == 200 && indexBean.getData() != null) {

                        //banner处理
                        List<IndexBean.DataBean.BannersBean> banners = indexBean.getData().getBanners();
                        // With banners, the placeholder is hidden, all five lists are replaced by
                        // new ones rather than appended to, and the carousel is restarted; with
                        // none, the placeholder shows and the carousel keeps whatever it had.
                        if (banners != null && banners.size() > 0) {
                            placeIv.setVisibility(View.GONE);
                            bannerList = new LinkedList<>();
                            bannerIdList = new LinkedList<>();
                            bannerTypeList = new LinkedList<>();
                            bannerUrlList = new LinkedList<>();
                            bannerh5IdList = new LinkedList<>();
                            for (int i = 0; i < banners.size(); i++) {
                                // Page URL is the image host prefix, the server path and a fixed
                                // image-style query appended for carousel images.
                                bannerList.add("https://images.example/" + banners.get(i).getImg() + "?x-oss-process=style/play");
                                bannerIdList.add(banners.get(i).getTargetId());
                                bannerTypeList.add(banners.get(i).getType());
                                bannerUrlList.add(banners.get(i).getUrl());
                                bannerh5IdList.add(banners.get(i).getId());
                            }
                            setBanner(bannerList);
                        }else {
                            placeIv.setVisibility(View.VISIBLE);
                        }

                        // Stored before drawing so the click handlers and onResume work from the
                        // same payload that loadData draws.
                        indexData = indexBean.getData();
                        if (indexData == null) {
                            statusLayoutManager.showErrorLayout();
                        } else {
                            loadData(indexData);
                        }
                    } else {
                        statusLayoutManager.showErrorLayout();
                    }
                    break;
                // Shared by type-0 banner taps and the promoted card; both open
                // IntroductionGameActivity with the source tagged banner.
                case 2:
                    GameInfoDetailBean gameInfoDetailBean = null;
                    try {
                        gameInfoDetailBean = new Gson().fromJson(response.body(), GameInfoDetailBean.class);
                    } catch (JsonParseException ignored) {
                    }
                    // A missing body, a non-200 code or null data all end in the same short toast.
                    if (gameInfoDetailBean != null && gameInfoDetailBean.getCode() == 200) {
                        GameInfoDetailBean.DataBean dataBean = gameInfoDetailBean.getData();
                        if (dataBean != null) {
                            Intent intent = new Intent(getActivity(), IntroductionGameActivity.class);
                            GameTransmitModel gameTransmitModel = new GameTransmitModel();
                            gameTransmitModel.setId(dataBean.getId()); //游戏id
                            gameTransmitModel.setIcon("https://images.example/" + dataBean.getIcon());
                            gameTransmitModel.setGameName(dataBean.getName()); //游戏名称
                            gameTransmitModel.setLabel(dataBean.getLabel()); //游戏标签
                            gameTransmitModel.setAndroidUrl(dataBean.getAndroidUrl()); //游戏下载地址
                            gameTransmitModel.setGameType(dataBean.getType()); //游戏类型，0为网页游戏
                            gameTransmitModel.setPackageName(dataBean.getPackageName());
                            gameTransmitModel.setFrom("banner");
                            intent.putExtra("GAME_Model", gameTransmitModel);
                            intent.putExtra("STATISTIC_TYPE", "game");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("出现一点问题");
                        }
                    } else {
                        ToastUtils.showShort("出现一点问题");
                    }
                    break;
                // Statistic replies carry nothing this screen uses.
                case 3:
                    break;
                // Unlike case 2, the parsed bean is kept in extensionBean so onResume can rewire
                // extensionBtn later; a parse failure clears it so onResume skips the promoted
                // button.
                case 4:
                    try {
                        extensionBean = new Gson().fromJson(response.body(), GameInfoDetailBean.class);
                    } catch (JsonParseException e) {
                        extensionBean = null;
                    }
                    if (extensionBean != null && extensionBean.getCode() == 200) {
                        if (extensionBean.getData() != null) {
                            // The promoted icon uses a 10-pixel corner radius, smaller than the
                            // section icons.
                            RequestOptions radiusOptions = new RequestOptions().transform(new RoundedCorners(10)).placeholder(R.drawable.shouye_place_icon);
                            Glide.with(getActivity()).asDrawable().apply(radiusOptions).load("https://images.example/" + extensionBean.getData().getIcon()).into(extensionIcon);
                            extensionName.setText(extensionBean.getData().getName());
                            extensionLabels.setText(extensionBean.getData().getLabel());

                            // Sets the promoted button's label and tap handling; refreshExtension
                            // may also start a download, as described there.
                            refreshExtension(extensionBean);

                            // Records in the config preferences that the app has been entered,
                            // only after a usable promoted-game reply.
                            SPUtils.getInstance("config").put("isFirstEnterApp", false);

                        } else {
                            ToastUtils.showShort("出现一点问题");
                        }
                    } else {
                        ToastUtils.showShort("出现一点问题");
                    }
                    break;
            }
        }

        // Only codes 1 and 2 react: a failed index request shows the error page, a failed
        // game-info request shows a toast; codes 3 and 4 fail silently, so a failed code-4 request
        // leaves the promoted card unfilled.
        @Override
        public void onFail(int requestCode, Response<String> response) {
            switch (requestCode) {
                case 1:
                    statusLayoutManager.showErrorLayout();
                    break;
                case 2:
                    ToastUtils.showShort("出现一点问题");
                    break;
                case 3:
                    break;
            }
        }

        @Override
        public void onFinish(int requestCode) {

        }
    };



    @Override
    public void onCustomerChildClick(View view) {

    }

    @Override
    public void onEmptyChildClick(View view) {

    }

    /**
     * Retry re-sends the code-1 index request; the error page stays until that reply arrives and
     * chooses the next view.
     */
    @Override
    public void onErrorChildClick(View view) {
        DreamApi.index(1, myCallBack);
    }

    @Override
    protected boolean setFragmentTarget() {
        return false;
    }

    /**
     * 页面销毁时注销各按钮注册在全局下载任务上的监听；各列表置空适配器，行被回收时注销各自的监听
     */
    @Override
    public void onDestroyView() {
        for (DownloadProgressButton button : new DownloadProgressButton[]{extensionBtn, gameBtnOneBtn, gameBtnFourBtn, gameBtnSevenBtn, gameBtnTenBtn}) {
            button.unRegisterListeners();
        }
        for (RecyclerView list : new RecyclerView[]{recyclerViewTwo, recyclerViewThree, recyclerViewFive, recyclerViewSix,
                recyclerViewEight, recyclerViewNine, recyclerViewEleven, recyclerViewTwelve}) {
            list.setAdapter(null);
        }
        // Base-class teardown runs last, after this method has finished with its bound button and
        // list fields.
        super.onDestroyView();
    }

    /**
     * Re-syncs the download buttons and list rows on every resume, so an app installed or a
     * download finished while the user was away shows the right action. The promoted button
     * depends on extensionBean and the rest on indexData, each null before its first successful
     * reply. Each refresh call restores the cached task again and registers new listeners on it.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (extensionBean != null) {
            refreshExtension(extensionBean);
        }

        if (indexData != null) {
            if (indexData.getPopularRanks().getSpecial() != null) {
                refreshBtnPopularRanks(gameBtnOneBtn, indexData.getPopularRanks().getSpecial());
            }
            if (indexData.getBestSellerRanks().getSpecial() != null) {
                refreshBestSellerRanksBtn(gameBtnFourBtn, indexData.getBestSellerRanks().getSpecial());
            }
            if (indexData.getDownloadRanks().getSpecial() != null) {
                refreshDownloadRanksBtn(gameBtnSevenBtn, indexData.getDownloadRanks().getSpecial());
            }
            if (indexData.getNewGames().getSpecial() != null) {
                refreshNewGamesBtn(gameBtnTenBtn, indexData.getNewGames().getSpecial());
            }

            // notifyDataSetChanged makes each list rebind its visible rows, so row buttons are
            // redrawn with current state.
            if (homeFragmentListSingleTwoAdapter != null) {
                homeFragmentListSingleTwoAdapter.notifyDataSetChanged();
            }

            if (homeFragmentListSingleThreeAdapter != null) {
                homeFragmentListSingleThreeAdapter.notifyDataSetChanged();
            }

            if (homeFragmentListSingleFiveAdapter != null) {
                homeFragmentListSingleFiveAdapter.notifyDataSetChanged();
            }

            if (homeFragmentListSingleSixAdapter != null) {
                homeFragmentListSingleSixAdapter.notifyDataSetChanged();
            }

            if (homeFragmentListSingleEightAdapter != null) {
                homeFragmentListSingleEightAdapter.notifyDataSetChanged();
            }

            if (homeFragmentListSingleNineAdapter != null) {
                homeFragmentListSingleNineAdapter.notifyDataSetChanged();
            }

            if (homeFragmentListSingleElevenAdapter != null) {
                homeFragmentListSingleElevenAdapter.notifyDataSetChanged();
            }

            if (homeFragmentListSingleTwelveAdapter != null) {
                homeFragmentListSingleTwelveAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Download listener tied to one DownloadProgressButton, which is also passed to
     * DownloadListener's constructor as its tag. It shows percent progress, redraws the button
     * from the status on error, and on finish switches the button to install and starts
     * installation of the downloaded file.
     */
    private class DesListener extends DownloadListener {

        DownloadProgressButton mDownloadProgressButton;

        DesListener(DownloadProgressButton downloadProgressButton) {
            super(downloadProgressButton);
            mDownloadProgressButton = downloadProgressButton;
        }

        /**
         * Nothing happens on start; the tap handlers put the button in the downloading state
         * before calling start.
         */
        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Text updates only while the button is in the downloading state, so a progress
            // callback arriving after a pause leaves the pause label in place. fraction runs 0 to
            // 1: 0.437 gives Math.round(43.7) = 44.
            if (mDownloadProgressButton.getState() == DownloadProgressButton.STATE_DOWNLOADING) {
                mDownloadProgressButton.setProgressText("", Math.round(progress.fraction * 100));
            }
        }

        @Override
        public void onError(Progress progress) {
            // Errors are printed and the button redrawn from the status; an ERROR status shows the
            // resume label, and the tap handlers map ERROR back to start().
            if (progress.exception != null) progress.exception.printStackTrace();
            refreshUi(mDownloadProgressButton, progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Installation is offered at once: the button shows install in the finished state,
            // then the system install flow starts for the downloaded file path.
            mDownloadProgressButton.setCurrentText("安装");
            mDownloadProgressButton.setState(DownloadProgressButton.STATE_FINISH);

            AppUtils.installApp(progress.filePath);
        }

        @Override
        public void onRemove(Progress progress) {

        }

    }

    /**
     * Maps an OkDownload status to button state and label. NONE and PAUSE show the paused state
     * with the current percent (fraction 0.25 gives 25) and a resume label; ERROR changes only the
     * label; WAITING shows connecting; FINISH shows open or install depending on
     * ApkUtils.isAvailable for the downloaded file; LOADING only switches to the downloading state
     * and leaves the text to DesListener.onProgress. Any other status leaves the button unchanged.
     */
    private void refreshUi(DownloadProgressButton downloadProgressButton, Progress progress) {

        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
                downloadProgressButton.setState(DownloadProgressButton.STATE_PAUSE);
                downloadProgressButton.setProgressText("下载中", Math.round(progress.fraction * 100)); // 进度文字
                downloadProgressButton.setCurrentText("继续");
                break;
            case Progress.ERROR:
                downloadProgressButton.setCurrentText("继续");
                break;
            case Progress.WAITING:
                downloadProgressButton.setCurrentText("连接中...");
                break;
            case Progress.FINISH:
                if (ApkUtils.isAvailable(getActivity(), new File(progress.filePath))) {
                    downloadProgressButton.setCurrentText("打开");
                } else {
                    downloadProgressButton.setCurrentText("安装");
                }
                break;
            case Progress.LOADING:
                downloadProgressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                break;
        }

    }

    /**
     * Wires extensionBtn for the promoted game. A type 0 game gets the start label and opens a web
     * view on tap. Otherwise the download URL is looked up in DownloadManager and a cached record
     * is restored as a task with listeners. An installed package shows open; an uninstalled one
     * with a task shows that task's status. With no cached record, unlike the four featured-card
     * methods, a new task is created, saved and started here, so reaching this path begins the
     * download without a tap.
     */
    private void refreshExtension(GameInfoDetailBean gameInfoDetailBean) {
        // Single-slot array so the tap lambda, which can only capture effectively final locals,
        // can still create and keep a task after this method returns.
        DownloadTask[] downloadTask = {null};
        Progress progressCache;
        //刷新按钮，为下载中状态时，需要再次添加监听
        if (gameInfoDetailBean.getData().getType().equals("0")) {
            extensionBtn.setCurrentText("开始");
        } else {
            extensionBtn.setCurrentText("下载");
            // Records are keyed by download URL, the same value used as the task tag when a task
            // is created, so a download started anywhere under this URL is found here.
            progressCache = DownloadManager.getInstance().get(gameInfoDetailBean.getData().getAndroidUrl());
            if (progressCache != null) {
                // restore rebuilds a task from the saved record; one listener draws on
                // extensionBtn and the other logs.
                downloadTask[0] = OkDownload.restore(progressCache).register(new DesListener(extensionBtn)).register(new LogDownloadListener());
            }
            //如果安装了，再次刷新按钮状态显示为打开
            if (AppUtils.isAppInstalled(gameInfoDetailBean.getData().getPackageName())) {
                extensionBtn.setCurrentText("打开");
            } else {
                //未安装
                if (downloadTask[0] != null) {
                    // Not installed but known to the download manager: the stored status is shown,
                    // e.g. PAUSE at fraction 0.6 shows 60 and the resume label.
                    refreshUi(extensionBtn, downloadTask[0].progress);
                } else {
                    // No record yet: builds the model stored on the task as extra1, saves the
                    // record so later lookups by URL find it, then sets the downloading state and
                    // starts.
                    GameTransmitModel gameModel = new GameTransmitModel();
                    gameModel.setId(gameInfoDetailBean.getData().getId()); //游戏id
                    gameModel.setIcon("https://images.example/" + gameInfoDetailBean.getData().getIcon()); //图标路径
                    gameModel.setGameName(gameInfoDetailBean.getData().getName()); //游戏名称
                    gameModel.setLabel(gameInfoDetailBean.getData().getLabel()); //游戏标签
                    gameModel.setAndroidUrl(gameInfoDetailBean.getData().getAndroidUrl()); //游戏下载地址
                    gameModel.setPackageName(gameInfoDetailBean.getData().getPackageName()); //游戏包名
                    gameModel.setGameType(gameInfoDetailBean.getData().getType()); //游戏类型，0为网页游戏
                    GetRequest<File> request = OkGo.<File>get(gameInfoDetailBean.getData().getAndroidUrl());
                    downloadTask[0] = OkDownload.request(gameInfoDetailBean.getData().getAndroidUrl(), request)
                            .extra1(gameModel)
                            .save()
                            .register(new DesListener(extensionBtn))
                            .register(new LogDownloadListener());

                    // The state is set before start() so progress callbacks find the button
                    // already downloading and update its text.
                    extensionBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                    downloadTask[0].start();
                }
            }
        }

        // Every tap is reported through BuryingPointUtils first. Web games open in
        // GameWebViewActivity, an installed package is launched by name, and otherwise a task is
        // created if needed and its status chooses the action.
        extensionBtn.setOnClickListener(
                view -> {
                    BuryingPointUtils.buttonNotDetailClick(getActivity(),
                            gameInfoDetailBean.getData().getId(),
                            gameInfoDetailBean.getData().getName(), // 游戏名称
                            gameInfoDetailBean.getData().getType(), "精选");

                    if (gameInfoDetailBean.getData().getType().equals("0")) {
                        String url = ShanDianWanUtils.loadWebUrl(getActivity(), gameInfoDetailBean.getData().getAndroidUrl());
                        if (url.equals("")) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), GameWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("GAME_WEB_VIEW_URL", url);

                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {

                    if (AppUtils.isAppInstalled(gameInfoDetailBean.getData().getPackageName())) {
                        AppUtils.launchApp(gameInfoDetailBean.getData().getPackageName());
                        return;
                    }

                    if (downloadTask[0] == null) {
                        GameTransmitModel gameModel = new GameTransmitModel();
                        gameModel.setId(gameInfoDetailBean.getData().getId()); //游戏id
                        gameModel.setIcon("https://images.example/" + gameInfoDetailBean.getData().getIcon()); //图标路径
                        gameModel.setGameName(gameInfoDetailBean.getData().getName()); //游戏名称
                        gameModel.setLabel(gameInfoDetailBean.getData().getLabel()); //游戏标签
                        gameModel.setAndroidUrl(gameInfoDetailBean.getData().getAndroidUrl()); //游戏下载地址
                        gameModel.setPackageName(gameInfoDetailBean.getData().getPackageName()); //游戏包名
                        gameModel.setGameType(gameInfoDetailBean.getData().getType()); //游戏类型，0为网页游戏
                        GetRequest<File> request = OkGo.<File>get(gameInfoDetailBean.getData().getAndroidUrl());
                        downloadTask[0] = OkDownload.request(gameInfoDetailBean.getData().getAndroidUrl(), request)
                                .extra1(gameModel)
                                .save()
                                .register(new DesListener(extensionBtn))
                                .register(new LogDownloadListener());
                    }

                    // FINISH reads the package name from the downloaded APK and launches it when
                    // installed, else starts installation; PAUSE, NONE and ERROR start or resume;
                    // LOADING pauses; WAITING and any other status reach default and do nothing.
                    switch (downloadTask[0].progress.status) {
                        case Progress.FINISH:
                            if (AppUtils.isAppInstalled(ApkUtils.getPackageName(getActivity(), downloadTask[0].progress.filePath))) {
                                AppUtils.launchApp(ApkUtils.getPackageName(getActivity(), downloadTask[0].progress.filePath));
                            } else {
                                AppUtils.installApp(downloadTask[0].progress.filePath);
                            }
                            break;
                        case Progress.PAUSE:
                        case Progress.NONE:
                        case Progress.ERROR:
                            extensionBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                            downloadTask[0].start();
                            break;
                        case Progress.LOADING: {
                            extensionBtn.setState(DownloadProgressButton.STATE_PAUSE);
                            extensionBtn.setCurrentText("继续");
                            // Status is set to PAUSE before pause() so the very next tap reads
                            // PAUSE and takes the resume branch.
                            downloadTask[0].progress.status = Progress.PAUSE;
                            downloadTask[0].pause();
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

    }

    /**
     * Same wiring as refreshExtension for the popularity group's featured game, except that with
     * no cached record it only shows the download label and waits for a tap to create the task.
     * Called from loadData and again from onResume; each call replaces the button's click listener
     * with one capturing a new one-slot task array.
     */
    private void refreshBtnPopularRanks(DownloadProgressButton gameBtn, IndexBean.DataBean.PopularRanksBean.SpecialBean gameInfo) {
        //刷新按钮，为下载中状态时，需要再次添加监听
        DownloadTask[] downloadTask = {null};
        // Filled only for downloadable games, from the record saved under this game's download
        // URL.
        Progress progressCache;
        // A type 0 web game gets the start label and skips every download lookup.
        if (gameInfo.getGameType().equals("0")) {
            gameBtn.setCurrentText("开始");
        } else {
            gameBtn.setCurrentText("下载");
            //对按钮状态刷新，不需要触发下载操作
            progressCache = DownloadManager.getInstance().get(gameInfo.getAndroidUrl());
            if (progressCache != null) {
                // A restored task gets a DesListener on gameBtn plus a logging listener; each call
                // for the same URL adds another pair.
                downloadTask[0] = OkDownload.restore(progressCache).register(new DesListener(gameBtn)).register(new LogDownloadListener());
            }
            //如果安装了，再次刷新按钮状态显示为打开
            if (AppUtils.isAppInstalled(gameInfo.getPackageName())) {
                gameBtn.setCurrentText("打开");
            } else {
                //未安装
                if (downloadTask[0] != null) {
                    refreshUi(gameBtn, downloadTask[0].progress);
                } else {
                    // The download label was already set above; this branch keeps it for a game
                    // with no record.
                    gameBtn.setCurrentText("下载");
                }
            }
        }
        gameBtn.setOnClickListener(
                view -> {

                    // Taps are reported with the source tagged 精选 before any branch runs, so web
                    // games and downloads are both counted.
                    BuryingPointUtils.buttonNotDetailClick(getActivity(),
                            gameInfo.getGameId(),
                            gameInfo.getGameName(), // 游戏名称
                            gameInfo.getGameType(), "精选");
                    if (gameInfo.getGameType().equals("0")) {
                        // An empty URL from loadWebUrl means nothing opens.
                        String url = ShanDianWanUtils.loadWebUrl(getActivity(), gameInfo.getAndroidUrl());
                        if (url.equals("")) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), GameWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("GAME_WEB_VIEW_URL", url);

                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {

                    // This check uses the package name from the index reply, while the FINISH case
                    // below reads the package from the downloaded APK itself.
                    if (AppUtils.isAppInstalled(gameInfo.getPackageName())) {
                        AppUtils.launchApp(gameInfo.getPackageName());
                        return;
                    }

                    // Created on the first tap of an uninstalled game and kept in the captured
                    // array, so later taps on this listener drive the same task.
                    if (downloadTask[0] == null) {

                        GameTransmitModel gameModel = new GameTransmitModel();
                        gameModel.setId(gameInfo.getGameId());
                        gameModel.setIcon("https://images.example/" + gameInfo.getIcon());
                        gameModel.setGameName(gameInfo.getGameName());
                        gameModel.setLabel(gameInfo.getLabel());
                        gameModel.setAndroidUrl(gameInfo.getAndroidUrl());
                        gameModel.setPackageName(gameInfo.getPackageName());
                        gameModel.setGameType(gameInfo.getGameType());
                        GetRequest<File> request = OkGo.<File>get(gameInfo.getAndroidUrl());
                        // The URL is both request address and task tag; save() stores the record
                        // so DownloadManager.get finds it on the next refresh.
                        downloadTask[0] = OkDownload.request(gameInfo.getAndroidUrl(), request)
                                .extra1(gameModel)
                                .save()
                                .register(new DesListener(gameBtn))
                                .register(new LogDownloadListener());
                    }

                    // For example, a task in NONE sets the downloading state and starts; the next
                    // tap sees LOADING and pauses; a tap after that sees PAUSE and resumes.
                    switch (downloadTask[0].progress.status) {
                        case Progress.FINISH:
                            if (AppUtils.isAppInstalled(ApkUtils.getPackageName(getActivity(), downloadTask[0].progress.filePath))) {
                                AppUtils.launchApp(ApkUtils.getPackageName(getActivity(), downloadTask[0].progress.filePath));
                            } else {
                                AppUtils.installApp(downloadTask[0].progress.filePath);
                            }
                            break;
                        case Progress.PAUSE:
                        case Progress.NONE:
                        case Progress.ERROR:
                            gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                            downloadTask[0].start();
                            break;
                        case Progress.LOADING: {
                            gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                            gameBtn.setCurrentText("继续");
                            // Set before pause() for the same reason as on the promoted button:
                            // the next tap must read PAUSE.
                            downloadTask[0].progress.status = Progress.PAUSE;
                            downloadTask[0].pause();
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

    }

    /**
     * Same flow as refreshBtnPopularRanks for the best-seller featured game in slot Four; a
     * separate method exists because its bean type is SpecialBeanX.
     */
    private void refreshBestSellerRanksBtn(DownloadProgressButton gameBtn, IndexBean.DataBean.BestSellerRanksBean.SpecialBeanX gameInfo) {
        //刷新按钮，为下载中状态时，需要再次添加监听
        DownloadTask[] downloadTask = {null};
        Progress progressCache;
        if (gameInfo.getGameType().equals("0")) {
            gameBtn.setCurrentText("开始");
        } else {
            gameBtn.setCurrentText("下载");
            //对按钮状态刷新，不需要触发下载操作
            progressCache = DownloadManager.getInstance().get(gameInfo.getAndroidUrl());
            // A record here means a download was started earlier under this URL; its listeners are
            // reattached to gameBtn.
            if (progressCache != null) {
                downloadTask[0] = OkDownload.restore(progressCache).register(new DesListener(gameBtn)).register(new LogDownloadListener());
            }
            //如果安装了，再次刷新按钮状态显示为打开
            if (AppUtils.isAppInstalled(gameInfo.getPackageName())) {
                gameBtn.setCurrentText("打开");
            } else {
                //未安装
                if (downloadTask[0] != null) {
                    // Not installed: the stored status decides the label, as in refreshUi.
                    refreshUi(gameBtn, downloadTask[0].progress);
                } else {
                    gameBtn.setCurrentText("下载");
                }
            }
        }
        gameBtn.setOnClickListener(
                view -> {
                    BuryingPointUtils.buttonNotDetailClick(getActivity(),
                            gameInfo.getGameId(),
                            gameInfo.getGameName(), // 游戏名称
                            gameInfo.getGameType(), "精选");
                    // Web game branch: nothing is downloaded, the URL from loadWebUrl opens in
                    // GameWebViewActivity.
                    if (gameInfo.getGameType().equals("0")) {
                        String url = ShanDianWanUtils.loadWebUrl(getActivity(), gameInfo.getAndroidUrl());
                        if (url.equals("")) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), GameWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("GAME_WEB_VIEW_URL", url);

                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {

                    // An installed package launches and ends the tap, whatever the task status.
                    if (AppUtils.isAppInstalled(gameInfo.getPackageName())) {
                        AppUtils.launchApp(gameInfo.getPackageName());
                        return;
                    }

                    // Task created on first tap and then reused by this listener.
                    if (downloadTask[0] == null) {

                        GameTransmitModel gameModel = new GameTransmitModel();
                        gameModel.setId(gameInfo.getGameId());
                        gameModel.setIcon("https://images.example/" + gameInfo.getIcon());
                        gameModel.setGameName(gameInfo.getGameName());
                        gameModel.setLabel(gameInfo.getLabel());
                        gameModel.setAndroidUrl(gameInfo.getAndroidUrl());
                        gameModel.setPackageName(gameInfo.getPackageName());
                        gameModel.setGameType(gameInfo.getGameType());
                        GetRequest<File> request = OkGo.<File>get(gameInfo.getAndroidUrl());
                        downloadTask[0] = OkDownload.request(gameInfo.getAndroidUrl(), request)
                                .extra1(gameModel)
                                .save()
                                .register(new DesListener(gameBtn))
                                .register(new LogDownloadListener());
                    }

                    // Same status dispatch as refreshBtnPopularRanks.
                    switch (downloadTask[0].progress.status) {
                        case Progress.FINISH:
                            if (AppUtils.isAppInstalled(ApkUtils.getPackageName(getActivity(), downloadTask[0].progress.filePath))) {
                                AppUtils.launchApp(ApkUtils.getPackageName(getActivity(), downloadTask[0].progress.filePath));
                            } else {
                                AppUtils.installApp(downloadTask[0].progress.filePath);
                            }
                            break;
                        case Progress.PAUSE:
                        case Progress.NONE:
                        case Progress.ERROR:
                            gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                            downloadTask[0].start();
                            break;
                        case Progress.LOADING: {
                            gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                            gameBtn.setCurrentText("继续");
                            // PAUSE is stored before pause() so the next tap resumes.
                            downloadTask[0].progress.status = Progress.PAUSE;
                            downloadTask[0].pause();
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

    }

    /**
     * Same flow for the download group's featured game in slot Seven; the bean type SpecialBeanXX
     * needs its own method.
     */
    private void refreshDownloadRanksBtn(DownloadProgressButton gameBtn, IndexBean.DataBean.DownloadRanksBean.SpecialBeanXX gameInfo) {
        //刷新按钮，为下载中状态时，需要再次添加监听
        DownloadTask[] downloadTask = {null};
        Progress progressCache;
        if (gameInfo.getGameType().equals("0")) {
            gameBtn.setCurrentText("开始");
        } else {
            gameBtn.setCurrentText("下载");
            //对按钮状态刷新，不需要触发下载操作
            progressCache = DownloadManager.getInstance().get(gameInfo.getAndroidUrl());
            // Restoring reattaches a listener pair to gameBtn without starting anything.
            if (progressCache != null) {
                downloadTask[0] = OkDownload.restore(progressCache).register(new DesListener(gameBtn)).register(new LogDownloadListener());
            }
            //如果安装了，再次刷新按钮状态显示为打开
            if (AppUtils.isAppInstalled(gameInfo.getPackageName())) {
                gameBtn.setCurrentText("打开");
            } else {
                //未安装
                if (downloadTask[0] != null) {
                    // Uninstalled with a record: the label follows the record's status.
                    refreshUi(gameBtn, downloadTask[0].progress);
                } else {
                    gameBtn.setCurrentText("下载");
                }
            }
        }
        gameBtn.setOnClickListener(
                view -> {
                    BuryingPointUtils.buttonNotDetailClick(getActivity(),
                            gameInfo.getGameId(),
                            gameInfo.getGameName(), // 游戏名称
                            gameInfo.getGameType(), "精选");
                    // Type 0 games open in a web view and never reach the download code below.
                    if (gameInfo.getGameType().equals("0")) {
                        String url = ShanDianWanUtils.loadWebUrl(getActivity(), gameInfo.getAndroidUrl());
                        if (url.equals("")) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), GameWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("GAME_WEB_VIEW_URL", url);

                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {

                    // Launch by the reply's package name ends the tap.
                    if (AppUtils.isAppInstalled(gameInfo.getPackageName())) {
                        AppUtils.launchApp(gameInfo.getPackageName());
                        return;
                    }

                    // Lazily created task, kept for this listener's later taps.
                    if (downloadTask[0] == null) {

                        GameTransmitModel gameModel = new GameTransmitModel();
                        gameModel.setId(gameInfo.getGameId());
                        gameModel.setIcon("https://images.example/" + gameInfo.getIcon());
                        gameModel.setGameName(gameInfo.getGameName());
                        gameModel.setLabel(gameInfo.getLabel());
                        gameModel.setAndroidUrl(gameInfo.getAndroidUrl());
                        gameModel.setPackageName(gameInfo.getPackageName());
                        gameModel.setGameType(gameInfo.getGameType());
                        GetRequest<File> request = OkGo.<File>get(gameInfo.getAndroidUrl());
                        downloadTask[0] = OkDownload.request(gameInfo.getAndroidUrl(), request)
                                .extra1(gameModel)
                                .save()
                                .register(new DesListener(gameBtn))
                                .register(new LogDownloadListener());
                    }

                    // Same status dispatch: finish installs or launches, stopped states start,
                    // loading pauses.
                    switch (downloadTask[0].progress.status) {
                        case Progress.FINISH:
                            if (AppUtils.isAppInstalled(ApkUtils.getPackageName(getActivity(), downloadTask[0].progress.filePath))) {
                                AppUtils.launchApp(ApkUtils.getPackageName(getActivity(), downloadTask[0].progress.filePath));
                            } else {
                                AppUtils.installApp(downloadTask[0].progress.filePath);
                            }
                            break;
                        case Progress.PAUSE:
                        case Progress.NONE:
                        case Progress.ERROR:
                            gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                            downloadTask[0].start();
                            break;
                        case Progress.LOADING: {
                            gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                            gameBtn.setCurrentText("继续");
                            // PAUSE is stored before pause() so the next tap resumes.
                            downloadTask[0].progress.status = Progress.PAUSE;
                            downloadTask[0].pause();
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

    }

    /**
     * Same flow for the new-games featured game in slot Ten; the bean type SpecialBeanXXX needs
     * its own method.
     */
    private void refreshNewGamesBtn(DownloadProgressButton gameBtn, IndexBean.DataBean.NewGamesBean.SpecialBeanXXX gameInfo) {
        //刷新按钮，为下载中状态时，需要再次添加监听
        DownloadTask[] downloadTask = {null};
        Progress progressCache;
        if (gameInfo.getGameType().equals("0")) {
            gameBtn.setCurrentText("开始");
        } else {
            gameBtn.setCurrentText("下载");
            //对按钮状态刷新，不需要触发下载操作
            progressCache = DownloadManager.getInstance().get(gameInfo.getAndroidUrl());
            if (progressCache != null) {
                // A saved record is restored with new listeners on gameBtn; no download starts
                // here.
                downloadTask[0] = OkDownload.restore(progressCache).register(new DesListener(gameBtn)).register(new LogDownloadListener());
            }
            //如果安装了，再次刷新按钮状态显示为打开
            if (AppUtils.isAppInstalled(gameInfo.getPackageName())) {
                gameBtn.setCurrentText("打开");
            } else {
                //未安装
                if (downloadTask[0] != null) {
                    // Uninstalled with a record: the label comes from refreshUi.
                    refreshUi(gameBtn, downloadTask[0].progress);
                } else {
                    gameBtn.setCurrentText("下载");
                }
            }
        }
        gameBtn.setOnClickListener(
                view -> {
                    BuryingPointUtils.buttonNotDetailClick(getActivity(),
                            gameInfo.getGameId(),
                            gameInfo.getGameName(), // 游戏名称
                            gameInfo.getGameType(), "精选");
                    // Web game branch, identical to the other featured buttons.
                    if (gameInfo.getGameType().equals("0")) {
                        String url = ShanDianWanUtils.loadWebUrl(getActivity(), gameInfo.getAndroidUrl());
                        if (url.equals("")) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), GameWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("GAME_WEB_VIEW_URL", url);

                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {

                    // An installed package is launched and the tap ends.
                    if (AppUtils.isAppInstalled(gameInfo.getPackageName())) {
                        AppUtils.launchApp(gameInfo.getPackageName());
                        return;
                    }

                    // Task created on first tap, saved under the URL tag, and reused afterwards.
                    if (downloadTask[0] == null) {

                        GameTransmitModel gameModel = new GameTransmitModel();
                        gameModel.setId(gameInfo.getGameId());
                        gameModel.setIcon("https://images.example/" + gameInfo.getIcon());
                        gameModel.setGameName(gameInfo.getGameName());
                        gameModel.setLabel(gameInfo.getLabel());
                        gameModel.setAndroidUrl(gameInfo.getAndroidUrl());
                        gameModel.setPackageName(gameInfo.getPackageName());
                        gameModel.setGameType(gameInfo.getGameType());
                        GetRequest<File> request = OkGo.<File>get(gameInfo.getAndroidUrl());
                        downloadTask[0] = OkDownload.request(gameInfo.getAndroidUrl(), request)
                                .extra1(gameModel)
                                .save()
                                .register(new DesListener(gameBtn))
                                .register(new LogDownloadListener());
                    }

                    // Status decides the action exactly as on the other featured buttons.
                    switch (downloadTask[0].progress.status) {
                        case Progress.FINISH:
                            if (AppUtils.isAppInstalled(ApkUtils.getPackageName(getActivity(), downloadTask[0].progress.filePath))) {
                                AppUtils.launchApp(ApkUtils.getPackageName(getActivity(), downloadTask[0].progress.filePath));
                            } else {
                                AppUtils.installApp(downloadTask[0].progress.filePath);
                            }
                            break;
                        case Progress.PAUSE:
                        case Progress.NONE:
                        case Progress.ERROR:
                            gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                            downloadTask[0].start();
                            break;
                        case Progress.LOADING: {
                            gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                            gameBtn.setCurrentText("继续");
                            // PAUSE is stored before pause() so the next tap takes the resume
                            // branch.
                            downloadTask[0].progress.status = Progress.PAUSE;
                            downloadTask[0].pause();
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

    }

}
