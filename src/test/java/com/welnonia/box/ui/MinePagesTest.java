/*
 * Covers the pages under the mine tab. My collection is tested for paging, for removal after a
 * confirm dialog and for its empty state. Recently played reads the local recent-record table, and
 * the tests also cover the recently browsed tabs, messages, the follow-us group list and the
 * agreement links. Collections are set up on PortalServer by posting for a logged-in user, then
 * the page reads them back. The helpers rows and uncollect count adapter items and drive the
 * confirm dialog. Several steps idle the main looper for a set time so that refresh animations and
 * posted tasks finish before the test checks the screen.
 */
package com.welnonia.box.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welnonia.box.App;
import com.welnonia.box.AppTestCase;
import com.welnonia.box.R;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.dao.GameRecentRecordEntity;
import com.welnonia.box.utils.sonic.BrowserActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import portal.PortalServer;

/** Issue 13: my collection, recently played/browsed, messages, follow us, agreement pages. */
public class MinePagesTest extends AppTestCase {

    /** A logged-in user who collected these games, in this order. */
    private static void collected(int... gameIds) {
        // Logs in one user, then posts one collect request per id in the order given. The server
        // lists newest first, so the last id posted ends up at the top.
        logIn("13800004444");
        for (int id : gameIds) post("mobile/game/collect", "gameId", String.valueOf(id), "userId", onlyUser().getUserId());
    }

    private static int rows(MyCollectionActivity a) {
        // Counts adapter items rather than child views, so rows that are off screen still count.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static void uncollect(MyCollectionActivity a, String name) {
        row(a, name).findViewById(R.id.collectionIv).performClick();
        // Removing needs the confirm button in the latest dialog; tapping the icon alone removes
        // nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitOk).performClick();
    }

    @Test
    public void myCollectionPagesAndRemovesAGameAfterItsConfirm() {
        // Eleven games against a first page of ten leave exactly one for the load-more.
        collected(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitUntil(() -> has(a, "极速狂飙")); // newest first
        assertEquals(10, rows(a));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Runs the main looper for one second so the load-more animation ends and the next-page
        // request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> rows(a) == 11);

        uncollect(a, "极速狂飙");
        waitUntil(() -> rows(a) == 10);
        // The list shrinks from 11 rows to 10 and the page toasts that the game was uncollected.
        assertEquals("取消收藏", toast());
        // The server's list no longer holds the game, so the removal reached the server too.
        assertFalse(post("mobile/game/my-collect", "userId", onlyUser().getUserId()).contains("极速狂飙"));
    }

    @Test
    public void myCollectionAsksForTheSamePageAgainAfterAFailedLoadMore() {
        collected(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitUntil(() -> has(a, "极速狂飙"));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // Only the load-more request fails, so the first page stays and the toast reports the
        // failed load.
        PortalServer.failNext(1);
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> "数据加载失败".equals(toast()));
        // Running the looper again lets the footer finish its failure state. autoLoadMore returns
        // true only when the footer is not already loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the footer has stopped loading", refresh.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The retry asks for the same page 2 and this time gets the eleventh game.
        waitUntil(() -> rows(a) == 11);
    }

    @Test
    public void removingTheLastCollectedGameShowsTheEmptyLayout() {
        // With a single game collected, removing it leaves nothing in the list.
        collected(8);
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitUntil(() -> has(a, "塔防三国"));
        uncollect(a, "塔防三国");
        waitUntil(() -> has(a, "收藏列表为空")); // through CollectionCancelEvent
    }

    @Test
    public void recentlyPlayedListsNewestFirstAndShowsEmptyWhenNone() {
        // With the recent table empty, the page shows its empty text.
        RecentlyGameActivity empty = Robolectric.buildActivity(RecentlyGameActivity.class).setup().get();
        assertTrue(has(empty, "最近浏览为空"));

        App.getDaoSession().getGameRecentRecordEntityDao().insert(new GameRecentRecordEntity(null, 1, "仙途问道", "仙侠", "", "1", "", "", 1000L));
        // The last field is the time: 塔防三国 at 2000 is newer than 仙途问道 at 1000, so it must be
        // listed first.
        App.getDaoSession().getGameRecentRecordEntityDao().insert(new GameRecentRecordEntity(null, 8, "塔防三国", "三国", "", "1", "", "", 2000L));
        RecentlyGameActivity a = Robolectric.buildActivity(RecentlyGameActivity.class).setup().get();
        // Idling the main looper runs the posted list loading before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = shownTexts(a);
        assertTrue(shown.indexOf("塔防三国") >= 0 && shown.indexOf("塔防三国") < shown.indexOf("仙途问道"));
        row(a, "仙途问道").performClick();
        GameTransmitModel model = (GameTransmitModel) shadowOf(a).getNextStartedActivity().getSerializableExtra("GAME_Model");
        // A tap on the row starts the detail page with that record's game id.
        assertEquals(1, model.getId());
    }

    @Test
    public void recentlyBrowsedKeepsItsEmptyState() {
        RecentlyBrowseActivity a = Robolectric.buildActivity(RecentlyBrowseActivity.class).setup().get();
        // Two seconds of looper time let both tabs finish loading and show their empty layouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(has(a, "游戏") && has(a, "话题"));
        int tabs = 0;
        for (android.support.v4.app.Fragment tab : a.getSupportFragmentManager().getFragments()) {
            // Only BaseFragment tabs are checked; other fragments in the manager are skipped.
            if (!(tab instanceof com.welnonia.box.base.BaseFragment)) continue;
            View text = tab.getView().findViewById(R.id.tv_status_empty_content);
            assertTrue(tab + " shows its empty state", text != null && text.isShown());
            tabs++;
        }
        // Exactly two tabs, for games and topics, must each show the empty text.
        assertEquals(2, tabs);
    }

    @Test
    public void messagesShowTheirEmptyState() {
        assertTrue(has(Robolectric.buildActivity(MessageActivity.class).setup().get(), "还没有消息通知哦"));
    }

    @Test
    public void followUsListsTheShippedGroupsAndAsksQQToOpenOne() {
        AttentionUsActivity a = Robolectric.buildActivity(AttentionUsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The groups and their numbers are shipped with the app, so no request is needed.
        assertTrue(has(a, "快鸟游戏盒玩家二群") && has(a, "群号：100000002"));
        View join = row(a, "快鸟游戏盒玩家一群").findViewById(R.id.attentionUsBtn);
        // With no app able to handle the view intent, the tap only shows a failure toast and
        // starts nothing.
        join.performClick();
        assertEquals("呼起手Q失败", toast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // An activity is registered with a view filter for the mqqopensdkapi scheme, so the same
        // tap can now resolve and start it.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqopensdkapi");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(qq, filter);
        join.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // The data string must open the group link, with the group key URL-encoded at its end.
        assertTrue(open.getDataString(), open.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=")
                && open.getDataString().endsWith("k%3DplaceholderGroupKey1"));
    }

    @Test
    public void agreementAndPrivacyPagesLoadTheirUrls() throws Exception {
        MainActivity main = mineTab();
        TextView privacy = main.findViewById(R.id.privacy);
        // The privacy text holds two clickable spans, the user agreement first and the privacy
        // policy second, in the same order as pages.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        String[][] pages = {{"https://play.app.example/RegistrationAgreement", "快鸟游戏盒用户协议"},
                {"https://play.app.example/privacy", "快鸟游戏盒隐私政策"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(privacy);
            // Each link starts BrowserActivity. The test checks the URL its WebView last loaded
            // and the title text shown on the page.
            BrowserActivity page = next(main, BrowserActivity.class);
            assertEquals(pages[i][0], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            assertTrue(has(page, pages[i][1]));
        }
    }
}
