/*
 * Robolectric tests of app-wide wiring. One test checks that a LoginSuccessEvent on the default
 * EventBus makes the 我的 tab show the stored user. The other checks that the greenDAO session keeps
 * one user per id, keeps one recent-game row per game ordered by timestamp, and empties on
 * deleteAll. The base class resets shared state before and after each test.
 */
package com.welnonia.box;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.welnonia.box.greendao.GameRecentRecordEntityDao;
import com.welnonia.box.greendao.UserDao;
import com.welnonia.box.model.dao.GameRecentRecordEntity;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.model.event.LoginSuccessEvent;
import com.welnonia.box.ui.MainActivity;
import com.welnonia.box.utils.GameRecentDbUtils;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The app-wide pieces App sets up: the event bus and the local database. */
public class AppTest extends AppTestCase {

    /**
     * Builds a user with a fixed temporary name and the modified-name flag set; only the id and
     * nickname vary, so replacing by id can be checked.
     */
    private static User user(String userId, String nickName) {
        User user = new User();
        user.setUserId(userId);
        user.setNickName(nickName);
        user.setTemporaryName("盒子玩家");
        user.setIsModifyName(true);
        return user;
    }

    @SuppressWarnings("unchecked")
    private <V> V view(MainActivity activity, int id) {
        return (V) activity.findViewById(id);
    }

    @Test
    public void loginEventOnTheAppBusReachesTheMineTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.mineTab).performClick();
        // Waits for the logged-out placeholder so the tab is bound before the event is posted.
        waitUntil(() -> "请登录".contentEquals(this.<TextView>view(activity, R.id.userName).getText()));

        App.getDaoSession().getUserDao().insertOrReplace(user("7", "阿星"));
        // The user is stored before the post, and the assertion follows the post with no wait, so
        // the tab must read the database and update while the event is delivered.
        EventBus.getDefault().post(new LoginSuccessEvent());
        assertEquals("阿星", this.<TextView>view(activity, R.id.userName).getText().toString());
    }

    @Test
    public void databaseKeepsOneUserPerIdRecentGamesNewestFirstAndDeletes() {
        UserDao users = App.getDaoSession().getUserDao();
        users.insertOrReplace(user("7", "阿星"));
        // Same id 7 again: insertOrReplace overwrites the row, leaving one user whose nickname is
        // the later one.
        users.insertOrReplace(user("7", "星星"));
        List<User> stored = users.queryBuilder().list();
        assertEquals(1, stored.size());
        assertEquals("星星", stored.get(0).getNickName());

        GameRecentRecordEntityDao recent = App.getDaoSession().getGameRecentRecordEntityDao();
        long now = System.currentTimeMillis();
        // Visits game 1, then 2, then 1 again, stamped now, now+1 and now+2. The second visit to
        // game 1 must replace its first, leaving two rows, newest first: game 1 (now+2), then game
        // 2 (now+1).
        int[] visits = {1, 2, 1};
        for (int i = 0; i < visits.length; i++) {
            GameRecentDbUtils.insertRecentGame(new GameRecentRecordEntity(null, visits[i], "游戏" + visits[i], "", "", "1", "", "", now + i));
        }
        List<GameRecentRecordEntity> played = recent.queryBuilder().orderDesc(GameRecentRecordEntityDao.Properties.TimeStamp).list();
        assertEquals(2, played.size());
        assertEquals(Integer.valueOf(1), played.get(0).getGameId());
        assertEquals(Integer.valueOf(2), played.get(1).getGameId());

        users.deleteAll();
        recent.deleteAll();
        assertEquals(0, users.queryBuilder().list().size());
        assertEquals(0, recent.queryBuilder().list().size());
    }
}
