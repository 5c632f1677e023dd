// Stand-in for StatusLayoutManager 1.0.x (me.bakumon.statuslayoutmanager.library): puts a loading,
// empty, error or custom layout in the content view's place in its parent (same index and layout
// params) and back. The empty layout's text goes to the view with id name tv_status_empty_content;
// a view with id name bt_status_empty_click in it reports onEmptyChildClick; the error layout's
// click view (setErrorClickViewID) reports onErrorChildClick; a custom layout reports its clicks to
// onCustomerChildClick. Layouts are inflated when first shown.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StatusLayoutManager {
    private final Builder b;
    private final View contentLayout;
    private View current;
    private View loadingLayout, emptyLayout, errorLayout;
    private final SparseArray<View> customLayouts = new SparseArray<>();

    private StatusLayoutManager(Builder b) {
        this.b = b;
        this.contentLayout = b.contentLayout;
        this.current = contentLayout;
    }

    public void showLoadingLayout() {
        if (loadingLayout == null) loadingLayout = inflate(b.loadingLayoutId);
        replace(loadingLayout);
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = inflate(b.emptyLayoutId);
            if (emptyLayout == null) return;
            View text = findByName(emptyLayout, "tv_status_empty_content");
            if (text instanceof TextView && b.defaultEmptyText != null) ((TextView) text).setText(b.defaultEmptyText);
            View click = findByName(emptyLayout, "bt_status_empty_click");
            if (click != null) click.setOnClickListener(v -> {
                if (b.listener != null) b.listener.onEmptyChildClick(v);
            });
        }
        replace(emptyLayout);
    }

    public void showErrorLayout() {
        if (errorLayout == null) {
            errorLayout = inflate(b.errorLayoutId);
            if (errorLayout == null) return;
            View click = b.errorClickViewId == 0 ? null : errorLayout.findViewById(b.errorClickViewId);
            if (click != null) {
                if (b.errorClickViewTextColor != null && click instanceof TextView) {
                    ((TextView) click).setTextColor(b.errorClickViewTextColor);
                }
                click.setOnClickListener(v -> {
                    if (b.listener != null) b.listener.onErrorChildClick(v);
                });
            }
        }
        replace(errorLayout);
    }

    /** Shows {@code layoutId}; clicks on {@code clickViewIds} (or anywhere on it when none are given) reach onCustomerChildClick. */
    public View showCustomLayout(@LayoutRes int layoutId, int... clickViewIds) {
        View custom = customLayouts.get(layoutId);
        if (custom == null) {
            custom = inflate(layoutId);
            if (custom == null) return null;
            customLayouts.put(layoutId, custom);
            View.OnClickListener click = v -> {
                if (b.listener != null) b.listener.onCustomerChildClick(v);
            };
            if (clickViewIds.length == 0) custom.setOnClickListener(click);
            for (int id : clickViewIds) {
                View v = custom.findViewById(id);
                if (v != null) v.setOnClickListener(click);
            }
        }
        replace(custom);
        return custom;
    }

    public void showSuccessLayout() {
        replace(contentLayout);
    }

    private View inflate(@LayoutRes int layoutId) {
        // A layout id of 0 gives null here, so showLoadingLayout, showEmptyLayout and
        // showErrorLayout leave the current view in place when that layout was never set, unlike
        // StatusLayoutManager, which falls back to its own default loading, empty or error layout.
        if (layoutId == 0) return null;
        return LayoutInflater.from(contentLayout.getContext()).inflate(layoutId, (ViewGroup) current.getParent(), false);
    }

    private static View findByName(View root, String idName) {
        Context c = root.getContext();
        int id = c.getResources().getIdentifier(idName, "id", c.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private void replace(View view) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (view == null || view == current || parent == null) return;
        int index = parent.indexOfChild(current);
        if (index < 0) return;
        parent.removeViewAt(index);
        ViewGroup old = (ViewGroup) view.getParent();
        if (old != null) old.removeView(view);
        parent.addView(view, index, contentLayout.getLayoutParams());
        current = view;
    }

    public static final class Builder {
        private final View contentLayout;
        private OnStatusChildClickListener listener;
        private int loadingLayoutId, emptyLayoutId, errorLayoutId;
        private String defaultEmptyText;
        private Integer errorClickViewTextColor;
        private int errorClickViewId;

        public Builder(@NonNull View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLoadingLayout(@LayoutRes int id) {
            loadingLayoutId = id;
            return this;
        }

        public Builder setEmptyLayout(@LayoutRes int id) {
            emptyLayoutId = id;
            return this;
        }

        public Builder setDefaultEmptyText(String text) {
            defaultEmptyText = text;
            return this;
        }

        public Builder setErrorLayout(@LayoutRes int id) {
            errorLayoutId = id;
            return this;
        }

        public Builder setDefaultErrorClickViewTextColor(@ColorInt int color) {
            errorClickViewTextColor = color;
            return this;
        }

        public Builder setErrorClickViewID(@IdRes int id) {
            errorClickViewId = id;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
