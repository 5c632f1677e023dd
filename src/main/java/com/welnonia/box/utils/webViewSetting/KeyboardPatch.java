/*
 * Keeps an input field above the soft keyboard by adding the keyboard's height to the content
 * view's bottom padding on every global layout pass. The padding from construction time is the
 * base, so enable and disable must bracket the time the patch is in use.
 */
package com.welnonia.box.utils.webViewSetting;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时把内容区的底部 padding 加上键盘高度，避免输入框被挡住；收起时还原
 */
public class KeyboardPatch {
    private final View decorView;
    private final View contentView;
    private final int originalBottom;
    /**
     * Reused on every layout pass to avoid allocating a new Rect each time.
     */
    private final Rect visible = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            decorView.getWindowVisibleDisplayFrame(visible);
            int height = decorView.getRootView().getHeight();
            // The part of the root view below the visible frame is treated as the keyboard. With a
            // height of 2000 and a visible bottom of 1200, it is 800.
            int keyboard = height - visible.bottom;
            // 高度差超过屏幕 1/4 才当作键盘（排除导航栏）
            int bottom = keyboard > height / 4 ? originalBottom + keyboard : originalBottom;
            // Padding is only set when it changes, because setting it triggers another layout and
            // another callback.
            if (contentView.getPaddingBottom() != bottom) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                        contentView.getPaddingRight(), bottom);
            }
        }
    };

    public KeyboardPatch(Activity activity, View contentView) {
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        // Captured once, so padding from a later change is not kept as the base.
        this.originalBottom = contentView.getPaddingBottom();
    }

    public void enable() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Removing the listener first stops a pending layout from adding the keyboard height back
     * after the reset.
     */
    public void disable() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                contentView.getPaddingRight(), originalBottom);
    }
}
