/*
 * Connects the home fragment layout to typed view fields. The inflate methods build the view tree
 * from R.layout.zsdb_fragment_home and pass its root to bind. bind looks up each required id under
 * that root, one after another, and builds the binding only when every view is found. If any view
 * is absent, it throws a NullPointerException naming the first missing id. Callers then read the
 * public final fields or call getRoot to place the layout.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

/**
 * Each field is final and set once by the private constructor, so a caller can only get an
 * instance through inflate or bind, and every field is non-null.
 */
public final class ZsdbFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clName;

  @NonNull
  public final ConstraintLayout clWalk;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final AppCompatTextView tvAddressTitle;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvCountTitle;

  @NonNull
  public final AppCompatTextView tvDaka;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNameTitle;

  @NonNull
  public final AppCompatTextView tvPick1;

  @NonNull
  public final AppCompatTextView tvPick2;

  @NonNull
  public final AppCompatTextView tvPick3;

  @NonNull
  public final AppCompatTextView tvProject;

  @NonNull
  public final AppCompatTextView tvWalk;

  /**
   * Several parameters share the type AppCompatTextView, so swapping two arguments in the call
   * from bind would still compile but would bind the wrong views; keep the argument order matched
   * to this list.
   */
  private ZsdbFragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clName, @NonNull ConstraintLayout clWalk,
      @NonNull RecyclerView rvHome, @NonNull AppCompatTextView tvAddressTitle,
      @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvCountTitle,
      @NonNull AppCompatTextView tvDaka, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvNameTitle, @NonNull AppCompatTextView tvPick1,
      @NonNull AppCompatTextView tvPick2, @NonNull AppCompatTextView tvPick3,
      @NonNull AppCompatTextView tvProject, @NonNull AppCompatTextView tvWalk) {
    this.rootView = rootView;
    this.clName = clName;
    this.clWalk = clWalk;
    this.rvHome = rvHome;
    this.tvAddressTitle = tvAddressTitle;
    this.tvCount = tvCount;
    this.tvCountTitle = tvCountTitle;
    this.tvDaka = tvDaka;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.tvPick1 = tvPick1;
    this.tvPick2 = tvPick2;
    this.tvPick3 = tvPick3;
    this.tvProject = tvProject;
    this.tvWalk = tvWalk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top ConstraintLayout that bind received, which is the view to attach to a
    // container or return from a fragment.
    return rootView;
  }

  @NonNull
  public static ZsdbFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to create layout params from, so the root's
    // layout_* attributes from XML are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZsdbFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the layout root is returned instead of the
    // parent. A non-null parent still supplies matching layout params, and attaching is done below
    // by hand.
    View root = inflater.inflate(R.layout.zsdb_fragment_home, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZsdbFragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this labeled block to the throw below, and id still holds the
    // id that failed at that point.
    missingId: {
      // Lookups run in a fixed order and stop at the first null. For example, if cl_name exists
      // but both cl_walk and tv_count are absent, the break happens with id equal to R.id.cl_walk,
      // so only cl_walk is reported.
      id = R.id.cl_name;
      ConstraintLayout clName = rootView.findViewById(id);
      if (clName == null) {
        break missingId;
      }

      id = R.id.cl_walk;
      ConstraintLayout clWalk = rootView.findViewById(id);
      if (clWalk == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = rootView.findViewById(id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.tv_address_title;
      AppCompatTextView tvAddressTitle = rootView.findViewById(id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_title;
      AppCompatTextView tvCountTitle = rootView.findViewById(id);
      if (tvCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_daka;
      AppCompatTextView tvDaka = rootView.findViewById(id);
      if (tvDaka == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      AppCompatTextView tvNameTitle = rootView.findViewById(id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_pick1;
      AppCompatTextView tvPick1 = rootView.findViewById(id);
      if (tvPick1 == null) {
        break missingId;
      }

      id = R.id.tv_pick2;
      AppCompatTextView tvPick2 = rootView.findViewById(id);
      if (tvPick2 == null) {
        break missingId;
      }

      id = R.id.tv_pick3;
      AppCompatTextView tvPick3 = rootView.findViewById(id);
      if (tvPick3 == null) {
        break missingId;
      }

      id = R.id.tv_project;
      AppCompatTextView tvProject = rootView.findViewById(id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tv_walk;
      AppCompatTextView tvWalk = rootView.findViewById(id);
      if (tvWalk == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout; any other root type
      // fails here with ClassCastException even after every child was found.
      return new ZsdbFragmentHomeBinding((ConstraintLayout) rootView, clName, clWalk, rvHome,
          tvAddressTitle, tvCount, tvCountTitle, tvDaka, tvName, tvNameTitle, tvPick1, tvPick2,
          tvPick3, tvProject, tvWalk);
    }
    // getResourceName returns the full package:type/entry name of the failing id, so the message
    // points to the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
