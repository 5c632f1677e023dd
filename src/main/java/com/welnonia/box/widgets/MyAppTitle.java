/*
 * A title bar that builds its back arrow, centred title, right icon and right text in code and
 * then shows only the back arrow and the title. Screens choose which parts are visible with
 * initViewsVisible and attach click callbacks, and one right-side callback serves both the icon
 * and the text.
 */
package com.welnonia.box.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnonia.box.R;

/**
 * 标题栏：左边返回箭头，中间标题，右边图标（或文字）。子 View 在代码里创建。
 */
public class MyAppTitle extends RelativeLayout {

    public interface OnLeftButtonClickListener {
        void onLeftButtonClick(View view);
    }

    public interface OnRightButtonClickListener {
        void onRightButtonClick(View view);
    }

    private final ImageView backIv;
    private final TextView titleTv;
    private final ImageView rightIv;
    private final TextView rightTv;

    public MyAppTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background set in XML is kept, and the app colour is only a fallback.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.app_common_color));
        }
        // 48dp is used for the size of both icon touch areas.
        int size = dp(48);

        backIv = new ImageView(context);
        backIv.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material));
        backIv.setColorFilter(Color.WHITE);
        backIv.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(backIv, lp);

        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setSingleLine();
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        // Matching margins on both sides keep the title centred and stop long text from running
        // under the icons.
        lp.leftMargin = lp.rightMargin = size;
        addView(titleTv, lp);

        rightIv = new ImageView(context);
        rightIv.setScaleType(ImageView.ScaleType.CENTER);
        lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightIv, lp);

        rightTv = new TextView(context);
        rightTv.setTextColor(Color.WHITE);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        // The right icon and the right text occupy the same corner, so initViewsVisible should
        // show only one of them.
        lp.rightMargin = dp(12);
        addView(rightTv, lp);

        // Sets the default visibility for screens that never call initViewsVisible.
        initViewsVisible(true, true, false, false);
    }

    /**
     * @param back      返回箭头
     * @param title     标题
     * @param right     右边图标
     * @param rightText 右边文字
     */
    public void initViewsVisible(boolean back, boolean title, boolean right, boolean rightText) {
        backIv.setVisibility(back ? VISIBLE : GONE);
        titleTv.setVisibility(title ? VISIBLE : GONE);
        rightIv.setVisibility(right ? VISIBLE : GONE);
        rightTv.setVisibility(rightText ? VISIBLE : GONE);
    }

    public void setAppTitle(String title) {
        titleTv.setText(title);
    }

    public void setRightIcon(int drawableRes) {
        rightIv.setImageResource(drawableRes);
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        // Passing null removes the click handler.
        backIv.setOnClickListener(listener == null ? null : listener::onLeftButtonClick);
    }

    public void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
        // A single handler serves both the icon and the text, so the same click works whichever
        // one is visible.
        OnClickListener click = listener == null ? null : listener::onRightButtonClick;
        rightIv.setOnClickListener(click);
        rightTv.setOnClickListener(click);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
