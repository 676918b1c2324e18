/*
 * Binds fragment_task_active_v2 with the same children and lookup order as
 * FragmentTaskActiveBinding: app bar, progress view and webviewReal under a CoordinatorLayout
 * root. bind checks each id in turn and throws a NullPointerException with the first missing one's
 * resource name, so a returned binding never holds a null view.
 */
package com.zm.module.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zm.module.task.R;
import com.zm.module.task.component.view.ProgressView;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * A view binding class for the view '@layout/fragment_task_active_v2.xml'.
 */
public final class FragmentTaskActiveV2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressView progressView;

  /**
   * Same object as rootView, filled from the root without a lookup.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final WVJBWebView webviewReal;

  private FragmentTaskActiveV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ProgressView progressView,
      @NonNull CoordinatorLayout rootLayout, @NonNull WVJBWebView webviewReal) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.webviewReal = webviewReal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskActiveV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskActiveV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the later addView attaches the root, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_task_active_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskActiveV2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // If app_bar and webview_real are both missing, the first break leaves id on R.id.app_bar, so
    // only that name reaches the message.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = (ProgressView) rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // A root of another type makes this cast throw ClassCastException before webview_real is
      // searched.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.webview_real;
      WVJBWebView webviewReal = (WVJBWebView) rootView.findViewById(id);
      if (webviewReal == null) {
        break missingId;
      }

      return new FragmentTaskActiveV2Binding((CoordinatorLayout) rootView, appBar, progressView,
          rootLayout, webviewReal);
    }
    // Reached only via a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
