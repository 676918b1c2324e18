/*
 * Binds the game fragment layout's two ConstraintLayout areas, its music image and three text
 * views to typed fields. Inflating passes the new root to bind, which resolves six ids in a fixed
 * order and throws on the first missing one. The binding then only holds the references.
 */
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

public final class FragmentGameproverbBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; no public field holds the root in this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout beginPlayLayout;

  @NonNull
  public final ConstraintLayout homeAdLayout;

  @NonNull
  public final AppCompatImageView musicImage;

  @NonNull
  public final AppCompatTextView coinText;

  @NonNull
  public final AppCompatTextView coinNumberText;

  @NonNull
  public final AppCompatTextView powerText;

  private FragmentGameproverbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout beginPlayLayout, @NonNull ConstraintLayout homeAdLayout,
      @NonNull AppCompatImageView musicImage, @NonNull AppCompatTextView coinText,
      @NonNull AppCompatTextView coinNumberText, @NonNull AppCompatTextView powerText) {
    this.rootView = rootView;
    this.beginPlayLayout = beginPlayLayout;
    this.homeAdLayout = homeAdLayout;
    this.musicImage = musicImage;
    this.coinText = coinText;
    this.coinNumberText = coinNumberText;
    this.powerText = powerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameproverbBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built, so the root's layout_ attributes wait until
    // the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameproverbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflating so the inflated root is what reaches bind. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gameproverb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameproverbBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id naming the first missing view in the
    // order clBeginPlay, clHomeAd, ivMusic, tvCoin, tvCoinNumb, tvPower.
    missingId: {
      id = R.id.clBeginPlay;
      ConstraintLayout beginPlayLayout = (ConstraintLayout) rootView.findViewById(id);
      if (beginPlayLayout == null) {
        break missingId;
      }

      id = R.id.clHomeAd;
      ConstraintLayout homeAdLayout = (ConstraintLayout) rootView.findViewById(id);
      if (homeAdLayout == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      AppCompatImageView musicImage = (AppCompatImageView) rootView.findViewById(id);
      if (musicImage == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      AppCompatTextView coinText = (AppCompatTextView) rootView.findViewById(id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.tvCoinNumb;
      AppCompatTextView coinNumberText = (AppCompatTextView) rootView.findViewById(id);
      if (coinNumberText == null) {
        break missingId;
      }

      id = R.id.tvPower;
      AppCompatTextView powerText = (AppCompatTextView) rootView.findViewById(id);
      if (powerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six lookups, so a root of
      // another type passes every check and then fails with a ClassCastException.
      return new FragmentGameproverbBinding((ConstraintLayout) rootView, beginPlayLayout,
          homeAdLayout, musicImage, coinText, coinNumberText, powerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
