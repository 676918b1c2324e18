/*
 * Turns the home screen layout R.layout.fragment_home into a holder of typed references: a
 * NestedScrollView root plus sixteen views, namely layouts, an image, two Lottie animation views,
 * a RecyclerView and text views. inflate builds the tree and calls bind, which looks up every id
 * in a fixed order. bind returns a binding only when all views are found and otherwise throws
 * naming the first missing id. Fields are final and set once in the constructor.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zm.module.walk.R;

/**
 * 首页
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * A NestedScrollView, not a ConstraintLayout. Because of that, cl_root can't match the root
     * itself and must be a descendant for the ConstraintLayout lookup to succeed.
     */
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final ConstraintLayout redpacketLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView batteryBottomIcon;
    @NonNull
    public final LinearLayoutCompat batteryProfitLayout;
    @NonNull
    public final LinearLayoutCompat withdrawLayout;
    /**
     * addLottie and batteryLottie are Lottie animation views. The binding only stores them;
     * loading or playing an animation is left to callers.
     */
    @NonNull
    public final LottieAnimationView addLottie;
    @NonNull
    public final LottieAnimationView batteryLottie;
    /**
     * The binding stores the RecyclerView as found. No adapter or layout manager is set on it
     * here.
     */
    @NonNull
    public final RecyclerView activityList;
    @NonNull
    public final AppCompatTextView batteryText;
    @NonNull
    public final AppCompatTextView batteryProfitText;
    @NonNull
    public final AppCompatTextView coin1Text;
    @NonNull
    public final AppCompatTextView coin2Text;
    @NonNull
    public final AppCompatTextView coinNumberText;
    @NonNull
    public final AppCompatTextView currentBatteryText;
    @NonNull
    public final AppCompatTextView redpacketCountText;
    @NonNull
    public final AppCompatTextView signText;

    /**
     * Parameter order follows the fields and bind's lookup order. Since bind passes arguments by
     * position, adjacent views of the same type, such as coin1Text and coin2Text, would silently
     * swap if the order here changed.
     */
    private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout redpacketLayout,
        @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView batteryBottomIcon,
        @NonNull LinearLayoutCompat batteryProfitLayout,
        @NonNull LinearLayoutCompat withdrawLayout, @NonNull LottieAnimationView addLottie,
        @NonNull LottieAnimationView batteryLottie, @NonNull RecyclerView activityList,
        @NonNull AppCompatTextView batteryText, @NonNull AppCompatTextView batteryProfitText,
        @NonNull AppCompatTextView coin1Text, @NonNull AppCompatTextView coin2Text,
        @NonNull AppCompatTextView coinNumberText,
        @NonNull AppCompatTextView currentBatteryText,
        @NonNull AppCompatTextView redpacketCountText,
        @NonNull AppCompatTextView signText) {
        this.rootView = rootView;
        this.redpacketLayout = redpacketLayout;
        this.rootLayout = rootLayout;
        this.batteryBottomIcon = batteryBottomIcon;
        this.batteryProfitLayout = batteryProfitLayout;
        this.withdrawLayout = withdrawLayout;
        this.addLottie = addLottie;
        this.batteryLottie = batteryLottie;
        this.activityList = activityList;
        this.batteryText = batteryText;
        this.batteryProfitText = batteryProfitText;
        this.coin1Text = coin1Text;
        this.coin2Text = coin2Text;
        this.coinNumberText = coinNumberText;
        this.currentBatteryText = currentBatteryText;
        this.redpacketCountText = redpacketCountText;
        this.signText = signText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so nothing is attached and no parent layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the NestedScrollView itself; with
        // true it would return parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            // parent is dereferenced only here, so attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // Every step writes id before its lookup, so after any break id holds the id that was not
        // found.
        missingId: {
            id = R.id.cl_redpacket;
            ConstraintLayout redpacketLayout = rootView.findViewById(id);
            if (redpacketLayout == null) {
                break missingId;
            }

            // findViewById also tests the root itself, but the root is a NestedScrollView, so only
            // a descendant ConstraintLayout with this id can satisfy the lookup.
            id = R.id.cl_root;
            ConstraintLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.iv_battery_bottom;
            AppCompatImageView batteryBottomIcon = rootView.findViewById(id);
            if (batteryBottomIcon == null) {
                break missingId;
            }

            id = R.id.ll_battery_profit;
            LinearLayoutCompat batteryProfitLayout = rootView.findViewById(id);
            if (batteryProfitLayout == null) {
                break missingId;
            }

            id = R.id.ll_withdraw;
            LinearLayoutCompat withdrawLayout = rootView.findViewById(id);
            if (withdrawLayout == null) {
                break missingId;
            }

            // The generic findViewById result is cast to LottieAnimationView on assignment. A view
            // with this id but of another class throws ClassCastException instead of taking the
            // break.
            id = R.id.lottie_add;
            LottieAnimationView addLottie = rootView.findViewById(id);
            if (addLottie == null) {
                break missingId;
            }

            id = R.id.lottie_battery;
            LottieAnimationView batteryLottie = rootView.findViewById(id);
            if (batteryLottie == null) {
                break missingId;
            }

            id = R.id.rv_activity;
            RecyclerView activityList = rootView.findViewById(id);
            if (activityList == null) {
                break missingId;
            }

            id = R.id.tv_battery;
            AppCompatTextView batteryText = rootView.findViewById(id);
            if (batteryText == null) {
                break missingId;
            }

            id = R.id.tv_battery_profit;
            AppCompatTextView batteryProfitText = rootView.findViewById(id);
            if (batteryProfitText == null) {
                break missingId;
            }

            id = R.id.tv_coin1;
            AppCompatTextView coin1Text = rootView.findViewById(id);
            if (coin1Text == null) {
                break missingId;
            }

            id = R.id.tv_coin2;
            AppCompatTextView coin2Text = rootView.findViewById(id);
            if (coin2Text == null) {
                break missingId;
            }

            id = R.id.tv_coin_numb;
            AppCompatTextView coinNumberText = rootView.findViewById(id);
            if (coinNumberText == null) {
                break missingId;
            }

            id = R.id.tv_current_battery;
            AppCompatTextView currentBatteryText = rootView.findViewById(id);
            if (currentBatteryText == null) {
                break missingId;
            }

            id = R.id.tv_redpacket_count;
            AppCompatTextView redpacketCountText = rootView.findViewById(id);
            if (redpacketCountText == null) {
                break missingId;
            }

            id = R.id.tv_sign;
            AppCompatTextView signText = rootView.findViewById(id);
            if (signText == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view. The cast then needs rootView to
            // be a NestedScrollView, as the root of fragment_home is.
            return new FragmentHomeBinding((NestedScrollView) rootView, redpacketLayout, rootLayout,
                batteryBottomIcon, batteryProfitLayout, withdrawLayout, addLottie, batteryLottie,
                activityList, batteryText, batteryProfitText, coin1Text, coin2Text,
                coinNumberText, currentBatteryText, redpacketCountText,
                signText);
        }
        // Worked case: if tv_coin_numb is missing, the first twelve lookups (cl_redpacket through
        // tv_coin2) succeed. The thirteenth breaks with id set to R.id.tv_coin_numb, and its
        // resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
