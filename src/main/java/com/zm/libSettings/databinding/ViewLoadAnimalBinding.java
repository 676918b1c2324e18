/*
 * Binds the views of the load-animation layout: inflate builds the tree and passes it to bind,
 * which finds the circle image and both text views by id and keeps them, with the ConstraintLayout
 * root, in final fields. bind throws instead of returning when any of the three is absent, so
 * every instance holds all of them.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

/**
 * A view binding class for the view '@layout/view_load_animal.xml'.
 */
public final class ViewLoadAnimalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final AppCompatTextView tvPercent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewLoadAnimalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circle,
      @NonNull AppCompatTextView tvPercent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.circle = circle;
    this.tvPercent = tvPercent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadAnimalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadAnimalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attaching is done by
    // addView below, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.view_load_animal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadAnimalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Breaking out of this block skips the remaining lookups and lands on the throw; if tv_percent
    // is absent, id still equals R.id.tv_percent and the message ends with its name in
    // package:id/tv_percent form.
    missingId: {
      id = R.id.circle;
      ImageView circle = (ImageView) rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      AppCompatTextView tvPercent = (AppCompatTextView) rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ViewLoadAnimalBinding((ConstraintLayout) rootView, circle, tvPercent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
