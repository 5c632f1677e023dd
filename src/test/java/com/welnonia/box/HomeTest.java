/*
 * Drives MainActivity and ListActivity under Robolectric against the in-process PortalServer and
 * compares what the screens show with the JSON that the same server returns for the same GET
 * paths. Each test builds an activity, then waits on the main looper until a known text or view
 * appears. It then taps views and checks the started intents, which fragment is visible, the
 * adapter contents or the alert dialogs. PortalServer.failNext, replyNext, unlist and
 * setAnnouncedVersion shape the coming replies or the catalogue, so they are called before the
 * activity they affect is built. The private helpers find views by id, by type or by the pager's
 * fragment tag and read their text.
 */
package com.welnonia.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.welnonia.box.adapter.ListAdapter;
import com.welnonia.box.base.BaseBottomFragment;
import com.welnonia.box.fragment.GameCircleFragment;
import com.welnonia.box.fragment.GameFragment;
import com.welnonia.box.fragment.HomeFragment;
import com.welnonia.box.fragment.MineFragment;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.ui.GameWebViewActivity;
import com.welnonia.box.ui.IntroductionGameActivity;
import com.welnonia.box.ui.ListActivity;
import com.welnonia.box.ui.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.io.InputStreamReader;
import java.time.Duration;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import portal.PortalServer;

/** The start screen and the home tab's jobs: index, tabs, banners, H5 page, ranking lists, errors, update check. */
public class HomeTest extends AppTestCase {
    /**
     * A well-formed JSON reply with a nonzero code and empty data. The rank pull-up test uses it
     * to check that a reply which parses but is refused leaves the list and its page count
     * unchanged.
     */
    private static final String REFUSED = "{\"code\":-100,\"msg\":\"系统繁忙\",\"data\":{}}";
    /**
     * An HTML body where JSON is expected, so the request succeeds but parsing its reply fails.
     */
    private static final String GARBLED = "<html><body>502 Bad Gateway</body></html>";

    /**
     * The four index blocks map by position to a special-name view and a list. For i = 0,
     * popularRanks' special name must equal gameNameOne's text, and its list1[0] name must equal
     * the first row of recyclerViewTwo.
     */
    @Test
    public void startShowsIndexAndEachTabShowsItsFragment() throws Exception {
        MainActivity a = start();
        JsonObject index = server("mobile/index");
        String[] blocks = {"popularRanks", "bestSellerRanks", "downloadRanks", "newGames"};
        int[] specials = {R.id.gameNameOne, R.id.gameNameFour, R.id.gameNameSeven, R.id.gameNameTen};
        int[] lists = {R.id.recyclerViewTwo, R.id.recyclerViewFive, R.id.recyclerViewEight, R.id.recyclerViewEleven};
        for (int i = 0; i < blocks.length; i++) {
            JsonObject block = index.getAsJsonObject(blocks[i]);
            // Passing 0 as the id makes text() read the found view itself as the TextView.
            assertEquals(name(block.getAsJsonObject("special")), text(a.findViewById(specials[i]), 0));
            assertEquals(name(block.getAsJsonArray("list1").get(0).getAsJsonObject()),
                    text(((RecyclerView) a.findViewById(lists[i])).getChildAt(0), R.id.gameName));
        }
        String shown = shownTexts(a);
        for (String title : new String[]{"人气榜", "仗剑快意江湖", "轻游榜", "无需下载，点开即玩", "下载榜", "开黑开火开战", "重燃传奇经典"}) {
            assertTrue(title, shown.contains(title));
        }

        // Tabs are clicked with homeTab last, so the home fragment is shown again at the end,
        // which the check after the loop relies on.
        int[] tabs = {R.id.gameTab, R.id.gameCircleTab, R.id.mineTab, R.id.homeTab};
        Class<?>[] fragments = {GameFragment.class, GameCircleFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            // Idling lets the tab click's fragment transaction run before visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<Class<?>> visible = a.getSupportFragmentManager().getFragments().stream()
                    .filter(Fragment::isVisible).map(Object::getClass).collect(Collectors.toList());
            // Exactly one fragment may be visible, and it must be the tab's own class.
            assertEquals(List.of(fragments[i]), visible);
        }
        // homeTab is visited twice. A count of 4, not 5, shows that each bottom fragment is kept
        // and reused rather than added again.
        assertEquals(4, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseBottomFragment).count());
        assertTrue(shownTexts(a).contains("重燃传奇经典"));

        // the promoted card: the channel's game (2 without a channel), downloaded as it shows (main())
        JsonObject promoted = server("mobile/game/info?id=2");
        assertEquals(promoted.get("name").getAsString(), text(a.findViewById(R.id.extensionName), 0));
        assertEquals(promoted.get("label").getAsString(), text(a.findViewById(R.id.extensionLabels), 0));
        // The promoted game's OkDownload task, keyed by its androidUrl, has already finished by
        // the time the home screen is up.
        assertEquals(Progress.FINISH, OkDownload.getInstance().getTask(promoted.get("androidUrl").getAsString()).progress.status);
        // Because the download has finished, the button offers install, and clicking it starts an
        // intent typed as an Android package archive.
        assertEquals("安装", text(a.findViewById(R.id.extensionBtn), 0));
        a.findViewById(R.id.extensionBtn).performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
        // Tapping the card body first fetches the game's details, so the started activity appears
        // only after a wait.
        a.findViewById(R.id.extensionContent).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(2, ((GameTransmitModel) shadowOf(a).getNextStartedActivity().getSerializableExtra("GAME_Model")).getId());
    }

    /**
     * Banner 0 targets a game and banner 1 an H5 url, so one test covers both branches of the
     * banner click.
     */
    @Test
    public void bannersOpenTheGameOrItsH5PageWhichLoadsItsUrl() throws Exception {
        MainActivity a = start();
        JsonArray banners = server("mobile/index").getAsJsonArray("banners");
        // The banner view's first child is the ViewPager that holds the pages.
        ViewPager pages = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);

        tapBanner(pages, 0);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(IntroductionGameActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(banners.get(0).getAsJsonObject().get("targetId").getAsInt(),
                ((GameTransmitModel) detail.getSerializableExtra("GAME_Model")).getId());

        tapBanner(pages, 1);
        // The H5 banner starts its activity without waiting for a reply. The server records the
        // hit afterwards, hence the wait on the statistic count instead.
        Intent h5 = shadowOf(a).getNextStartedActivity();
        assertEquals(GameWebViewActivity.class.getName(), h5.getComponent().getClassName());
        String url = banners.get(1).getAsJsonObject().get("url").getAsString();
        assertEquals(url, h5.getStringExtra("GAME_WEB_VIEW_URL"));
        // The server must count exactly one banner statistic for banner 1's id.
        waitUntil(() -> PortalServer.statisticCount("banner", banners.get(1).getAsJsonObject().get("id").getAsString()) == 1);

        // The web activity is built from the very intent the banner started, so it receives the
        // same URL extra.
        ActivityController<GameWebViewActivity> web = Robolectric.buildActivity(GameWebViewActivity.class, h5).setup();
        WebView view = find(web.get().getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // Two history entries give the WebView somewhere to go back to, so the back key is
        // expected to call goBack once rather than close the screen.
        shadowOf(view).pushEntryToHistory(url);
        shadowOf(view).pushEntryToHistory(url + "#2"); // the page went on: back goes back in the web view
        web.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        // Taking the activity through pause, stop and destroy must also pause and destroy its
        // WebView.
        web.pause().stop().destroy();
        assertTrue(shadowOf(view).wasOnPauseCalled() && shadowOf(view).wasDestroyCalled());
    }

    @Test
    public void rankTabListsItsRankInOrderAndLoadsTheNextPage() throws Exception {
        MainActivity a = start();
        ((RecyclerView) a.findViewById(R.id.categoryRecycleView)).getChildAt(2).performClick(); // 轻游榜
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The third category row passes its position 2 as currentItem, and ListActivity opens its
        // pager on that tab.
        assertEquals(2, intent.getIntExtra("currentItem", -1));
        ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) list.findViewById(R.id.vp)).getCurrentItem());
        // rankList returns null while the loading layout stands in place, so the wait needs both
        // the list and at least one bound row.
        waitUntil(() -> rankList(list, 2) != null && rankList(list, 2).getChildCount() > 0);
        RecyclerView rv = rankList(list, 2);

        // The third tab lists type best-seller. Both of its pages are fetched here to compare
        // against the adapter.
        JsonArray page1 = server("mobile/game/rank?type=best-seller&pageNum=1&pageSize=10").getAsJsonArray("list");
        JsonArray page2 = server("mobile/game/rank?type=best-seller&pageNum=2&pageSize=10").getAsJsonArray("list");
        ListAdapter adapter = (ListAdapter) rv.getAdapter();
        assertEquals(page1.size(), adapter.getData().size());
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The ranking column is the 1-based row position: child 0 shows "1".
            assertEquals(String.valueOf(i + 1), text(rv.getChildAt(i), R.id.ranking));
            assertEquals(name(page1.get(i).getAsJsonObject()), text(rv.getChildAt(i), R.id.gameName));
        }

        ((SmartRefreshLayout) page(list, 2).findViewById(R.id.refreshLayout)).autoLoadMore(); // as a pull up at the end
        // Idling for a second lets autoLoadMore's animation reach the point where it triggers the
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> adapter.getData().size() == page1.size() + page2.size());
        // Scrolling binds the first row of page 2. With 10 rows on page 1, adapter position 10
        // must show ranking "11" and page2's first name.
        rv.scrollToPosition(page1.size());
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.findViewHolderForAdapterPosition(page1.size()).itemView;
        assertEquals(String.valueOf(page1.size() + 1), text(row, R.id.ranking));
        assertEquals(name(page2.get(0).getAsJsonObject()), text(row, R.id.gameName));
    }

    @Test
    public void failingServerShowsTheErrorLayoutAndRetryLoads() {
        PortalServer.failNext(3); // the promoted game, app-version and index
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The retry text belongs to the error layout. The three failed requests leave the home tab
        // showing it.
        waitUntil(() -> shownTexts(a).contains("重新加载"));
        // Retry loads again, and the index's last title appearing shows the home tab is fully
        // back.
        a.findViewById(R.id.bt_status_error_click).performClick();
        waitUntil(() -> shownTexts(a).contains("重燃传奇经典"));

        PortalServer.failNext(4); // the four rank tabs load at once
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        waitUntil(() -> shownTexts(list).contains("重新加载"));
        // Only tab 0's retry is pressed, and only its list is then required to load.
        page(list, 0).findViewById(R.id.bt_status_error_click).performClick();
        waitUntil(() -> rankList(list, 0) != null && rankList(list, 0).getChildCount() > 0);
    }

    @Test
    public void garbledRepliesShowTheErrorLayoutAndRetryLoads() {
        PortalServer.replyNext(3, GARBLED); // the promoted game, app-version and index
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shownTexts(a).contains("重新加载"));
        a.findViewById(R.id.bt_status_error_click).performClick();
        waitUntil(() -> shownTexts(a).contains("重燃传奇经典"));
        // Clearing the toasts makes the wait below match a toast raised by this tap, not an
        // earlier one.
        ShadowToast.reset();
        PortalServer.replyNext(1, GARBLED); // the promoted game's details, asked by a tap on its card
        click(a, R.id.extensionContent);
        // A garbled details reply ends in an error toast instead of opening the game screen.
        waitUntil(() -> "出现一点问题".equals(toast()));

        PortalServer.replyNext(4, GARBLED); // the four rank tabs load at once
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        waitUntil(() -> shownTexts(list).contains("重新加载"));
        page(list, 0).findViewById(R.id.bt_status_error_click).performClick();
        waitUntil(() -> rankList(list, 0) != null && rankList(list, 0).getChildCount() > 0);
    }

    @Test
    public void rankPullUpThatFailsIsRefusedOrGarbledEndsAndTheNextLoadsThatPage() throws Exception {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Waiting for all four tabs spends their first loads, so the single failure queued next
        // can only hit tab 0's pull-up.
        for (int tab = 0; tab < 4; tab++) {
            int t = tab;
            waitUntil(() -> rankList(list, t) != null && rankList(list, t).getChildCount() > 0);
        }
        ListAdapter adapter = (ListAdapter) rankList(list, 0).getAdapter();
        SmartRefreshLayout refresh = page(list, 0).findViewById(R.id.refreshLayout);
        // Three pull-ups end in turn with a network failure, a refused reply and a garbled reply.
        // Each must come to rest without moving the page number.
        PortalServer.failNext(1);
        pullUpUntilAtRest(refresh);
        PortalServer.replyNext(1, REFUSED);
        pullUpUntilAtRest(refresh);
        PortalServer.replyNext(1, GARBLED);
        pullUpUntilAtRest(refresh);
        // The fourth pull-up succeeds. Tab 0 is type new-game, so the adapter must hold pages 1
        // and 2. If a failed pull-up had advanced the page, a later page would be fetched and the
        // size would differ.
        pullUpUntilAtRest(refresh);
        int pages = server("mobile/game/rank?type=new-game&pageNum=1&pageSize=10").getAsJsonArray("list").size()
                + server("mobile/game/rank?type=new-game&pageNum=2&pageSize=10").getAsJsonArray("list").size();
        assertEquals(pages, adapter.getData().size()); // page 2, not one past it
    }

    @Test
    public void aShortOrEmptyCatalogueShowsTheHomeWhoseEmptyCardOpensNothing() {
        for (int id = 5; id <= 20; id++) PortalServer.unlist(id); // four games: each second list is empty
        MainActivity a = main();
        // Even with only games 1 to 4 listed, the home tab renders its blocks.
        assertTrue(shownTexts(a).contains("人气榜"));

        for (int id = 1; id <= 4; id++) PortalServer.unlist(id); // none: no game to feature
        MainActivity empty = main();
        // With no game to feature, tapping the first content card must start no activity.
        click(empty, R.id.home_content_one_ll);
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionIsOfferedTheSameSaysNothing() {
        start();
        // Waiting until OkGo has no running calls ensures the version check's reply has been
        // handled before idling and checking for a dialog.
        waitUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The server's announced version matches the app's, so no update dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The server now announces a higher version, and a freshly built MainActivity repeats the
        // check.
        PortalServer.setAnnouncedVersion("9.9.9", 999, "修复若干问题");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog title names the announced version.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("9.9.9"));
    }

    /**
     * Builds MainActivity through main() and returns once the index's last block title is shown,
     * the state most tests start from.
     */
    private static MainActivity start() {
        MainActivity a = main();
        waitUntil(() -> shownTexts(a).contains("重燃传奇经典"));
        return a;
    }

    /** Shows banner page `position` and taps it. */
    private static void tapBanner(ViewPager pages, int position) {
        pages.setCurrentItem(position + 1, false); // page 0 is the looping copy of the last
        shadowOf(Looper.getMainLooper()).idle();
        // The page whose left edge equals the pager's scroll offset is the one on screen, and only
        // that page is clicked.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) pages.getChildAt(i).performClick();
        }
    }

    /** The view of ranking tab `tab` (FragmentPagerAdapter's tag). */
    private static View page(ListActivity list, int tab) {
        return list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + tab).getView();
    }

    /** The tab's list, or null while the loading or error layout stands in its place. */
    private static RecyclerView rankList(ListActivity list, int tab) {
        return page(list, tab).findViewById(R.id.recycleView);
    }

    private static String text(View view, int id) {
        // An id of 0 means the view passed in is itself the TextView.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    private static String name(JsonObject game) {
        return game.get("gameName").getAsString();
    }

    /**
     * Depth-first search that returns the first view in pre-order that is an instance of type, or
     * null when none is.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The stand-in server's own "data" for a GET path. */
    private static JsonObject server(String path) throws Exception {
        // Reads the same server directly over HTTP. startInProcess supplies the base URL the path
        // is appended to, and try-with-resources closes the stream.
        try (InputStreamReader in = new InputStreamReader(new URL(PortalServer.startInProcess() + path).openStream(),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
