/*
 * Applies each frame of the first flight leg by copying the animator's x and y values onto the
 * coin view held by the FlyRunnable.
 */
package com.zm.gameproverb.view;

import android.animation.ValueAnimator;

public class PositionUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final FlyRunnable flyRunnable;

    public PositionUpdater(FlyRunnable flyRunnable) {
        this.flyRunnable = flyRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float x = (float) animation.getAnimatedValue("x");
        float y = (float) animation.getAnimatedValue("y");
        flyRunnable.view.setX(x);
        flyRunnable.view.setY(y);
    }
}
