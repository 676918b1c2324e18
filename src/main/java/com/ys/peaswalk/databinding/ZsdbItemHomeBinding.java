/*
 * Connects one home list row layout, R.layout.zsdb_item_home, to five typed text views. inflate
 * builds the row, optionally adds it to a parent by hand, and passes the root to bind. bind finds
 * each id in a fixed order and either returns a complete binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

/**
 * Every field is final and non-null once built, so code that uses the row can read the views
 * directly without null checks.
 */
public final class ZsdbItemHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvAddressDetail;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvItemTitle;

  @NonNull
  public final AppCompatTextView tvLeft;

  @NonNull
  public final AppCompatTextView tvRight;

  private ZsdbItemHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvAddressDetail, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvItemTitle, @NonNull AppCompatTextView tvLeft,
      @NonNull AppCompatTextView tvRight) {
    this.rootView = rootView;
    this.tvAddressDetail = tvAddressDetail;
    this.tvCopy = tvCopy;
    this.tvItemTitle = tvItemTitle;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZsdbItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZsdbItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root is returned instead of the parent. Adapters usually
    // pass their parent with attachToParent false, because the list adds the row itself.
    View root = inflater.inflate(R.layout.zsdb_item_home, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZsdbItemHomeBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the id whose lookup returned null, so the message below names
    // that view. For example, a missing tv_copy is reported even when tv_left and tv_right are
    // missing too.
    missingId: {
      id = R.id.tv_address_detail;
      AppCompatTextView tvAddressDetail = rootView.findViewById(id);
      if (tvAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      AppCompatTextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_left;
      AppCompatTextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      AppCompatTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ZsdbItemHomeBinding((ConstraintLayout) rootView, tvAddressDetail, tvCopy,
          tvItemTitle, tvLeft, tvRight);
    }
    // Resolves the failing numeric id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
