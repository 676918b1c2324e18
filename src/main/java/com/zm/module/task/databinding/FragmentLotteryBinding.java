/*
 * Binds the lottery screen layout: inflate builds the tree and passes it to bind, which collects
 * an ad frame, a top image, a lantern layout, toolbar views, a scroll view, a progress view and a
 * web view, plus a nested binding for the included network-error layout. The ConstraintLayout root
 * is stored twice, as rootView and rootLayout. Lookups run in field order and stop at the first
 * missing id, which bind reports in a NullPointerException, so a returned instance has every field
 * set.
 */
package com.zm.module.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zm.module.task.R;
import com.zm.module.task.component.view.ProgressView;

import component.AroundMoveFrameLayout;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * A view binding class for the view '@layout/fragment_lottery.xml'.
 */
public final class FragmentLotteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameAd;

  /**
   * Holds a LayoutNeterrorBinding built from the included view, not the view itself.
   */
  @NonNull
  public final LayoutNeterrorBinding includeNeterror;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final AroundMoveFrameLayout lanternLay;

  @NonNull
  public final TextView nameToolbar;

  @NonNull
  public final NestedScrollView nsvLottery;

  @NonNull
  public final ProgressView progressView;

  /**
   * Same object as rootView; bind assigns the root to it without any lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WVJBWebView webview;

  private FragmentLotteryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameAd,
      @NonNull LayoutNeterrorBinding includeNeterror, @NonNull AppCompatImageView ivTop,
      @NonNull AroundMoveFrameLayout lanternLay, @NonNull TextView nameToolbar,
      @NonNull NestedScrollView nsvLottery, @NonNull ProgressView progressView,
      @NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar, @NonNull WVJBWebView webview) {
    this.rootView = rootView;
    this.frameAd = frameAd;
    this.includeNeterror = includeNeterror;
    this.ivTop = ivTop;
    this.lanternLay = lanternLay;
    this.nameToolbar = nameToolbar;
    this.nsvLottery = nsvLottery;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without attaching;
    // the addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLotteryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.frame_ad;
      FrameLayout frameAd = (FrameLayout) rootView.findViewById(id);
      if (frameAd == null) {
        break missingId;
      }

      id = R.id.include_neterror;
      // Fetched as a plain View with no cast, since it is only handed to
      // LayoutNeterrorBinding.bind.
      View includeNeterror = rootView.findViewById(id);
      if (includeNeterror == null) {
        break missingId;
      }
      // The nested bind runs before iv_top is checked, so anything it throws for the included
      // layout surfaces ahead of a missing iv_top.
      LayoutNeterrorBinding binding_includeNeterror = LayoutNeterrorBinding.bind(includeNeterror);

      id = R.id.iv_top;
      AppCompatImageView ivTop = (AppCompatImageView) rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.lantern_lay;
      AroundMoveFrameLayout lanternLay = (AroundMoveFrameLayout) rootView.findViewById(id);
      if (lanternLay == null) {
        break missingId;
      }

      id = R.id.name_toolbar;
      TextView nameToolbar = (TextView) rootView.findViewById(id);
      if (nameToolbar == null) {
        break missingId;
      }

      id = R.id.nsv_lottery;
      NestedScrollView nsvLottery = (NestedScrollView) rootView.findViewById(id);
      if (nsvLottery == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = (ProgressView) rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // No lookup here: the root itself fills rootLayout, so this step can neither fail nor change
      // id.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WVJBWebView webview = (WVJBWebView) rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so rootView and rootLayout end up as the
      // same object.
      return new FragmentLotteryBinding((ConstraintLayout) rootView, frameAd,
          binding_includeNeterror, ivTop, lanternLay, nameToolbar, nsvLottery, progressView,
          rootLayout, toolbar, webview);
    }
    // Reached only through a break; id then names the view that was not found, e.g. R.id.webview
    // when every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
