/*
 * Opens IntroductionGameActivity with a GameTransmitModel extra built the way a game row builds
 * it, then checks what the page loads from PortalServer. The tests cover details and tags,
 * same-style games, screenshots opening GalleryActivity, the delisted layout, an APK download
 * ending in an install intent, and collecting tied to the logged-in user. BASE is the in-process
 * server's base URL, and APK paths are added to it, so downloads also go to that server. Statistic
 * counts on the server confirm that views and downloads are reported once each.
 */
package com.welnonia.box.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.welnonia.box.App;
import com.welnonia.box.AppTestCase;
import com.welnonia.box.R;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.dao.GameRecentRecordEntity;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import portal.PortalServer;

/** The game detail page (jobs 1.2-1.4) against the stand-in server. */
public class GameDetailTest extends AppTestCase {
    /**
     * Started once when the class loads; every test in the class shares this base URL.
     */
    static final String BASE = PortalServer.startInProcess();

    /** The detail page opened the way a game row opens it. */
    static IntroductionGameActivity open(int id, String name, String type, String apk) {
        GameTransmitModel model = new GameTransmitModel();
        model.setId(id);
        model.setGameName(name);
        model.setGameType(type);
        model.setLabel("标签");
        model.setAndroidUrl(BASE + apk);
        // The id goes into the package name, so each opened game gets its own package.
        model.setPackageName("com.example.t2." + id);
        Intent intent = new Intent(App.getAppContext(), IntroductionGameActivity.class)
                .putExtra(IntroductionGameActivity.GAME_Model, model)
                .putExtra(IntroductionGameActivity.STATISTIC_TYPE, "game");
        // setup() brings the activity to resumed, which starts its detail requests.
        return Robolectric.buildActivity(IntroductionGameActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheServersGame() {
        IntroductionGameActivity a = open(1, "仙途问道", "1", "apk/xiantu.apk");
        // The same-style list and the view statistic come from separate requests, so the test
        // waits for both before reading the screen.
        waitUntil(() -> a.rvSameStyle.getAdapter() != null && PortalServer.statisticCount("game", "1") == 1);
        String shown = shownTexts(a);
        for (String s : new String[]{"御剑飞行，问道长生", "5.8万人次下载", "仙侠\n角色扮演\nMMO", "五大门派", "青云互娱", "86.5M",
                "2.3.1", "收藏\n分享\n下载"}) {
            assertTrue(s, shown.contains(s));
        }
        // 同类游戏：type 1 中除本游戏外的两个
        assertEquals(2, a.rvSameStyle.getAdapter().getItemCount());
        // The game's own name followed by a download label would mean it showed up among its
        // same-style games.
        assertFalse(shown.contains("仙途问道\n下载"));
        List<GameRecentRecordEntity> recent = App.getDaoSession().getGameRecentRecordEntityDao().loadAll();
        // Opening the page stores the game as the first recent record.
        assertEquals(Integer.valueOf(1), recent.get(0).getGameId());

        // The screenshot RecyclerView is measured and laid out by hand so that it creates child
        // views; without this getChildAt(1) returns null.
        a.rvPic.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        a.rvPic.layout(0, 0, 1000, 300);
        // A tap on the second screenshot opens the gallery with all three URLs and starts it on
        // index 1.
        a.rvPic.getChildAt(1).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(3, gallery.getStringArrayListExtra("urlList").size());
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        assertEquals(1, g.viewPager.getCurrentItem());
    }

    @Test
    public void delistedGameShowsTheDelistedLayout() {
        IntroductionGameActivity a = open(16, "神魔录", "2", "apk/shenmo.apk");
        waitUntil(() -> shownTexts(a).contains("该游戏已下架"));
        assertEquals(View.GONE, a.bottomLl.getVisibility());
    }

    @Test
    public void downloadRunsToFinishAndInstalls() {
        IntroductionGameActivity a = open(5, "星际远征", "2", "apk/xingji.apk");
        a.gameBtn.performClick();
        // A one-slot array lets the lambda keep the intent it found for the asserts below.
        Intent[] install = new Intent[1];
        // The install intent is read from the application's shadow, where the started activity is
        // recorded.
        waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // OkDownload keys its tasks by the full APK URL, which here is BASE plus the path.
        assertEquals(Progress.FINISH, OkDownload.getInstance().getTask(BASE + "apk/xingji.apk").progress.status);
        assertEquals("安装", a.gameBtn.getText().toString());
        // The server counts exactly one download report for game 5.
        waitUntil(() -> PortalServer.statisticCount("download", "5") == 1);
    }

    @Test
    public void collectWithoutUserOpensLogin() {
        IntroductionGameActivity a = open(1, "仙途问道", "1", "apk/xiantu.apk");
        // With no logged-in user, collecting sends the user to the password login page.
        a.findViewById(R.id.collectionLl).performClick();
        assertEquals(LoginByPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectAndUncollectOnTheServer() throws Exception {
        logIn("13800000009");

        IntroductionGameActivity a = open(1, "仙途问道", "1", "apk/xiantu.apk");
        // Collecting is only tried once the detail content is shown, after the page's requests are
        // answered.
        waitUntil(() -> a.scrollView.isShown());
        a.findViewById(R.id.collectionLl).performClick();
        waitUntil(() -> a.collectionTv.getText().toString().equals("已收藏"));
        // the server keeps it for this user: the page opened again starts collected, and uncollect removes it
        IntroductionGameActivity b = open(1, "仙途问道", "1", "apk/xiantu.apk");
        waitUntil(() -> b.collectionTv.getText().toString().equals("已收藏"));
        b.findViewById(R.id.collectionLl).performClick();
        waitUntil(() -> b.collectionTv.getText().toString().equals("收藏"));
        IntroductionGameActivity c = open(1, "仙途问道", "1", "apk/xiantu.apk");
        waitUntil(() -> c.scrollView.isShown());
        // After uncollecting, a fresh page starts in the uncollected state.
        assertEquals("收藏", c.collectionTv.getText().toString());
    }
}
