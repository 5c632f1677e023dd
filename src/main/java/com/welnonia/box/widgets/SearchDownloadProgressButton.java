/*
 * Download button for search result rows; it only forwards the XML constructor to
 * DownloadProgressButton and adds nothing of its own.
 */
package com.welnonia.box.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索结果列表里的下载按钮，行为同 DownloadProgressButton
 */
public class SearchDownloadProgressButton extends DownloadProgressButton {

    public SearchDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
