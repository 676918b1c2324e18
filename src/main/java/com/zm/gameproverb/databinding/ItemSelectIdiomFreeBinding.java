/*
 * Binds a one-text item layout whose FrameLayout root holds the word text, so callers get both as
 * typed fields. Inflating hands the root to bind, which casts it and looks up the single required
 * id.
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

public final class ItemSelectIdiomFreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the private root view, taken from the root cast.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatTextView wordText;

  private ItemSelectIdiomFreeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull AppCompatTextView wordText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.wordText = wordText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectIdiomFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectIdiomFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so bind receives the inflated root. If attachToParent is true and
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_select_idiom_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectIdiomFreeBinding bind(@NonNull View rootView) {
    FrameLayout rootLayout = (FrameLayout) rootView;

    int id = R.id.tv_select_idiom_free_word;
    AppCompatTextView wordText = (AppCompatTextView) rootView.findViewById(id);
    // With only one required view there is no labeled block: the missing id is reported directly
    // by its resource name.
    if (wordText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemSelectIdiomFreeBinding((FrameLayout) rootView, rootLayout, wordText);
  }
}
