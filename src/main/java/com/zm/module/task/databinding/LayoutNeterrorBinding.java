package com.zm.module.task.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the view '@layout/layout_neterror.xml'.
 */
public final class LayoutNeterrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNetError;

  private LayoutNeterrorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // The layout's root is itself the clNetError view, so both fields hold the same view.
    this.clNetError = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNeterrorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new LayoutNeterrorBinding((ConstraintLayout) rootView);
  }
}
