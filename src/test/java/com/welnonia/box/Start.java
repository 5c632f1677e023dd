package com.welnonia.box;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.welnonia.box.ui.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start example, not a test (the normal run skips it): mvn -B test -Dtest=Start.
 * Starts the app against the stand-in server, prints the texts the home tab shows and saves a
 * screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class Start extends AppTestCase {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shownTexts(activity).contains("重燃传奇经典") && has(activity, "剑影江湖")); // the promoted card too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a frame: layout and draw
        // Shows which server the run used.
        System.out.println("box.baseUrl = " + System.getProperty("box.baseUrl"));
        System.out.println(shownTexts(activity));

        View screen = activity.getWindow().getDecorView();
        // The decor view must have been laid out. createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Saved under target in the working directory.
        File png = new File(System.getProperty("user.dir") + "/target", "start.png");
        // Its result is ignored, since an existing directory is fine too.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }
}
