/*
 * Binds a word-display item layout, a FrameLayout root holding a word text and two plain views, to
 * typed fields. bind casts the root, then resolves the three ids in order and throws on the first
 * one missing.
 */
package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

public final class ItemSelectIdiomWordShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatTextView wordText;

  /**
   * Typed as plain View, so any view class under this id is accepted without a cast; the same goes
   * for wordTipsView.
   */
  @NonNull
  public final View wordView;

  @NonNull
  public final View wordTipsView;

  private ItemSelectIdiomWordShowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull AppCompatTextView wordText,
      @NonNull View wordView, @NonNull View wordTipsView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.wordText = wordText;
    this.wordView = wordView;
    this.wordTipsView = wordTipsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectIdiomWordShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectIdiomWordShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the inflated root is what reaches bind.
    // Attaching with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_select_idiom_word_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectIdiomWordShowBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a FrameLayout throws a ClassCastException even
    // when all three children exist.
    FrameLayout rootLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_select_idiom_word;
      AppCompatTextView wordText = (AppCompatTextView) rootView.findViewById(id);
      if (wordText == null) {
        break missingId;
      }

      id = R.id.v_select_idiom_word;
      View wordView = rootView.findViewById(id);
      if (wordView == null) {
        break missingId;
      }

      id = R.id.v_select_idiom_word_tips;
      View wordTipsView = rootView.findViewById(id);
      if (wordTipsView == null) {
        break missingId;
      }

      return new ItemSelectIdiomWordShowBinding((FrameLayout) rootView, rootLayout, wordText,
          wordView, wordTipsView);
    }
    // id is left on the first missing view in the order tv_select_idiom_word, v_select_idiom_word,
    // v_select_idiom_word_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
