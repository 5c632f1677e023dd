package com.welnonia.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okserver.OkDownload;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.ui.MainActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import portal.PortalServer;

/** Runs the app in Robolectric against the stand-in portal server, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    static {
        // Runs once per JVM, before any test. post() calls it again to get the base URL.
        PortalServer.startInProcess();
    }

    /**
     * This client is only for the tests' own requests; the app keeps its own OkGo client.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * The server, and what outlives one test in the JVM though the app would start afresh: the
     * default bus (screens left open stay subscribed), ButterKnife's @OnClick debouncer (a static
     * flag re-enabled by a runnable posted after each click), OkDownload's live tasks, utilcode's
     * SharedPreferences and FileProvider's cached roots (all bound to an earlier test's app data dir).
     */
    @Before
    @After
    public void afresh() throws ReflectiveOperationException {
        // Runs both before and after each test, so state neither leaks in from an earlier test nor
        // out to a later one.
        PortalServer.reset();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Replaces the bus on which earlier tests' screens stay registered with a fresh one built
        // with the generated index.
        bus.set(null, EventBus.builder().addIndex(new MyEventBusIndex()).build());
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Re-enables clicks in case the last test ended before the debouncer's runnable ran.
        enabled.setBoolean(null, true);
        // Old tasks would keep their listeners, which DownloadRowsTest counts.
        OkDownload.getInstance().getTaskMap().clear();
        // The "config" preferences hold commentTime, which would otherwise block the next test's
        // first comment.
        SPUtils.getInstance("config").clear();
        // These cached roots point at an earlier test's app data directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The texts of the shown TextViews under the activity's window, one per line. */
    public static String shownTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) return;
        // Empty texts are left out, so there are no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Whether one of the shown texts is exactly this. */
    public static boolean has(Activity a, String text) {
        // Only whole lines match, so a text that merely contains the wanted one does not count.
        // Use shownTexts().contains for runs of lines.
        return Arrays.asList(shownTexts(a).split("\n")).contains(text);
    }

    /** The shown list row (a RecyclerView child) holding a text view with this text. */
    public static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    private static View row(View view, String text) {
        // The whole text must match, and the view must be shown.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            View v = view;
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                // The first match in depth-first order wins.
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks, then runs the main looper (ButterKnife takes clicks again only once it has run). */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the debouncer's posted re-enable, so the next click is taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list up past its end, then runs the footer on the paused clock until it is at rest again (its load ended). */
    public static void pullUpUntilAtRest(SmartRefreshLayout refresh) {
        // The main clock is paused. One second lets pending layout and animations settle before
        // the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // autoLoadMore() returns false when no load could start, and that fails here.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> {
            // Each poll moves the paused clock on by 100 ms so the footer's closing animation can
            // finish. waitUntil's own idle() does not advance time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
    }

    /**
     * The app started, once the home tab's promoted game has downloaded as it shows and the install
     * offers (its card's and any row's of the same game) are set aside.
     */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> { // the card is in the window only once the loading layout gives way
            TextView card = main.findViewById(R.id.extensionBtn);
            return card != null && "安装".contentEquals(card.getText());
        });
        // Drops the install starts, so a test's getNextStartedActivity() only sees its own starts.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The app started on its 我的 tab. */
    public static MainActivity mineTab() {
        MainActivity main = main();
        click(main, R.id.mineTab);
        return main;
    }

    /** The text of the latest toast (utilcode's ToastUtils shows it in a view of its own). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast has been shown.
        if (t == null) return null;
        View v = t.getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : String.valueOf(((TextView) v.findViewById(android.R.id.message)).getText());
    }

    /** The screen `from` has started, checked to be a `type`, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Throws when `from` has started nothing.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Posts a form (key, value, key, value...) to the stand-in server and returns its reply. */
    public static String post(String path, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        // Pairs are read two at a time, so an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url(PortalServer.startInProcess() + path).post(form.build()).build();
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            return response.body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers the phone on the stand-in server with this password; returns its uid. */
    public static String serverUser(String mobile, String password) {
        // The captcha has to be requested first, so captchaFor() has one for this phone.
        post("captcha", "mobile", mobile);
        post("register", "mobile", mobile, "captcha", PortalServer.captchaFor(mobile), "password", password);
        try {
            // The uid is taken from data.uid of the login reply; a missing field fails the test.
            return new JSONObject(post("login", "type", "1", "mobile", mobile, "password", password))
                    .getJSONObject("data").getString("uid");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A server account for the phone (password secret1) stored as the app's user, as a password login writes it. */
    public static User logIn(String mobile) {
        User user = new User();
        user.setUserId(serverUser(mobile, "secret1"));
        user.setMobile(mobile);
        // The last four digits of an 11-digit phone: 13800001111 gives 玩家1111, which
        // GameCircleTest looks for.
        user.setTemporaryName("玩家" + mobile.substring(7));
        user.setAvatar("");
        App.getDaoSession().getUserDao().insert(user);
        return user;
    }

    /** The one stored user. */
    public static User onlyUser() {
        List<User> users = App.getDaoSession().getUserDao().loadAll();
        // Fails unless exactly one user is stored.
        assertEquals(1, users.size());
        return users.get(0);
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Allows 15 seconds of wall time, not of the paused main clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs posted main-thread work, including replies delivered from OkHttp's threads.
            // This does not advance the paused clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // Gives the background threads time to deliver.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
