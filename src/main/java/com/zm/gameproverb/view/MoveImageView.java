/*
 * Image view that cycles through the frames listed in the R.array.game_gold_scale resource at 20
 * fps, and can be moved to a point. The frame animation is built once in the constructor;
 * startAnimation runs it, and stopAnimation stops it and drops it.
 */
package com.zm.gameproverb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;

import androidx.annotation.ArrayRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bravavik.android.util.FrameAnimation;
import com.zm.common.utils.Utils;
import com.zm.gameproverb.R;

public class MoveImageView extends AppCompatImageView {


    private FrameAnimation frameAnimation;

    public MoveImageView(Context context) {
        super(context);
        frameAnimation = getFrameAnimationUtilsConfig();
    }

    /**
     * Missing entries in the array become -1. The TypedArray is recycled once the ids are copied
     * out. This returns null when Utils reports the context as empty.
     */
    public static int[] getResourceIds(Context context, @ArrayRes int id) {
        if (Utils.INSTANCE.isEmpty(context)) return null;
        TypedArray ta = context.getResources().obtainTypedArray(id);
        int len = ta.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ta.getResourceId(i, -1);
        }
        ta.recycle();
        return resIds;
    }

    private FrameAnimation getFrameAnimationUtilsConfig() {
        FrameAnimation.Builder builder = new FrameAnimation.Builder();

        builder.setTarget(this);
        builder.setFrames(getResourceIds(getContext(), R.array.game_gold_scale));
        builder.setFps(20);
        builder.setRepeatCount(-1);
        return builder.build();
    }

    public void startAnimation() {
        if (!Utils.INSTANCE.isEmpty(frameAnimation)) {
            frameAnimation.start();
        }
    }


    /**
     * Nulling the animation makes this one-shot: after a stop, startAnimation does nothing for
     * this view.
     */
    public void stopAnimation() {
        if (!Utils.INSTANCE.isEmpty(frameAnimation)) {
            frameAnimation.stop();
            frameAnimation = null;
        }
    }


    public void setMPointF(PointF f) {
        setX(f.x);
        setY(f.y);
    }

}
