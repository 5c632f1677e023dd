/*
 * Robolectric tests that the download buttons on game rows and cards follow a download only for
 * the game they currently show, and let go of their tasks when the screen closes. The helpers save
 * a download record for every ranked game and read, by reflection, the View tags in each
 * DownloadTask's private listeners map. They then take each screen through pause, stop and
 * destroy, checking that the held views go from some to none. The rank-list test instead runs a
 * real download, scrolls so the row's views are reused, and replays the old task.
 */
package com.welnonia.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.welnonia.box.model.dao.GameRecentRecordEntity;
import com.welnonia.box.adapter.ListAdapter;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.ui.IntroductionGameActivity;
import com.welnonia.box.ui.ListActivity;
import com.welnonia.box.ui.MainActivity;
import com.welnonia.box.ui.MyCollectionActivity;
import com.welnonia.box.ui.RecentlyBrowseActivity;
import com.welnonia.box.ui.RecentlyGameActivity;
import com.welnonia.box.ui.SearchActivity;
import com.welnonia.box.widgets.DownloadProgressButton;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import portal.PortalServer;

/** The download buttons of game rows and cards: each follows only its own game's download, and only while its screen is open. */
public class DownloadRowsTest extends AppTestCase {

    @Test
    public void aRankRowReusedWhileScrollingNoLongerFollowsItsFormerGame() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        waitUntil(() -> rankList(list) != null && rankList(list).getChildCount() > 0);
        RecyclerView rv = rankList(list);
        DownloadProgressButton button = rv.getChildAt(0).findViewById(R.id.gameBtn);
        // The click starts the first game's download. Once the file is there, the button reads 安装
        // and an install activity is started; it is taken from the queue here so the later check
        // sees only new starts.
        button.performClick();
        waitUntil(() -> "安装".contentEquals(button.getText()));
        assertNotNull("its install is offered", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The first game's URL is also the key of its OkDownload task, used below to replay that
        // task after scrolling.
        String first = ((ListAdapter) rv.getAdapter()).getData().get(0).getAndroidUrl();

        // Scrolling far down makes the RecyclerView reuse the first row's views for a later
        // position.
        rv.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // Walks up from the button to the RecyclerView's direct child to find which adapter
        // position the reused row now shows.
        View row = button;
        while (row.getParent() != rv) row = (View) row.getParent();
        int now = rv.getChildAdapterPosition(row);
        assertNotEquals("the row was reused for another game", 0, now);
        String shown = button.getText().toString();
        // The reused button now shows another game's state, not the first game's finished 安装.
        assertNotEquals("安装", shown);

        // Restarting the finished task makes it report to its listeners again. The reused button
        // must not change, and no install may be offered.
        OkDownload.getInstance().getTask(first).start(); // the first game's download reports again (its file is there)
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, button.getText().toString());
        assertNull("no row offers its install again", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeCardsAndRowsLetGoOfTheirDownloadsWhenTheAppCloses() {
        // With a saved download for every game, each game button a screen binds registers on a
        // task, so held() shows every bound button.
        everyGameHasADownload();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> shownTexts(app.get()).contains("重燃传奇经典"));
        // Opens the 游戏 tab, waits for its first category, then switches to 角色扮演, so rows from more
        // than one category are bound before the check.
        app.get().findViewById(R.id.gameTab).performClick();
        waitUntil(() -> has(app.get(), "点点三消")); // the first category (H5游戏) has loaded
        row(app.get(), "角色扮演").performClick();
        waitUntil(() -> has(app.get(), "龙城霸业"));
        waitUntil(() -> held().contains(app.get().findViewById(R.id.extensionBtn))); // the promoted card comes on its own request
        assertTrue(held().contains(app.get().findViewById(R.id.gameBtnOne)));
        // More than 10 held views means that rows on both tabs, not just the two cards, are
        // registered before the app closes.
        assertTrue(held().size() > 10);
        closes(app);
    }

    @Test
    public void listScreensLetGoOfTheirRowsDownloadsWhenTheyClose() {
        everyGameHasADownload();
        ActivityController<ListActivity> ranks = Robolectric.buildActivity(ListActivity.class).setup();
        waitUntil(() -> rankList(ranks.get()) != null && rankList(ranks.get()).getChildCount() > 0);
        closes(ranks);

        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        ((EditText) search.get().findViewById(R.id.searchEt)).setText("角色扮演");
        search.get().findViewById(R.id.searchIv).performClick();
        waitUntil(() -> rows(search.get(), R.id.searchResult) > 0);
        closes(search);

        // The detail screen takes its game as the GAME_Model extra; its two recommendation lists
        // supply the buttons that are checked.
        GameTransmitModel game = new GameTransmitModel();
        game.setId(1);
        game.setGameName("仙途问道");
        game.setGameType("1");
        game.setAndroidUrl(PortalServer.startInProcess() + "apk/xiantu.apk");
        ActivityController<IntroductionGameActivity> detail = Robolectric.buildActivity(IntroductionGameActivity.class,
                new Intent(App.getAppContext(), IntroductionGameActivity.class).putExtra("GAME_Model", game)).setup();
        waitUntil(() -> rows(detail.get(), R.id.rvSameStyle) > 0 && rows(detail.get(), R.id.rvSameDevelop) > 0); // 同类游戏, 猜你喜欢
        closes(detail);

        // Collections belong to a user, so a logged-in user is stored and game 3 is collected for
        // that user on the server before the screen opens.
        logIn("13800006666");
        post("mobile/game/collect", "gameId", "3", "userId", onlyUser().getUserId());
        ActivityController<MyCollectionActivity> collection = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        waitUntil(() -> has(collection.get(), "龙城霸业"));
        closes(collection);

        // A stored recent-game row gives RecentlyGameActivity a row with a download URL to bind.
        App.getDaoSession().getGameRecentRecordEntityDao().insert(new GameRecentRecordEntity(null, 1, "仙途问道", "仙侠", "",
                "1", "", PortalServer.startInProcess() + "apk/xiantu.apk", 1000L));
        closes(Robolectric.buildActivity(RecentlyGameActivity.class).setup());
        closes(Robolectric.buildActivity(RecentlyBrowseActivity.class).setup());
    }

    /** Every listed game has a stored download, as one started from its button leaves it. */
    private static void everyGameHasADownload() {
        // Asks the server for up to 100 popular ranked games and saves a download record for each
        // androidUrl without starting it.
        for (JsonElement game : JsonParser.parseString(post("mobile/game/rank", "type", "popular", "pageSize", "100"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            String url = game.getAsJsonObject().get("androidUrl").getAsString();
            OkDownload.request(url, OkGo.get(url)).save();
        }
    }

    /** The screen holds some game buttons on download tasks while open, and none once closed. */
    private static void closes(ActivityController<? extends Activity> screen) {
        // Idles the looper so pending binds run before checking that the screen holds buttons.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.get().getClass().getSimpleName() + " shows download buttons", held().isEmpty());
        // Full lifecycle teardown; afterwards no task may still hold any View as a listener tag.
        screen.pause().stop().destroy();
        assertEquals(screen.get().getClass().getSimpleName() + " has let go", List.of(), held());
    }

    /** The views that download tasks hold as their listeners' tags. */
    private static List<View> held() {
        List<View> views = new ArrayList<>();
        try {
            // DownloadTask keeps its listeners in a private map keyed by tag. The tests find the
            // game buttons among those tags, for example extensionBtn and gameBtnOne.
            Field listeners = DownloadTask.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
                for (Object tag : ((Map<?, ?>) listeners.get(task)).keySet()) if (tag instanceof View) views.add((View) tag);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return views;
    }

    /** The rows a list shows (none while the loading layout holds it out of the window). */
    private static int rows(Activity screen, int list) {
        RecyclerView rv = screen.findViewById(list);
        // A missing list, before the loading layout gives way, counts as zero rows.
        return rv == null ? 0 : rv.getChildCount();
    }

    private static RecyclerView rankList(ListActivity list) {
        ViewPager pages = list.findViewById(R.id.vp);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
        // current page's fragment is looked up by that tag. The lookup returns null until the page
        // exists.
        android.support.v4.app.Fragment tab = list.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp + ":" + pages.getCurrentItem());
        return tab == null ? null : tab.getView().findViewById(R.id.recycleView);
    }
}
