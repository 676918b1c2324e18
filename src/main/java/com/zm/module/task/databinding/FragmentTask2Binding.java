/*
 * Binds the fragment_task2 layout, whose CoordinatorLayout root holds an app bar, a title text, a
 * toolbar, a progress view and a web view. inflate creates the tree and bind resolves each child
 * by id in field order, storing the root both as rootView and rootLayout. Any absent child ends
 * the lookups and raises a NullPointerException carrying that child's resource name.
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
 * A view binding class for the view '@layout/fragment_task2.xml'.
 */
public final class FragmentTask2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressView progressView;

  /**
   * Not looked up: bind assigns the root view itself, so it aliases rootView.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WVJBWebView webview;

  private FragmentTask2Binding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ProgressView progressView, @NonNull CoordinatorLayout rootLayout,
      @NonNull TextView textTitle, @NonNull Toolbar toolbar, @NonNull WVJBWebView webview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTask2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTask2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens through addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_task2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTask2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The order of lookups decides which id is reported: with both text_title and toolbar absent,
    // the break at text_title leaves id on R.id.text_title and toolbar is never searched.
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

      // Casting the root throws ClassCastException, not the missing-view exception, if the root is
      // not a CoordinatorLayout.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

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

      return new FragmentTask2Binding((CoordinatorLayout) rootView, appBar, progressView,
          rootLayout, textTitle, toolbar, webview);
    }
    // getResourceName turns the stored id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
