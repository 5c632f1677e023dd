/*
 * Dialog using the SlideDialog theme whose window sits at the bottom of the screen, spanning the
 * full width with a height that wraps its content.
 */
package com.welnonia.box.widgets.comment;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.welnonia.box.R;

public class SlideDialog extends DefaultDialog {

  SlideDialog(Context context) {
    this(context, R.style.SlideDialog);
  }

  private SlideDialog(Context context, int themeResId) {
    super(context, themeResId);
    // init also runs from the DefaultDialog constructor through the override, so its steps must
    // give the same result when repeated.
    init();
  }

  @Override protected void init() {
    super.init();
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
    layoutParams.horizontalMargin = 0;
    layoutParams.verticalMargin = 0;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    onWindowLayout(window, layoutParams);
    window.setAttributes(layoutParams);
  }

  private void onWindowLayout(Window window, WindowManager.LayoutParams params) {
  }
}
