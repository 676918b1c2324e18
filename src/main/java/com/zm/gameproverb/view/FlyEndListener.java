/*
 * When a coin's first offset move ends, this starts the coin's second flight toward the target
 * rectangle held by the same FlyRunnable.
 */
package com.zm.gameproverb.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class FlyEndListener extends AnimatorListenerAdapter {
    public final FlyRunnable flyRunnable;

    public FlyEndListener(FlyRunnable flyRunnable) {
        this.flyRunnable = flyRunnable;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //移动结束后
        PassCoinView.flyTo(flyRunnable.view, flyRunnable.target);
    }
}
