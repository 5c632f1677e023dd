/*
 * Drives the game tab's category list and the search screen in Robolectric against PortalServer,
 * which serves fixed games and can be told to fail or to send a given body for the next requests.
 * Each test clicks views and then polls with waitUntil, because answers arrive off the main
 * thread. PortalServer.asked() logs the request paths, so tests can check which page the app asked
 * for after a failure. The search tests also read the DAO session's search record table to check
 * what was stored.
 */
package com.welnonia.box.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welnonia.box.App;
import com.welnonia.box.AppTestCase;
import com.welnonia.box.R;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.dao.SearchRecordEntity;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import portal.PortalServer;

/** Issue 10: the 游戏 tab's categories and the search screen. */
public class CategorySearchTest extends AppTestCase {

    @Test
    @Config(qualifiers = "h1000dp") // all eleven categories on screen
    public void choosingACategoryListsItsGamesPagesAndShowsEmpty() {
        // setup() takes the activity through create, start and resume, so the tab click below
        // works on a laid-out view.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.gameTab).performClick();
        // Seeing a game from the first category shows that both the category list and its first
        // page have loaded.
        waitUntil(() -> has(a, "点点三消")); // the first category (H5游戏) is chosen at start
        row(a, "角色扮演").performClick();
        waitUntil(() -> has(a, "仙途问道"));
        assertTrue(has(a, "龙城霸业"));
        // The old category's games must be gone, so choosing a category replaces the list instead
        // of adding to it.
        assertFalse(has(a, "点点三消"));

        // The game tab's fragment is found by its tag, and its refresh layout drives the pull-up.
        View tab = a.getSupportFragmentManager().findFragmentByTag("mainTab1").getView();
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        // autoLoadMore starts an animation, so the main looper runs for one second to let it
        // finish and send the load-more request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This category fits on one page, so the next page adds nothing and the footer ends with
        // this toast.
        waitUntil(() -> "没有更多了".equals(toast()));

        // Unlisting the only game in this category leaves the category empty.
        PortalServer.unlist(17); // the one 棋牌桌游 game
        row(a, "棋牌桌游").performClick();
        waitUntil(() -> has(a, "该分类下暂无游戏"));
    }

    @Test
    public void categoriesThatFailOrAreGarbledShowTheErrorLayoutAndRetryLoadsThem() {
        MainActivity a = settledMain();
        // The next request fails, so opening the tab shows the error layout with its reload
        // button.
        PortalServer.failNext(1);
        a.findViewById(R.id.gameTab).performClick();
        waitUntil(() -> has(a, "重新加载"));
        // An HTML body instead of JSON must also end in the error layout.
        PortalServer.replyNext(1, "<html><body>502 Bad Gateway</body></html>");
        a.findViewById(R.id.bt_status_error_click).performClick();
        // The reload text is already on screen, so counting two params requests is what proves the
        // retry reached the server.
        waitUntil(() -> has(a, "重新加载") && PortalServer.asked().stream().filter(q -> q.startsWith("/mobile/params?")).count() == 2);
        a.findViewById(R.id.bt_status_error_click).performClick();
        // The third attempt gets a normal answer, so categories and the first category's games
        // appear.
        waitUntil(() -> has(a, "角色扮演") && has(a, "点点三消"));
    }

    @Test
    public void aFailedRefusedOrGarbledPullUpEndsAndTheNextAsksForThatPage() {
        MainActivity a = settledMain();
        a.findViewById(R.id.gameTab).performClick();
        waitUntil(() -> has(a, "点点三消"));
        SmartRefreshLayout refresh = a.getSupportFragmentManager().findFragmentByTag("mainTab1").getView().findViewById(R.id.refreshLayout);
        // The pull-ups meet a failed request, a refusal (code -100), an HTML body and then a
        // normal answer.
        PortalServer.failNext(1);
        pullUpUntilAtRest(refresh);
        PortalServer.replyNext(1, "{\"code\":-100,\"msg\":\"系统繁忙\",\"data\":{}}");
        pullUpUntilAtRest(refresh);
        PortalServer.replyNext(1, "<html><body>502 Bad Gateway</body></html>");
        pullUpUntilAtRest(refresh);
        pullUpUntilAtRest(refresh);
        assertEquals("没有更多了", toast());
        // Opening the tab asks for page 1. A pull-up that does not succeed leaves the counter
        // where it was, so all four pull-ups ask for page 2: 1, 2, 2, 2, 2.
        assertEquals(List.of("1", "2", "2", "2", "2"), PortalServer.asked().stream().filter(q -> q.startsWith("/mobile/game/list?"))
                .map(q -> q.replaceAll(".*pageNum=(\\d+).*", "$1")).collect(Collectors.toList()));
    }

    /** The app started, its start-up requests answered. */
    private static MainActivity settledMain() {
        MainActivity a = main();
        // Waits until OkGo has no running calls, so a later failNext hits the test's request and
        // not a start-up one.
        waitUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        return a;
    }

    @Test
    public void searchListsMatchingGamesAndRecordsTheTermOnce() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText et = a.findViewById(R.id.searchEt);
        et.setText("消除");
        a.findViewById(R.id.searchIv).performClick();
        waitUntil(() -> has(a, "消消乐园") && has(a, "点点三消"));
        assertFalse(has(a, "仙途问道"));
        // Searching the same term again must not add a second history row.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the same term again
        assertEquals(List.of("消除"), App.getDaoSession().getSearchRecordEntityDao().loadAll().stream()
                .map(SearchRecordEntity::getName).collect(Collectors.toList()));

        row(a, "消消乐园").performClick();
        // The result row opens the detail page with a GAME_Model extra whose source is marked as
        // search results.
        GameTransmitModel model = (GameTransmitModel) shadowOf(a).getNextStartedActivity().getSerializableExtra("GAME_Model");
        assertEquals("搜索结果", model.getFrom());
    }

    @Test
    public void emptyInputIsRefusedClearEmptiesHistoryHotListShowsSixThenAll() {
        // The record is inserted before the activity starts, so the history it loads on create
        // already holds it.
        SearchRecordEntity record = new SearchRecordEntity();
        record.setName("跑酷");
        App.getDaoSession().getSearchRecordEntityDao().insert(record);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(has(a, "跑酷"));

        // An empty search field only shows a toast and stores nothing.
        a.findViewById(R.id.searchIv).performClick();
        assertEquals("您还没有输入内容哦", toast());
        assertEquals(1, App.getDaoSession().getSearchRecordEntityDao().count());

        a.findViewById(R.id.clearRecordLl).performClick();
        assertEquals(0, App.getDaoSession().getSearchRecordEntityDao().count());
        assertFalse(has(a, "跑酷"));

        waitUntil(() -> has(a, "消消乐园")); // sixth by popularity
        // Only the first six popular games show until showAll expands the list.
        assertFalse(has(a, "冲冲跑酷"));
        a.findViewById(R.id.showAll).performClick();
        waitUntil(() -> has(a, "冲冲跑酷"));
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void searchPageScrollsWhenDragged() {
        // The h240dp screen is too short for the content, so the ScrollView has room to scroll.
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitUntil(() -> has(a, "消消乐园"));
        ScrollView page = a.findViewById(R.id.scrollView);
        assertTrue(page.getChildAt(0).getHeight() > page.getHeight());
        AccountsTest.drag(page, 200, 20);
        assertTrue(page.getScrollY() > 0);
    }
}
