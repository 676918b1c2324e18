/*
 * Coin view used in a burst effect: each coin plays a looping drawable animation and flies out in
 * two timed legs, then removes itself. fly posts a FlyRunnable that moves the coin by a fixed
 * offset for its index; when that ends, flyTo animates it onto the centre of a target rectangle
 * while it shrinks and fades, and finally removeSelf stops the drawable and detaches the view.
 * Every delayed start goes through one lazily created main-thread Handler, which is cleared when
 * the view leaves the window.
 */
package com.zm.gameproverb.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.zm.gameproverb.R;

import java.util.Random;

/**
 * 爆炸金币
 */
public class PassCoinView extends AppCompatImageView {


    private Handler handler;

    public PassCoinView(Context context) {
        super(context);
        init();
    }

    public PassCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PassCoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {

    }


    /**
     * The handler is created on first use on the main looper, so posts from any thread run on the
     * UI thread. After a detach, a new one is created on demand.
     */
    private Handler getTheHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 按下标取固定的偏移量（dp），下标超出时取最后一个
     */
    public int getOffsetX(int index) {
        // These are offsets in dp, paired by index with the Y table. An index over 8 uses entry 8:
        // index 11 gives -94 here and -31 in Y.
        int[] offixsetPArr = new int[]{95, 89, 66, 42, 19, -26, -67, -87, -94};
        index = index > offixsetPArr.length - 1 ? offixsetPArr.length - 1 : index;
        return offixsetPArr[index];
    }

    public int getOffsetY(int index) {
        int[] offixsetYArr = new int[]{-31, 15, 51, 13, 53, 38, 53, 15, -31};
        index = index > offixsetYArr.length - 1 ? offixsetYArr.length - 1 : index;

        return offixsetYArr[index];
    }


    /**
     * 动画结束后从父布局中移除自己
     */
    public void removeSelf() {
        stopFrameAnimation();
        ViewParent viewParent = getParent();
        if (viewParent == null) return;
        if (viewParent instanceof ViewGroup) {
            ViewGroup parentVg = (ViewGroup) viewParent;
            parentVg.removeView(this);
        }

    }

    //帧动画
    public void startFrameAnimation() {
        // The start is delayed by a random 0 to 399 ms so coins shown together don't animate in
        // step. Nothing starts unless the background is an AnimationDrawable.
        setBackgroundResource(R.drawable.anim_pass_coin);

        Drawable background = getBackground();
        if (background == null) return;

        if (background instanceof AnimationDrawable) {
            int currentTime = new Random().nextInt(400);

            final AnimationDrawable animationDrawable = (AnimationDrawable) background;
            getTheHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            }, currentTime);


        }
    }

    public void fly(int currentIndex, Rect target) {
        FlyRunnable flyRunnable = new FlyRunnable(this, currentIndex, target);
        getTheHandler().post(flyRunnable);

    }

    /**
     * A null target becomes an empty rectangle at the origin, so the coin flies to (0, 0).
     */
    public static void flyTo(final PassCoinView passCoinView, Rect target) {
        if (target == null) {
            target = new Rect(0, 0, 0, 0);
        }

        passCoinView.setPivotX(0.5f);
        passCoinView.setPivotY(0.5f);

        // This is the target's centre. Since x and y set the view's left and top, the coin's
        // corner lands there: with Rect(100, 200, 140, 240) the view moves to (120, 220).
        final int targetX = target.left + target.width() / 2;
        final int targetY = target.top + target.height() / 2;

        PropertyValuesHolder propertyValuesXTo = PropertyValuesHolder.ofFloat("x", passCoinView.getX(), targetX);
        PropertyValuesHolder propertyValuesYTo = PropertyValuesHolder.ofFloat("y", passCoinView.getY(), targetY);
        // With a ValueAnimator these names are only keys for the update listener. Scale goes from
        // 1 to 0.4, and alpha passes 0.6 halfway before reaching 0.
        PropertyValuesHolder propertyValuesScaleTo = PropertyValuesHolder.ofFloat("scale", 1f, 0.4f);
        PropertyValuesHolder propertyValuesAlphaTo = PropertyValuesHolder.ofFloat("alpha", 1f, 0.6f, 0f);

        final ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(propertyValuesXTo, propertyValuesYTo, propertyValuesScaleTo, propertyValuesAlphaTo);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue("x");
                float y = (float) animation.getAnimatedValue("y");

                float scale = (float) animation.getAnimatedValue("scale");

                float alpha = (float) animation.getAnimatedValue("alpha");

                passCoinView.setX(x);
                passCoinView.setY(y);

                passCoinView.setScaleX(scale);
                passCoinView.setScaleY(scale);

                passCoinView.setAlpha(alpha);


            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //移除View
                passCoinView.removeSelf();
            }
        });

        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);

        // The flight starts after a random delay of 0 to 199 ms. It is posted on the handler, so
        // it is lost if the view is detached before it runs.
        int currentTime = new Random().nextInt(200);
        Handler handler = passCoinView.getTheHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        }, currentTime);
    }

    public void stopFrameAnimation() {
        Drawable background = getBackground();
        if (background == null) return;
        if (background instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) background;
            animation.stop();

        }
    }


    /**
     * Pending frame-animation and flight starts are dropped once the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}
