/*
 * Binds the fragment_x5webviewpage layout: under a CoordinatorLayout root it holds an app bar, a
 * toolbar with a name text, a progress view and a ZmX5WebView. inflate builds the tree and bind
 * fills the fields by id lookups in declaration order, keeping the root also as rootLayout.
 * Binding succeeds only when every lookup finds a view; otherwise a NullPointerException names the
 * first id not found.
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
import com.zm.module.task.component.view.ZmX5WebView;

/**
 * A view binding class for the view '@layout/fragment_x5webviewpage.xml'.
 */
public final class FragmentX5webviewpageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView nameToolbar;

  @NonNull
  public final ProgressView progressView;

  /**
   * Same instance as rootView, set from the root without searching.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ZmX5WebView x5webview;

  private FragmentX5webviewpageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView nameToolbar,
      @NonNull ProgressView progressView, @NonNull CoordinatorLayout rootLayout,
      @NonNull Toolbar toolbar, @NonNull ZmX5WebView x5webview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.nameToolbar = nameToolbar;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.x5webview = x5webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentX5webviewpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentX5webviewpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes layout params; addView attaches the root
    // after inflation and fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_x5webviewpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentX5webviewpageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The web view here is looked up under R.id.x5webview and cast to ZmX5WebView, and it is the
    // last lookup, so its absence is reported only when every earlier view exists.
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

      // Root cast, no lookup: rootLayout cannot be the missing view.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.x5webview;
      ZmX5WebView x5webview = (ZmX5WebView) rootView.findViewById(id);
      if (x5webview == null) {
        break missingId;
      }

      return new FragmentX5webviewpageBinding((CoordinatorLayout) rootView, appBar, nameToolbar,
          progressView, rootLayout, toolbar, x5webview);
    }
    // Example: with only toolbar absent, id is R.id.toolbar here and the message ends with its
    // package:id/toolbar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
