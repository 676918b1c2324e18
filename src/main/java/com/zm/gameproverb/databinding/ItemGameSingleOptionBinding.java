/*
 * Binds a single-option item layout, a RelativeLayout root holding two image views and a text
 * view, to typed fields. bind checks the two images, casts the root, then checks the text,
 * throwing on the first id it cannot find.
 */
package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

public final class ItemGameSingleOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView correctImage;

  @NonNull
  public final ImageView statusImage;

  /**
   * The root view itself, not a child; bind fills it from a cast of the root.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView optionContentText;

  private ItemGameSingleOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView correctImage, @NonNull ImageView statusImage,
      @NonNull RelativeLayout rootLayout, @NonNull TextView optionContentText) {
    this.rootView = rootView;
    this.correctImage = correctImage;
    this.statusImage = statusImage;
    this.rootLayout = rootLayout;
    this.optionContentText = optionContentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSingleOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameSingleOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root. With attachToParent true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_game_single_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameSingleOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_correct;
      ImageView correctImage = (ImageView) rootView.findViewById(id);
      if (correctImage == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView statusImage = (ImageView) rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a RelativeLayout gets past both
      // image checks and then throws a ClassCastException before tv_option_content is searched.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_option_content;
      TextView optionContentText = (TextView) rootView.findViewById(id);
      if (optionContentText == null) {
        break missingId;
      }

      return new ItemGameSingleOptionBinding((RelativeLayout) rootView, correctImage, statusImage,
          rootLayout, optionContentText);
    }
    // id holds the first lookup that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
