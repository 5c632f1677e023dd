package com.welnonia.box;

import com.welnonia.box.ui.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends AppTestCase {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            waitUntil(() -> shownTexts(a).contains("人气榜"));
        } finally {
            System.out.println("SHOWN:\n" + shownTexts(a));
        }
    }
}
