package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;
import com.zm.gameproverb.view.GameMoveGoldView;
import com.zm.gameproverb.view.GameOpenDoorView;
import com.zm.gameproverb.view.GameProverbView;
import com.zm.gameproverb.view.GameSingleElectionView;

/**
 * Typed view references for the activity_game_three layout; every field is non-null once bind returns.
 */
public final class ActivityGameThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleSon;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivGameModeCoinGift;

  @NonNull
  public final GameProverbView gameProverbView;

  @NonNull
  public final GameSingleElectionView gameSingleView;

  @NonNull
  public final GameOpenDoorView gameOpenDoorView;

  @NonNull
  public final GameMoveGoldView gameMoveGoldView;

  @NonNull
  public final RelativeLayout rlGameRootView;

  private ActivityGameThreeBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleSon, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivGameModeCoinGift, @NonNull GameProverbView gameProverbView, @NonNull GameSingleElectionView gameSingleView, @NonNull GameOpenDoorView gameOpenDoorView, @NonNull GameMoveGoldView gameMoveGoldView, @NonNull RelativeLayout rlGameRootView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTitleSon = tvTitleSon;
    this.ivBack = ivBack;
    this.ivGameModeCoinGift = ivGameModeCoinGift;
    this.gameProverbView = gameProverbView;
    this.gameSingleView = gameSingleView;
    this.gameOpenDoorView = gameOpenDoorView;
    this.gameMoveGoldView = gameMoveGoldView;
    this.rlGameRootView = rlGameRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that bind gets the layout root, whether or not it is then
    // added to parent.
    View root = inflater.inflate(R.layout.activity_game_three, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameThreeBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null jumps past the constructor to the throw below.
    missingId: {
      // The lookups run in field order, and id keeps the current one for the error message.
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleSon;
      AppCompatTextView tvTitleSon = rootView.findViewById(id);
      if (tvTitleSon == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivGameModeCoinGift;
      AppCompatImageView ivGameModeCoinGift = rootView.findViewById(id);
      if (ivGameModeCoinGift == null) {
        break missingId;
      }

      id = R.id.gameProverbView;
      GameProverbView gameProverbView = rootView.findViewById(id);
      if (gameProverbView == null) {
        break missingId;
      }

      id = R.id.gameSingleView;
      GameSingleElectionView gameSingleView = rootView.findViewById(id);
      if (gameSingleView == null) {
        break missingId;
      }

      id = R.id.gameOpenDoorView;
      GameOpenDoorView gameOpenDoorView = rootView.findViewById(id);
      if (gameOpenDoorView == null) {
        break missingId;
      }

      id = R.id.gameMoveGoldView;
      GameMoveGoldView gameMoveGoldView = rootView.findViewById(id);
      if (gameMoveGoldView == null) {
        break missingId;
      }

      // This is the root itself rather than a looked-up child, so it can never be missing and is
      // the same object getRoot returns.
      RelativeLayout rlGameRootView = (RelativeLayout) rootView;

      // The cast requires the layout's root to be a RelativeLayout; any other root throws a
      // ClassCastException.
      return new ActivityGameThreeBinding((RelativeLayout) rootView, tvTitle, tvTitleSon, ivBack, ivGameModeCoinGift, gameProverbView, gameSingleView, gameOpenDoorView, gameMoveGoldView, rlGameRootView);
    }
    // Reached only through a break. It names the missing view in "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
