package com.welnonia.box.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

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
        this.progress = Math.max(0, Math.min(100, progress));
        setText(text + Math.round(this.progress) + "%");
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2, radius = getHeight() / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        if (state == STATE_DOWNLOADING || state == STATE_PAUSE) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paint.setAlpha(0x40);
            canvas.save();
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
        super.onDraw(canvas);
    }
}
