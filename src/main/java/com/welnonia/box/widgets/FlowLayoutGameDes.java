/*
 * Game detail tags drawn as rounded chips with an outline and no fill.
 */
package com.welnonia.box.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 游戏详情页的游戏标签：描边的圆角标签
 */
public class FlowLayoutGameDes extends FlowLayout {

    public FlowLayoutGameDes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView newChip(String content, OnItemClickListener listener) {
        TextView chip = super.newChip(content, listener);
        // The outline takes the chip's own text colour, so the border and the text always match.
        return boxed(chip, Color.TRANSPARENT, chip.getCurrentTextColor());
    }
}
