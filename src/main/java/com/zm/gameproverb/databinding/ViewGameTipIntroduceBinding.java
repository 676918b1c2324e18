/*
 * Binds the tip-and-introduction bar layout: a ConstraintLayout root with a tips button frame,
 * four image views and a text view. `inflate` creates the tree without attaching it and adds it to
 * the parent only when asked. `bind` resolves the six children in a fixed order, throwing with the
 * name of the first absent one.
 */
package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

public final class ViewGameTipIntroduceBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so `getRoot` can return it without callers casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTipsBtn;

  @NonNull
  public final AppCompatImageView ivFortuneBag;

  @NonNull
  public final AppCompatImageView ivHowPlay;

  @NonNull
  public final AppCompatImageView ivPlayReset;

  @NonNull
  public final AppCompatImageView ivTip;

  @NonNull
  public final AppCompatTextView tvTipsRestTime;

  /**
   * Private, and `bind` is its only caller, so each public field is set to a view that was
   * actually found.
   */
  private ViewGameTipIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTipsBtn, @NonNull AppCompatImageView ivFortuneBag,
      @NonNull AppCompatImageView ivHowPlay, @NonNull AppCompatImageView ivPlayReset,
      @NonNull AppCompatImageView ivTip, @NonNull AppCompatTextView tvTipsRestTime) {
    this.rootView = rootView;
    this.flTipsBtn = flTipsBtn;
    this.ivFortuneBag = ivFortuneBag;
    this.ivHowPlay = ivHowPlay;
    this.ivPlayReset = ivPlayReset;
    this.ivTip = ivTip;
    this.tvTipsRestTime = tvTipsRestTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameTipIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameTipIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params from parent while
    // leaving it detached until the `addView` below.
    View root = inflater.inflate(R.layout.view_game_tip_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameTipIntroduceBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.fl_tips_btn;
      FrameLayout flTipsBtn = rootView.findViewById(id);
      if (flTipsBtn == null) {
        break missingId;
      }

      // Lookups are scoped to rootView's subtree, so `iv_fortune_bag` resolves only to the image
      // view inside this layout, even if other layouts use the same id.
      id = R.id.iv_fortune_bag;
      AppCompatImageView ivFortuneBag = rootView.findViewById(id);
      if (ivFortuneBag == null) {
        break missingId;
      }

      id = R.id.iv_how_play;
      AppCompatImageView ivHowPlay = rootView.findViewById(id);
      if (ivHowPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_reset;
      AppCompatImageView ivPlayReset = rootView.findViewById(id);
      if (ivPlayReset == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      AppCompatImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_tips_rest_time;
      AppCompatTextView tvTipsRestTime = rootView.findViewById(id);
      if (tvTipsRestTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast means a root of any other type throws ClassCastException after
      // all six lookups succeed.
      return new ViewGameTipIntroduceBinding((ConstraintLayout) rootView, flTipsBtn, ivFortuneBag,
          ivHowPlay, ivPlayReset, ivTip, tvTipsRestTime);
    }
    // For example, if `iv_how_play` and `tv_tips_rest_time` are both absent, the block exits at
    // `iv_how_play`, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
