/*
 * Search-history chip layout that keeps the hot-label styling but inserts each new chip at index
 * 0, so the newest search term shows first.
 */
package com.welnonia.box.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索页的搜索记录标签，样式同热门标签；新的搜索词加在最前面
 */
public class FlowLayoutFoSearchResultGameLabels extends FlowLayoutForHotGameLabels {

    public FlowLayoutFoSearchResultGameLabels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addView(String content, OnItemClickListener listener) {
        addView(newChip(content, listener), 0);
    }
}
