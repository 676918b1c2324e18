/*
 * Runs the first leg of a coin's flight: it shifts the view by a fixed per-index offset over 330
 * ms with deceleration. PositionUpdater applies each frame, and FlyEndListener then hands the coin
 * to PassCoinView.flyTo for the leg to the target.
 */
package com.zm.gameproverb.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.zm.common.utils.ScreenUtils;

public class FlyRunnable implements Runnable {

    public final PassCoinView view;
    public final int index;
    public final Rect target;


    public FlyRunnable(PassCoinView view, int index, Rect target) {
        this.view = view;
        this.index = index;
        this.target = target;


    }

    @Override
    public void run() {

        // Offsets come from PassCoinView's dp tables, and an index past the end uses the last
        // entry. Index 0 gives 95 and -31, and because they are subtracted the coin moves 95 dp
        // left and 31 dp down. The index must not be negative.
        int offsetCurrentX = ScreenUtils.Companion.dpToPxInt(view.getOffsetX(index));
        int offsetCurrentY = ScreenUtils.Companion.dpToPxInt(view.getOffsetY(index));


        PropertyValuesHolder propertyValuesOffsetX = PropertyValuesHolder.ofFloat("x", view.getX(), view.getX() - offsetCurrentX);
        PropertyValuesHolder propertyValuesOffsetY = PropertyValuesHolder.ofFloat("y", view.getY(), view.getY() - offsetCurrentY);


        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(propertyValuesOffsetX, propertyValuesOffsetY);
        animator.addUpdateListener(new PositionUpdater(this));


        animator.addListener(new FlyEndListener(this));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(330);
        animator.start();


    }
}
