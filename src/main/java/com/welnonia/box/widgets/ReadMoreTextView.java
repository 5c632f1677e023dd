/*
 * A text view that shows long text in three lines ending with an expand link, and the full text
 * with a collapse link. setText records the full text and marks it dirty, and onMeasure lays the
 * text out at the real width, chooses what to show and measures again. The link toggles the
 * expanded state and requests a layout.
 */
package com.welnonia.box.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.welnonia.box.R;

/**
 * 长文本默认只显示前几行，末尾加"展开"；展开后末尾是"收起"
 */
public class ReadMoreTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;
    private static final String ELLIPSIS = "…";
    private static final String EXPAND = "展开", COLLAPSE = "收起";

    /**
     * The text as the caller gave it. The shortened text that is shown is never stored here.
     */
    private CharSequence fullText;
    private boolean expanded;
    /**
     * Set on new text, a width change or a toggle, and cleared once onMeasure has rebuilt the
     * shown text.
     */
    private boolean dirty;
    /**
     * True only while onMeasure sets the text, so that change is not taken as new caller text.
     */
    private boolean internal;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a link movement method, the ClickableSpan would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only caller text resets the state, so new text always starts collapsed.
        if (!internal) {
            fullText = text;
            expanded = false;
            dirty = true;
        }
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Line breaks depend on width, so a new width means the cut point must be worked out
        // again.
        if (w != oldw) dirty = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // With no usable width yet, the flag stays set and the work is done on a later measure.
        if (!dirty || fullText == null || width <= 0) return;
        dirty = false;
        TextPaint paint = getPaint();
        // The layout uses the view's own spacing and padding settings, so its line count matches
        // what the view would show.
        StaticLayout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        CharSequence shown;
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            shown = fullText;
        } else if (expanded) {
            shown = withToggle(new SpannableStringBuilder(fullText).append(' '), COLLAPSE);
        } else {
            // 第 N 行截短到能放下"…展开"
            int start = layout.getLineStart(COLLAPSED_LINES - 1), end = layout.getLineEnd(COLLAPSED_LINES - 1);
            // The room left on the third line after the ellipsis, the link and a space. At a width
            // of 300 with 40 for the suffix, 260 remains for the text.
            float room = width - paint.measureText(ELLIPSIS + EXPAND + " ");
            int cut = start + paint.breakText(fullText, start, end, true, Math.max(0, room), null);
            while (cut > start && Character.isWhitespace(fullText.charAt(cut - 1))) cut--;
            // The text is cut at the fitting point, trailing blanks are removed, and the ellipsis
            // and the link are added.
            shown = withToggle(new SpannableStringBuilder(fullText, 0, cut).append(ELLIPSIS), EXPAND);
        }
        // The flag is set around setText so that the override keeps fullText and the expanded
        // state.
        internal = true;
        setText(shown);
        internal = false;
        // The view is measured again so its height matches the shortened or expanded text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence withToggle(SpannableStringBuilder text, String toggle) {
        int start = text.length();
        text.append(toggle);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clicking only flips the state; the next measure builds the new text.
                expanded = !expanded;
                dirty = true;
                requestLayout();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.app_common_color));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
