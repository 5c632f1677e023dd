/*
 * A LinearLayoutManager used for reply lists nested in comment lists, with default vertical
 * behaviour.
 */
package com.welnonia.box.widgets;

import android.content.Context;

/**
 * 评论列表里嵌套的回复列表使用的 LinearLayoutManager
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}
