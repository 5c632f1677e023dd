// Stand-in for StatusLayoutManager 1.0.x (me.bakumon.statuslayoutmanager.library): clicks inside the
// empty, error and custom status layouts.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
