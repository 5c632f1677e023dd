/*
 * Wraps a ProgressBar so that each update animates the "progress" property from the current value
 * to the new one, and hides the bar after a run up to 100. Only one animator is kept at a time:
 * start, change and destroy each cancel the previous one first. After destroy the bar reference is
 * null, and every later start or change call returns at once.
 */
package com.welnonia.box.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 网页加载进度条：进度平滑地走到新值，到 100 后隐藏
 */
public class SlowlyProgressBar {
    private ProgressBar progressBar;
    private ObjectAnimator animator;

    public SlowlyProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void onProgressStart() {
        if (progressBar == null) return;
        cancel();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onProgressChange(int newProgress) {
        if (progressBar == null) return;
        cancel();
        final ProgressBar bar = progressBar;
        bar.setVisibility(View.VISIBLE);
        animator = ObjectAnimator.ofInt(bar, "progress", bar.getProgress(), newProgress);
        // The final run to 100 gets a short 200 ms finish; intermediate steps take 600 ms.
        animator.setDuration(newProgress >= 100 ? 200 : 600);
        if (newProgress >= 100) {
            animator.addListener(new AnimatorListenerAdapter() {
                // onAnimationEnd also fires after cancel. This flag stops a cancelled finish, one
                // replaced by a newer update, from hiding the bar.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) bar.setVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }

    public void destroy() {
        cancel();
        progressBar = null;
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
