package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

/**
 * Typed view references for the activity_game_success layout; every field is non-null once bind returns.
 */
public final class ActivityGameSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCoinNumb;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnlock;

  @NonNull
  public final AppCompatTextView tvLevelOne;

  @NonNull
  public final AppCompatTextView tvLevelTwo;

  @NonNull
  public final ProgressBar pbStripeBg;

  @NonNull
  public final ConstraintLayout clGameInfo;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatTextView homeButton;

  private ActivityGameSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvCoinNumb, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUnlock, @NonNull AppCompatTextView tvLevelOne, @NonNull AppCompatTextView tvLevelTwo, @NonNull ProgressBar pbStripeBg, @NonNull ConstraintLayout clGameInfo, @NonNull AppCompatImageView closeImage, @NonNull AppCompatImageView backImage, @NonNull AppCompatTextView homeButton) {
    this.rootView = rootView;
    this.tvCoinNumb = tvCoinNumb;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
    this.tvLevelOne = tvLevelOne;
    this.tvLevelTwo = tvLevelTwo;
    this.pbStripeBg = pbStripeBg;
    this.clGameInfo = clGameInfo;
    this.closeImage = closeImage;
    this.backImage = backImage;
    this.homeButton = homeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML get no LayoutParams to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates detached and adds the view below. The returned view is then the layout
    // root, not the parent, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_game_success, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameSuccessBinding bind(@NonNull View rootView) {
    // This holds the id last looked up, so the error below names the first view that was not
    // found.
    int id;
    // Any missing view breaks out of this block to the throw, and no binding is built.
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

      id = R.id.tvUnlock;
      AppCompatTextView tvUnlock = rootView.findViewById(id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tvLevelOne;
      AppCompatTextView tvLevelOne = rootView.findViewById(id);
      if (tvLevelOne == null) {
        break missingId;
      }

      id = R.id.tvLevelTwo;
      AppCompatTextView tvLevelTwo = rootView.findViewById(id);
      if (tvLevelTwo == null) {
        break missingId;
      }

      id = R.id.pbStripeBg;
      ProgressBar pbStripeBg = rootView.findViewById(id);
      if (pbStripeBg == null) {
        break missingId;
      }

      id = R.id.clGameInfo;
      ConstraintLayout clGameInfo = rootView.findViewById(id);
      if (clGameInfo == null) {
        break missingId;
      }

      // The field names differ from the ids: closeImage is ivClose, backImage is ivBack,
      // homeButton is tvHome.
      id = R.id.ivClose;
      AppCompatImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.tvHome;
      AppCompatTextView homeButton = rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws a
      // ClassCastException.
      return new ActivityGameSuccessBinding((ConstraintLayout) rootView, tvCoinNumb, tvTitle, tvUnlock, tvLevelOne, tvLevelTwo, pbStripeBg, clGameInfo, closeImage, backImage, homeButton);
    }
    // Only reached when a view is missing. getResourceName gives the full "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
