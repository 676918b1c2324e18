/*
 * Binds the two image views of the open-door animation layout. The layout is inflated directly
 * into a required parent, which then serves as the binding's root. If either view is absent,
 * binding fails with the missing id's name.
 */
package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

import java.util.Objects;

public final class ViewGameOpenDoorAnimBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRight;

  private ViewGameOpenDoorAnimBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageView ivRight) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameOpenDoorAnimBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, since `inflate` attaches the layout's views to it and `bind` then
    // treats it as the root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_game_open_door_anim, parent);
    return ViewGameOpenDoorAnimBinding.bind(parent);
  }

  @NonNull
  public static ViewGameOpenDoorAnimBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_left;
      AppCompatImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      // Reached only when `iv_left` was found. If `iv_right` is missing, id still holds
      // `R.id.iv_right` when the block is left, so the message names it.
      id = R.id.iv_right;
      AppCompatImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      return new ViewGameOpenDoorAnimBinding(rootView, ivLeft, ivRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
