package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

import component.AroundMoveFrameLayout;

/**
 * 金币弹框
 */
public final class DialogGetcoinBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatImageView ivRotate;
    @NonNull
    public final LinearLayoutCompat llHappyGet;
    @NonNull
    public final AppCompatTextView tvHappyGet;
    @NonNull
    public final AroundMoveFrameLayout lanternLay;
    @NonNull
    public final AppCompatTextView tvCoinCount;
    @NonNull
    public final AppCompatTextView tvAllCoin;
    @NonNull
    public final AppCompatTextView tvAllMoney;
    @NonNull
    public final FrameLayout frameAd;

    private DialogGetcoinBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivClose,
        @NonNull AppCompatImageView ivRotate, @NonNull LinearLayoutCompat llHappyGet,
        @NonNull AppCompatTextView tvHappyGet, @NonNull AroundMoveFrameLayout lanternLay,
        @NonNull AppCompatTextView tvCoinCount, @NonNull AppCompatTextView tvAllCoin,
        @NonNull AppCompatTextView tvAllMoney, @NonNull FrameLayout frameAd) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivRotate = ivRotate;
        this.llHappyGet = llHappyGet;
        this.tvHappyGet = tvHappyGet;
        this.lanternLay = lanternLay;
        this.tvCoinCount = tvCoinCount;
        this.tvAllCoin = tvAllCoin;
        this.tvAllMoney = tvAllMoney;
        this.frameAd = frameAd;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGetcoinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_getcoin, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGetcoinBinding bind(@NonNull View rootView) {
        // The order here fixes the indexes cast below: views[0] is iv_close through views[8],
        // which is frame_ad. A new view needs its id and its cast at the same index.
        int[] ids = {R.id.iv_close, R.id.iv_rotate, R.id.ll_happy_get, R.id.tv_happy_get,
            R.id.lantern_lay, R.id.tv_coin_count, R.id.tv_all_coin, R.id.tv_all_money, R.id.frame_ad};
        View[] views = new View[ids.length];
        // Stops at the first id not found and names it by its full resource name in the exception.
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Every cast must match the layout's view type, and the root must be a FrameLayout, or a
        // ClassCastException is thrown here.
        return new DialogGetcoinBinding((FrameLayout) rootView, (AppCompatImageView) views[0],
            (AppCompatImageView) views[1], (LinearLayoutCompat) views[2],
            (AppCompatTextView) views[3], (AroundMoveFrameLayout) views[4],
            (AppCompatTextView) views[5], (AppCompatTextView) views[6],
            (AppCompatTextView) views[7], (FrameLayout) views[8]);
    }
}
