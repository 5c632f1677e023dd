/*
 * A dialog whose theme and content layout are both set from resource IDs when it is built.
 */
package com.welnonia.box.widgets;

import android.app.Dialog;
import android.content.Context;

/**
 * 指定主题和布局的对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
