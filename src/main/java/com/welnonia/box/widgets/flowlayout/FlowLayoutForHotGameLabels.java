/*
 * FlowLayout whose chips are made by the base newChip and then restyled with gray05 text, before
 * being passed to boxed() with the gray11 colour and 0. Subclasses that call newChip, such as the
 * search-history layout, get the same look.
 */
package com.welnonia.box.widgets.flowlayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welnonia.box.R;
import com.welnonia.box.widgets.FlowLayout;

/**
 * 搜索页的热门标签：灰底圆角标签
 */
public class FlowLayoutForHotGameLabels extends FlowLayout {

    public FlowLayoutForHotGameLabels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView newChip(String content, OnItemClickListener listener) {
        TextView chip = super.newChip(content, listener);
        chip.setTextColor(ContextCompat.getColor(getContext(), R.color.gray05));
        return boxed(chip, ContextCompat.getColor(getContext(), R.color.gray11), 0);
    }
}
