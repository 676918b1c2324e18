package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

/**
 * Typed view references for the dialog_game_reward_ad layout; every field is non-null once bind returns.
 */
public final class DialogGameRewardAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCoinNumb;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView watchAdButton;

  private DialogGameRewardAdBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvCoinNumb, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView watchAdButton) {
    this.rootView = rootView;
    this.tvCoinNumb = tvCoinNumb;
    this.tvTitle = tvTitle;
    this.closeButton = closeButton;
    this.watchAdButton = watchAdButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameRewardAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameRewardAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_game_reward_ad, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameRewardAdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break id names the first missing view, in the
    // order listed.
    missingId: {
      id = R.id.tvCoinNumb;
      AppCompatTextView tvCoinNumb = rootView.findViewById(id);
      if (tvCoinNumb == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      AppCompatTextView watchAdButton = rootView.findViewById(id);
      if (watchAdButton == null) {
        break missingId;
      }

      // The layout's root has to be a ConstraintLayout, or this cast throws.
      return new DialogGameRewardAdBinding((ConstraintLayout) rootView, tvCoinNumb, tvTitle, closeButton, watchAdButton);
    }
    // The full resource name, package:type/entry, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
