/*
 * Connects the project name row layout, R.layout.zsdb_item_project_name, to typed fields for its
 * image, containers, texts and two divider views. inflate builds the layout, optionally adds it to
 * a parent, and passes the root to bind. bind finds each id in a fixed order, and the first one
 * missing stops the search with a NullPointerException naming that id. When all views are found,
 * it builds the binding around a LinearLayout root.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

/**
 * The root and three of the fields are LinearLayouts. All fields are final, so a binding keeps the
 * same views for as long as it exists.
 */
public final class ZsdbItemProjectNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final LinearLayout llMark;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final AppCompatTextView tvMark;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * The two line views are typed as plain View, so only View methods such as setVisibility are
   * available on them without a cast.
   */
  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineTwo;

  private ZsdbItemProjectNameBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull LinearLayout llMark,
      @NonNull LinearLayout llOne, @NonNull LinearLayout llTwo, @NonNull AppCompatTextView tvMark,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvType,
      @NonNull View viewLineOne, @NonNull View viewLineTwo) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.llMark = llMark;
    this.llOne = llOne;
    this.llTwo = llTwo;
    this.tvMark = tvMark;
    this.tvName = tvName;
    this.tvType = tvType;
    this.viewLineOne = viewLineOne;
    this.viewLineTwo = viewLineTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZsdbItemProjectNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZsdbItemProjectNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself, and parent, when given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.zsdb_item_project_name, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZsdbItemProjectNameBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below with id left at the failing id, so the
    // search order from iv_delete to view_line_two decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.iv_delete;
      AppCompatImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_mark;
      LinearLayout llMark = rootView.findViewById(id);
      if (llMark == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = rootView.findViewById(id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_two;
      LinearLayout llTwo = rootView.findViewById(id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      AppCompatTextView tvMark = rootView.findViewById(id);
      if (tvMark == null) {
        break missingId;
      }

      // findViewById searches only this row's root and its descendants, so the id tv_name matches
      // this row's view even though other layouts use the same id.
      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_line_one;
      View viewLineOne = rootView.findViewById(id);
      if (viewLineOne == null) {
        break missingId;
      }

      id = R.id.view_line_two;
      View viewLineTwo = rootView.findViewById(id);
      if (viewLineTwo == null) {
        break missingId;
      }

      // This cast succeeds only when the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ZsdbItemProjectNameBinding((LinearLayout) rootView, ivDelete, llMark, llOne, llTwo,
          tvMark, tvName, tvType, viewLineOne, viewLineTwo);
    }
    // Turns the failing id into its package:type/entry name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
