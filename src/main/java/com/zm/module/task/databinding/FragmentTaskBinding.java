/*
 * Binds the fragment_task layout with a CoordinatorLayout root, an app bar, a toolbar and its name
 * text, a progress view and a web view. inflate produces the tree and bind resolves each child by
 * id in field order; the root is also kept as rootLayout. The first id that findViewById cannot
 * resolve stops binding with a NullPointerException carrying that id's resource name.
 */
package com.zm.module.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zm.module.task.R;
import com.zm.module.task.component.view.ProgressView;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * A view binding class for the view '@layout/fragment_task.xml'.
 */
public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView nameToolbar;

  @NonNull
  public final ProgressView progressView;

  /**
   * Refers to the root itself, the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WVJBWebView webview;

  private FragmentTaskBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView nameToolbar, @NonNull ProgressView progressView,
      @NonNull CoordinatorLayout rootLayout, @NonNull Toolbar toolbar, @NonNull WVJBWebView webview
      ) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.nameToolbar = nameToolbar;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attachToRoot stays false; addView then attaches,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // id is reassigned before each search, so after a break it names the lookup that failed; a
    // missing name_toolbar, for example, skips progressView, toolbar and webview and reports
    // name_toolbar.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.name_toolbar;
      TextView nameToolbar = (TextView) rootView.findViewById(id);
      if (nameToolbar == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = (ProgressView) rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // Cast instead of a lookup; a root that is not a CoordinatorLayout throws ClassCastException
      // here.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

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

      // Each cast above throws ClassCastException when a view with the right id has another type,
      // so reaching this line means every field is present and of the declared type.
      return new FragmentTaskBinding((CoordinatorLayout) rootView, appBar, nameToolbar,
          progressView, rootLayout, toolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
