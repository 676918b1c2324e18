/*
 * Binds the proverb game layout, whose root is a NestedScrollView holding a board background
 * frame, a tip view and two RecyclerViews. Both `inflate` overloads build the view tree and pass
 * its root to `bind`. `bind` looks up the children by id and either returns the holder or throws,
 * naming the first absent view. The attach flag only decides whether the new root is added to the
 * parent afterwards.
 */
package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;
import com.zm.gameproverb.view.GameTipView;

public final class ViewGameProverbBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout flGameBoardBg;

  @NonNull
  public final GameTipView gtvProverb;

  @NonNull
  public final RecyclerView rvSelectIdiomBoard;

  @NonNull
  public final RecyclerView rvSelectIdiomFreeWord;

  private ViewGameProverbBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout flGameBoardBg, @NonNull GameTipView gtvProverb,
      @NonNull RecyclerView rvSelectIdiomBoard, @NonNull RecyclerView rvSelectIdiomFreeWord) {
    this.rootView = rootView;
    this.flGameBoardBg = flGameBoardBg;
    this.gtvProverb = gtvProverb;
    this.rvSelectIdiomBoard = rvSelectIdiomBoard;
    this.rvSelectIdiomFreeWord = rvSelectIdiomFreeWord;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameProverbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameProverbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it without
    // adding the view. The `addView` below does the attaching, so a true flag with a null parent
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.view_game_proverb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameProverbBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.flGameBoardBg;
      FrameLayout flGameBoardBg = rootView.findViewById(id);
      if (flGameBoardBg == null) {
        break missingId;
      }

      id = R.id.gtv_proverb;
      GameTipView gtvProverb = rootView.findViewById(id);
      if (gtvProverb == null) {
        break missingId;
      }

      id = R.id.rvSelectIdiomBoard;
      RecyclerView rvSelectIdiomBoard = rootView.findViewById(id);
      if (rvSelectIdiomBoard == null) {
        break missingId;
      }

      id = R.id.rv_select_idiom_free_word;
      RecyclerView rvSelectIdiomFreeWord = rootView.findViewById(id);
      if (rvSelectIdiomFreeWord == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView. Any other root type throws
      // ClassCastException, even when all four children exist.
      return new ViewGameProverbBinding((NestedScrollView) rootView, flGameBoardBg, gtvProverb,
          rvSelectIdiomBoard, rvSelectIdiomFreeWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
