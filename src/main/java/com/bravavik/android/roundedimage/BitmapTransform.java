package com.bravavik.android.roundedimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 局部坐标裁剪转换
 */
public interface BitmapTransform {

    /**
     * 设置裁切的图片的矩形大小
     *
     * @param bounds 裁切的图片的矩形大小
     * @throws NullPointerException if {@code bounds} is {@code null}
     */
    void setBounds(Rect bounds);

    /**
     * 将图片根据{@link #setBounds(Rect)}的范围按该效果裁切后绘制到{@code canvas}
     *
     * @param canvas 绘制目标
     * @param paint 绘制图片的画笔
     * @param bitmap 图片
     * @throws NullPointerException if {@code canvas}、{@code paint}、{@code bitmap} is {@code null}
     */
    void draw(Canvas canvas, Paint paint, Bitmap bitmap);
}
