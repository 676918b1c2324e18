/*
 * Binds the active-task layout: a CoordinatorLayout root with an app bar, a progress view and a
 * web view stored as webviewReal. inflate creates the tree and hands it to bind, which looks each
 * child up by id and either returns a fully populated binding or throws a NullPointerException
 * naming the first id it could not find.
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
 * A view binding class for the view '@layout/fragment_task_active.xml'.
 */
public final class FragmentTaskActiveBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressView progressView;

  /**
   * Alias of rootView; bind assigns the root itself here.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final WVJBWebView webviewReal;

  private FragmentTaskActiveBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentTaskActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so only layout params come from the parent; addView attaches
    // afterwards and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_task_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskActiveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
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

      // Taken from the root with a cast rather than findViewById, so it cannot trigger the
      // missing-view path.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      // The looked-up id is webview_real, not webview; a layout offering only R.id.webview fails
      // here with webview_real in the message.
      id = R.id.webview_real;
      WVJBWebView webviewReal = (WVJBWebView) rootView.findViewById(id);
      if (webviewReal == null) {
        break missingId;
      }

      return new FragmentTaskActiveBinding((CoordinatorLayout) rootView, appBar, progressView,
          rootLayout, webviewReal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
