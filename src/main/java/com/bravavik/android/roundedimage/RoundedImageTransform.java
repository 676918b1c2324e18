package com.bravavik.android.roundedimage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * 圆角矩形图片裁切
 */
public class RoundedImageTransform implements BitmapTransform {

    /**
     * 圆角矩形范围
     */
    private final RectF rect = new RectF();
    /**
     * 裁切圆角的半径
     */
    private float radius;

    /**
     * 创建圆角图片裁切的构造方法
     *
     * @param radius 圆角半径
     */
    public RoundedImageTransform(@FloatRange(from = 0) float radius) {
        updateRadius(radius);
    }

    /**
     * Negative values clamp to 0; for example -3 becomes 0 and draws the plain bitmap.
     */
    private void updateRadius(@FloatRange(from = 0) float radius) {
        radius = Math.max(0, radius);
        if (radius == this.radius) {
            return;
        }
        this.radius = radius;
        // Dropping the shader forces a rebuild on the next draw; a changed radius alone does not
        // alter the matrix, but the reset keeps both paths consistent.
        shader = null;
    }

    /**
     * 设置裁切的图片的矩形大小
     *
     * @param rect 裁切的图片的矩形大小
     * @throws NullPointerException If {@code rect} is {@code null}
     */
    @Override
    public void setBounds(Rect rect) {
        this.rect.set(rect);
        // The shader matrix depends on the bounds, so it has to be rebuilt after they change.
        shader = null;
    }

    /**
     * 裁切形状的shader
     */
    private Shader shader;
    /**
     * The bitmap {@link #shader} was built from
     */
    private Bitmap shaderBitmap;

    /**
     * 将图片根据{@link #rect}的范围按{@link #radius}范围创建圆角矩形后绘制到{@code canvas}。
     *
     * @param canvas 绘制目标
     * @param paint 绘制图片的画笔
     * @param bitmap 图片
     * @throws NullPointerException if {@code canvas}、{@code paint}、{@code bitmap} is {@code null}
     */
    @Override
    public void draw(Canvas canvas, Paint paint, Bitmap bitmap) {
        // Zero radius skips the shader and just scales the bitmap into rect.
        if (radius == 0f) {
            canvas.drawBitmap(bitmap, null, rect, paint);
            return;
        }

        // The cached shader is bound to its bitmap; a different bitmap, new bounds or a new radius
        // rebuild it.
        if (shader == null || shaderBitmap != bitmap) {
            shaderBitmap = bitmap;
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(rect.left, rect.top);
            // Scales the bitmap to fill rect; a 100x50 bitmap in a 200x200 rect is scaled by 2 and
            // 4.
            matrix.preScale(rect.width() / bitmap.getWidth(),
                    rect.height() / bitmap.getHeight());
            shader.setLocalMatrix(matrix);
        }
        // Leaves the shader set on the caller's paint after drawing.
        paint.setShader(shader);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * 图片裁切范围
     */
    @NonNull
    public RectF getRect() {
        // Returns the live rect, so changes made through it bypass the shader reset in setBounds.
        return rect;
    }

    /**
     * 裁切大小
     */
    @FloatRange(from = 0f)
    public float getRadius() {
        return radius;
    }

    public void setRadius(@FloatRange(from = 0f) float radius) {
        updateRadius(radius);
    }
}
