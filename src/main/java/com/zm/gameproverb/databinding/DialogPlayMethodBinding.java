/*
 * Binds the play-method dialog layout, a FrameLayout root with a ConstraintLayout Group, a close
 * image, a Lottie animation view, text views and two plain line views, to typed fields. Either
 * inflate method builds the tree and passes its root to bind. bind checks nine required child ids
 * one after another and throws on the first one that is absent. The binding keeps no state beyond
 * these references.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zm.gameproverb.R;

public final class DialogPlayMethodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as the private root view; bind takes it from the root cast, not from an id
   * lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * A ConstraintLayout Group, which changes the visibility of the views it references rather than
   * drawing anything itself.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView leftText;

  @NonNull
  public final AppCompatTextView promText;

  @NonNull
  public final AppCompatTextView rightText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Typed only as View, so bind assigns it without a cast and accepts any view class under that
   * id; the same holds for verticalLineView.
   */
  @NonNull
  public final View horizontalLineView;

  @NonNull
  public final View verticalLineView;

  private DialogPlayMethodBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull Group bottomGroup,
      @NonNull AppCompatImageView closeImage, @NonNull LottieAnimationView lottieView,
      @NonNull AppCompatTextView leftText, @NonNull AppCompatTextView promText,
      @NonNull AppCompatTextView rightText, @NonNull AppCompatTextView titleText,
      @NonNull View horizontalLineView, @NonNull View verticalLineView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.bottomGroup = bottomGroup;
    this.closeImage = closeImage;
    this.lottieView = lottieView;
    this.leftText = leftText;
    this.promText = promText;
    this.rightText = rightText;
    this.titleText = titleText;
    this.horizontalLineView = horizontalLineView;
    this.verticalLineView = verticalLineView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root matching layout params, while attachToRoot false
    // keeps the root, not the parent, as the returned view. Attaching with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_play_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a FrameLayout throws a ClassCastException
      // before any id is searched.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.groupBottom;
      Group bottomGroup = (Group) rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeImage = (AppCompatImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.lav;
      // The cast needs the Lottie library's LottieAnimationView class, so another view type under
      // lav fails here with a ClassCastException.
      LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      AppCompatTextView leftText = (AppCompatTextView) rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.tv_prom;
      AppCompatTextView promText = (AppCompatTextView) rootView.findViewById(id);
      if (promText == null) {
        break missingId;
      }

      id = R.id.tvRight;
      AppCompatTextView rightText = (AppCompatTextView) rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewLineHor;
      View horizontalLineView = rootView.findViewById(id);
      if (horizontalLineView == null) {
        break missingId;
      }

      id = R.id.viewLineVel;
      View verticalLineView = rootView.findViewById(id);
      if (verticalLineView == null) {
        break missingId;
      }

      return new DialogPlayMethodBinding((FrameLayout) rootView, rootLayout, bottomGroup,
          closeImage, lottieView, leftText, promText, rightText, titleText, horizontalLineView,
          verticalLineView);
    }
    // id still holds the last id searched, which is the first one not found. The order runs from
    // groupBottom through viewLineVel, so when several are missing the earliest is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
