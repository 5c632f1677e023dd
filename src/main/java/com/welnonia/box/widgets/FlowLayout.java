/*
 * A ViewGroup that lines children up left to right with an 8dp gap and starts a new row when the
 * next child does not fit. onMeasure and onLayout share one routine, flow, which either only
 * measures or also places the children. setViews rebuilds the children from strings through
 * newChip, which subclasses override to style the chips.
 */
package com.welnonia.box.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnonia.box.R;

import java.util.List;

/**
 * 流式布局：子 View 从左到右排列，放不下时换行。
 * setViews 把一组文字做成标签（这里是游戏圈的 #话题#），点击回调标签文字。
 * 其它标签布局继承它，只改标签的样式。
 */
public class FlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(String content);
    }

    private final int gap;
    /**
     * Written by flow and then read by onMeasure straight after, so it is only valid right after a
     * flow call.
     */
    private int contentWidth;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(8);
    }

    public void setViews(List<String> contents, OnItemClickListener listener) {
        // Old chips are removed first, so a null list leaves the layout empty.
        removeAllViews();
        if (contents == null) return;
        for (String content : contents) {
            addView(newChip(content, listener));
        }
    }

    /** 一个标签；子类在这里改样式 */
    protected TextView newChip(final String content, final OnItemClickListener listener) {
        TextView chip = new TextView(getContext());
        chip.setText(content);
        chip.setSingleLine();
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chip.setTextColor(ContextCompat.getColor(getContext(), R.color.app_common_color));
        if (listener != null) chip.setOnClickListener(v -> listener.onItemClick(content));
        return chip;
    }

    /** 给标签加圆角背景：fill 填充色，stroke 边框色（0 表示无边框） */
    protected TextView boxed(TextView chip, int fill, int stroke) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        background.setColor(fill);
        // The border is at least one pixel, so it stays visible on low-density screens where half
        // a dp would round to nothing.
        if (stroke != 0) background.setStroke(Math.max(1, dp(0.5f)), stroke);
        ViewCompat.setBackground(chip, background);
        chip.setPadding(dp(10), dp(3), dp(10), dp(3));
        return chip;
    }

    protected int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // When the width is unspecified, wrapping is turned off and all children sit in one row.
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = flow(available, false);
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The final width is used, which can differ from the width that was measured.
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** 排列子 View（place 为 false 时只计算），返回内容高度，最宽一行记在 contentWidth */
    private int flow(int available, boolean place) {
        int x = 0, y = 0, lineHeight = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 check keeps a child that is wider than the row on its own row rather than
            // wrapping before it. With 100 available and widths of 40, the third child starts at
            // 96 and wraps.
            if (x > 0 && x + w > available) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (place) {
                int left = getPaddingLeft() + x, top = getPaddingTop() + y;
                child.layout(left, top, left + w, top + h);
            }
            // The trailing gap is left out, so the widest row is measured only to its last child's
            // edge.
            contentWidth = Math.max(contentWidth, x + w);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        return y + lineHeight;
    }
}
