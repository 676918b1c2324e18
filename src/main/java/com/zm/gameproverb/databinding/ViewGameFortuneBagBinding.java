/*
 * Binds the fortune bag layout. `inflate` adds the layout's children directly into a
 * caller-supplied parent, then hands that parent to `bind`. `bind` finds six child views by id and
 * stores them, with the root, in a holder whose fields cannot be reassigned. Because the parent
 * becomes the root, `getRoot` returns the caller's own ViewGroup, not a new view.
 */
package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

import java.util.Objects;

public final class ViewGameFortuneBagBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to `bind`; when the binding is built through `inflate`, this is
   * the parent ViewGroup itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flAnimLayout;

  @NonNull
  public final ImageView ivClickReceive;

  @NonNull
  public final ImageView ivFortuneBag;

  @NonNull
  public final ImageView ivGoldCount1;

  @NonNull
  public final ImageView ivGoldCount2;

  @NonNull
  public final LinearLayout llGoldCount;

  /**
   * Private, so instances come only from `bind`, after every view lookup has returned non-null.
   */
  private ViewGameFortuneBagBinding(@NonNull View rootView, @NonNull FrameLayout flAnimLayout,
      @NonNull ImageView ivClickReceive, @NonNull ImageView ivFortuneBag,
      @NonNull ImageView ivGoldCount1, @NonNull ImageView ivGoldCount2,
      @NonNull LinearLayout llGoldCount) {
    this.rootView = rootView;
    this.flAnimLayout = flAnimLayout;
    this.ivClickReceive = ivClickReceive;
    this.ivFortuneBag = ivFortuneBag;
    this.ivGoldCount1 = ivGoldCount1;
    this.ivGoldCount2 = ivGoldCount2;
    this.llGoldCount = llGoldCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameFortuneBagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflate call below attaches the layout's views to parent, so a null parent is rejected
    // here with a NullPointerException naming it.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this overload attaches the inflated views to parent, so `bind` then
    // searches parent and its descendants.
    inflater.inflate(R.layout.view_game_fortune_bag, parent);
    return ViewGameFortuneBagBinding.bind(parent);
  }

  @NonNull
  public static ViewGameFortuneBagBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.fl_anim_layout;
      FrameLayout flAnimLayout = rootView.findViewById(id);
      if (flAnimLayout == null) {
        break missingId;
      }

      id = R.id.iv_click_receive;
      ImageView ivClickReceive = rootView.findViewById(id);
      if (ivClickReceive == null) {
        break missingId;
      }

      id = R.id.iv_fortune_bag;
      ImageView ivFortuneBag = rootView.findViewById(id);
      if (ivFortuneBag == null) {
        break missingId;
      }

      id = R.id.iv_gold_count1;
      ImageView ivGoldCount1 = rootView.findViewById(id);
      if (ivGoldCount1 == null) {
        break missingId;
      }

      id = R.id.iv_gold_count2;
      ImageView ivGoldCount2 = rootView.findViewById(id);
      if (ivGoldCount2 == null) {
        break missingId;
      }

      id = R.id.ll_gold_count;
      LinearLayout llGoldCount = rootView.findViewById(id);
      if (llGoldCount == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type can serve as the root here.
      return new ViewGameFortuneBagBinding(rootView, flAnimLayout, ivClickReceive, ivFortuneBag,
          ivGoldCount1, ivGoldCount2, llGoldCount);
    }
    // `getResourceName` turns the int id into a readable resource name. For example, if only
    // `ll_gold_count` is absent, the first five lookups pass and the message names
    // `ll_gold_count`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
