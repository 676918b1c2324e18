/*
 * Binds a RelativeLayout root holding one movable image view. `inflate` optionally attaches the
 * new root to the parent. `bind` exposes the root twice, through `getRoot` and as `container`.
 */
package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

public final class ViewGameToTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final RelativeLayout container;

  private ViewGameToTipsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMove,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.ivMove = ivMove;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameToTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameToTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here whatever the flag. A true flag with a null parent throws a
    // NullPointerException at `addView`.
    View root = inflater.inflate(R.layout.view_game_to_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameToTipsBinding bind(@NonNull View rootView) {
    // Looks up the child view; if it is missing, breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_move;
      // `iv_move` is the only required child, so it is the only id the failure message can name.
      ImageView ivMove = rootView.findViewById(id);
      if (ivMove == null) {
        break missingId;
      }

      // The root layout doubles as the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // container and rootView are the same object, so changes through either affect one layout. A
      // root that is not a RelativeLayout has already thrown ClassCastException at the container
      // cast.
      return new ViewGameToTipsBinding((RelativeLayout) rootView, ivMove, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
