/*
 * Binds the no-help-ad dialog layout's main container, title image and two text views to typed
 * fields. Inflating hands the new root to bind, which resolves each child by id and stops at the
 * first one that is absent. The binding then only exposes the references.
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

public final class DialogNoHelpAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Not looked up by id: bind reuses the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView titleImage;

  @NonNull
  public final AppCompatTextView seeAdText;

  @NonNull
  public final AppCompatTextView titleText;

  private DialogNoHelpAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView titleImage, @NonNull AppCompatTextView seeAdText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rootLayout = rootLayout;
    this.titleImage = titleImage;
    this.seeAdText = seeAdText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoHelpAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params, so the root's layout_ attributes
    // are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoHelpAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, goes to bind. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_no_help_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoHelpAdBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to its id. The checks run clMain, ivTitle,
    // tvSeeAd, tvTitle, so when several are missing the earliest in that order is reported.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout mainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ivTitle;
      AppCompatImageView titleImage = (AppCompatImageView) rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.tvSeeAd;
      AppCompatTextView seeAdText = (AppCompatTextView) rootView.findViewById(id);
      if (seeAdText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogNoHelpAdBinding((ConstraintLayout) rootView, mainLayout, rootLayout,
          titleImage, seeAdText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
