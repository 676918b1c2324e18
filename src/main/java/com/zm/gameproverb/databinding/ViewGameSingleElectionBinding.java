/*
 * Binds the single-choice game layout, whose LinearLayout root holds a tip view, a RecyclerView of
 * options and a content text view. `inflate` builds the tree detached and adds it to the parent
 * only when asked. `bind` then resolves each child by id in a fixed order.
 */
package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;
import com.zm.gameproverb.view.GameTipView;

public final class ViewGameSingleElectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GameTipView gtvLayout;

  @NonNull
  public final RecyclerView rvSingleOption;

  @NonNull
  public final TextView tvSingleContent;

  private ViewGameSingleElectionBinding(@NonNull LinearLayout rootView,
      @NonNull GameTipView gtvLayout, @NonNull RecyclerView rvSingleOption,
      @NonNull TextView tvSingleContent) {
    this.rootView = rootView;
    this.gtvLayout = gtvLayout;
    this.rvSingleOption = rvSingleOption;
    this.tvSingleContent = tvSingleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameSingleElectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameSingleElectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true `attachToParent` needs a non-null parent, because `parent.addView` is called on it in
    // that branch.
    View root = inflater.inflate(R.layout.view_game_single_election, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameSingleElectionBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.gtv_layout;
      GameTipView gtvLayout = rootView.findViewById(id);
      if (gtvLayout == null) {
        break missingId;
      }

      id = R.id.rv_single_option;
      RecyclerView rvSingleOption = rootView.findViewById(id);
      if (rvSingleOption == null) {
        break missingId;
      }

      id = R.id.tv_single_content;
      TextView tvSingleContent = rootView.findViewById(id);
      if (tvSingleContent == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or the cast throws ClassCastException. For example, a root
      // that is a FrameLayout, with all three children present, fails here rather than at the id
      // lookups.
      return new ViewGameSingleElectionBinding((LinearLayout) rootView, gtvLayout, rvSingleOption,
          tvSingleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
