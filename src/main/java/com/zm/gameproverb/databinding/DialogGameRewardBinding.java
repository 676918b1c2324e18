/*
 * Binds the reward dialog layout's main container, coin image, title image and two text views to
 * typed fields. Either inflate method builds the view tree and passes its root to bind. bind looks
 * up each required child by id and throws if one is missing. The finished binding only holds these
 * references.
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
import com.zm.gameproverb.view.DriftImageView;

public final class DialogGameRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Same object as the private root view, taken from bind's cast of the root rather than from an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final DriftImageView coinImage;

  @NonNull
  public final AppCompatImageView titleImage;

  @NonNull
  public final AppCompatTextView coinNumberText;

  @NonNull
  public final AppCompatTextView titleText;

  private DialogGameRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull DriftImageView coinImage, @NonNull AppCompatImageView titleImage,
      @NonNull AppCompatTextView coinNumberText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rootLayout = rootLayout;
    this.coinImage = coinImage;
    this.titleImage = titleImage;
    this.coinNumberText = coinNumberText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params, and attaching separately keeps the returned
    // view as the inflated root. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_game_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves id on the first required view not
    // found, in lookup order, and that id is reported below.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout mainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      // Once clMain is found, a root that is not a ConstraintLayout fails here with a
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ivCoin;
      DriftImageView coinImage = (DriftImageView) rootView.findViewById(id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      AppCompatImageView titleImage = (AppCompatImageView) rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.tvCoinNumb;
      AppCompatTextView coinNumberText = (AppCompatTextView) rootView.findViewById(id);
      if (coinNumberText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogGameRewardBinding((ConstraintLayout) rootView, mainLayout, rootLayout,
          coinImage, titleImage, coinNumberText, titleText);
    }
    // Turns the numeric id into its resource name, so the message names the missing view, for
    // example ivCoin when the coin image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
