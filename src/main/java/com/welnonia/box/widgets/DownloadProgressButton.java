/*
 * A text button whose outline and partial fill show the download state. setState picks whether the
 * fill is drawn, setProgressText sets the fill width and the percentage text, and each call
 * invalidates the view so onDraw repaints it. unRegisterListeners removes the button from every
 * download task so that tasks stop updating it.
 */
package com.welnonia.box.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.welnonia.box.R;

/**
 * 下载按钮：圆角边框，下载中/暂停时按进度画出填充
 * 状态：0 普通，1 下载中，2 暂停，3 下载完成
 */
public class DownloadProgressButton extends AppCompatTextView {
    public static final int STATE_NORMAL = 0, STATE_DOWNLOADING = 1, STATE_PAUSE = 2, STATE_FINISH = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int color;
    private final float strokeWidth;
    private int state = STATE_NORMAL;
    private float progress;
    private boolean showBorder = true;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = ContextCompat.getColor(context, R.color.app_common_color);
        // One density unit gives a border of 1dp on every screen.
        strokeWidth = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    /**
     * 显示 text + "N%"，并按 progress（0~100）画填充
     */
    public void setProgressText(String text, float progress) {
        // Progress is clamped to 0–100, so 123 is drawn full, and the label rounds it, for example
        // 37.6 becomes "38%".
        this.progress = Math.max(0, Math.min(100, progress));
        setText(text + Math.round(this.progress) + "%");
        invalidate();
    }

    /**
     * 注销以本按钮为 tag 注册在各下载任务上的监听：按钮换绑到另一个游戏、所在行被回收或页面销毁时调用，
     * 之前的任务就不再更新它，也不再持有它
     */
    public void unRegisterListeners() {
        // Every task in the download map is visited, not just the one this button last showed.
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            task.unRegister(this);
        }
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2, radius = getHeight() / 2f;
        // The rect is inset by half the stroke so the border is not clipped at the edges, and a
        // radius of half the height gives round ends.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        if (state == STATE_DOWNLOADING || state == STATE_PAUSE) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            // Alpha is set after setColor because setColor replaces the alpha too.
            paint.setAlpha(0x40);
            canvas.save();
            // The clip keeps only the left part of the rounded shape. A width of 200 at 40% fills
            // 80 pixels.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        if (showBorder) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // The text is drawn last so that it sits on top of the fill and the border.
        super.onDraw(canvas);
    }
}
