package com.welnonia.box;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lzy.okserver.OkDownload;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import portal.PortalServer;

/** Runs the app in Robolectric against the stand-in portal server, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    static {
        PortalServer.startInProcess();
    }

    @Before
    public void resetServer() throws ReflectiveOperationException {
        PortalServer.reset();
        // ButterKnife's @OnClick debouncer is a static flag re-enabled by a runnable posted after each click;
        // a test that ends before it runs would leave every later @OnClick ignored
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // OkDownload's live tasks are static too, and belong to an earlier test's app data dir
        OkDownload.getInstance().getTaskMap().clear();
    }

    /** The texts of the shown TextViews under the activity's window, one per line. */
    public static String shownTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
