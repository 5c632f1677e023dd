/*
 * Generic findViewById wrapper whose return type is inferred by the caller, and a wrong type fails
 * with ClassCastException at the assignment.
 */
package com.welnonia.box.utils;

import android.view.View;

/**
 * 免强转的 findViewById
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
