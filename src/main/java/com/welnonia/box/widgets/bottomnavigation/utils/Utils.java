/*
 * Static, stateless helpers for the bottom navigation widgets that turn a Context into the screen
 * width in pixels, a theme color, or a dp-to-pixel size.
 */
package com.welnonia.box.widgets.bottomnavigation.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.util.TypedValue;
import android.view.WindowManager;

public class Utils {
  public static final int NO_COLOR = 0;

  private Utils() {
  }

  public static int getScreenWidth(Context context) {
    WindowManager manager =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Point point = new Point();
    manager.getDefaultDisplay().getSize(point);
    return point.x;
  }

  public static int fetchContextColor(Context context, @AttrRes int attr) {
    TypedArray ta =
        context.obtainStyledAttributes(new TypedValue().data, new int[] { attr });
    // Falls back to NO_COLOR (0) when the attribute yields no color.
    int color = ta.getColor(0, NO_COLOR);
    ta.recycle();
    return color;
  }

  public static int dp2px(Context context, float dp) {
    // Rounds the scaled value, e.g. 16dp at density 2.0 gives 32px.
    return Math.round(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
  }
}
