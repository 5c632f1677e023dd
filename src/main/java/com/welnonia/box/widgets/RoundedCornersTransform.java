/*
 * Glide transformation that redraws the source bitmap into a pooled ARGB_8888 bitmap of the same
 * size, cut to a rounded-rect path whose four corners each get either the shared radius or zero.
 * The corner flags can be changed through setNeedCorner. key() folds the radius and all four flags
 * into one string, and equals, hashCode and the disk cache key all come from it, so instances with
 * the same settings compare equal and write the same cache key. Because the key reads the current
 * flags, set the corners before the transform is given to a request.
 */
package com.welnonia.box.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 圆角变换，可以只圆其中几个角（setNeedCorner）
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.welnonia.box.widgets.RoundedCornersTransform";
    private final float radius;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output takes the source bitmap's own size, not outWidth/outHeight, so the corners
        // are cut on the bitmap as it already arrives.
        int width = toTransform.getWidth(), height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the result as having alpha so the corner areas outside the path, which are never
        // drawn, can stay transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader and the path share the same origin and size, so each source pixel lands where
        // it was and only the path decides what is kept.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A corner that is switched off gets radius 0, which makes it square. For example, radius
        // 12 with setNeedCorner(true, true, false, false) gives {12,12,12,12,0,0,0,0}.
        float lt = leftTop ? radius : 0, rt = rightTop ? radius : 0, rb = rightBottom ? radius : 0, lb = leftBottom ? radius : 0;
        Path path = new Path();
        // 顺序：左上、右上、右下、左下，每个角 x/y 两个半径
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the result before it is returned, so the canvas keeps no hold
        // on the bitmap handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    private String key() {
        // Plain string concatenation: radius 8 with all corners on gives ID +
        // "8.0truetruetruetrue". Changing any flag changes the key, and so changes equality and
        // the cache key.
        return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }
}
