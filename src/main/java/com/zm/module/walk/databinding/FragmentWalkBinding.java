/*
 * Holds typed references to the views of the fragment_walk layout, whose root must be a
 * NestedScrollView. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated root to bind, and both routes end in bind. bind looks up each required
 * child by id in a fixed order and hands them to the private constructor. The first id not found
 * stops the lookup and becomes a NullPointerException naming that resource, so a built instance
 * always has every field set, and the final references never change afterwards.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zm.common.ui.InfiniteIconPageIndicator;
import com.zm.common.ui.MyViewPager;
import com.zm.module.walk.R;
import com.zm.module.walk.component.DialCircleView;
import com.zm.module.walk.component.MyRecyclerView;

public final class FragmentWalkBinding implements ViewBinding {
  /**
   * Private and read only through getRoot; bind fills it with the same object it stores in
   * rootScroll.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final RecyclerView activityBanner;

  @NonNull
  public final ImageView activityCoin;

  @NonNull
  public final TextView activityCoinText;

  /**
   * Fields typed with module classes such as InfiniteIconPageIndicator, MyViewPager and
   * DialCircleView require the view under that id to be that class or a subclass.
   */
  @NonNull
  public final InfiniteIconPageIndicator activityIndicator;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final MyViewPager activityViewpager;

  @NonNull
  public final TextView btnWalkCoin;

  @NonNull
  public final LinearLayout card0;

  @NonNull
  public final DialCircleView circlePercentProgress;

  @NonNull
  public final TextView coin0;

  @NonNull
  public final TextView coin1;

  @NonNull
  public final TextView coin2;

  @NonNull
  public final TextView coin3;

  @NonNull
  public final TextView floatCoin0;

  @NonNull
  public final TextView floatCoin1;

  @NonNull
  public final TextView floatCoin2;

  @NonNull
  public final TextView floatCoin3;

  @NonNull
  public final ImageView imgHowMakeCoin;

  /**
   * Not found by id: bind casts the root itself into this field, so it is always the same object
   * getRoot returns.
   */
  @NonNull
  public final NestedScrollView rootScroll;

  @NonNull
  public final MyRecyclerView rvActivity;

  /**
   * A separate NestedScrollView looked up by R.id.sv_xy, unlike rootScroll, which is the layout
   * root itself.
   */
  @NonNull
  public final NestedScrollView svXy;

  @NonNull
  public final TextView todayBad;

  @NonNull
  public final TextView todayGood;

  @NonNull
  public final TextView todayText;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView txtHowMakeCoin;

  @NonNull
  public final TextView txtWalkNumber;

  @NonNull
  public final TextView txtWalkNumberTip;

  @NonNull
  public final TextView txtWalkToday;

  @NonNull
  public final ImageView walkBg;

  /**
   * Private, so instances come only from bind, which passes views only after checking each one is
   * non-null. The argument order must match bind's call exactly, since many parameters share the
   * type TextView and a swap would still compile.
   */
  private FragmentWalkBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull RecyclerView activityBanner,
      @NonNull ImageView activityCoin, @NonNull TextView activityCoinText,
      @NonNull InfiniteIconPageIndicator activityIndicator, @NonNull TextView activityTitle,
      @NonNull MyViewPager activityViewpager, @NonNull TextView btnWalkCoin,
      @NonNull LinearLayout card0, @NonNull DialCircleView circlePercentProgress,
      @NonNull TextView coin0, @NonNull TextView coin1, @NonNull TextView coin2,
      @NonNull TextView coin3, @NonNull TextView floatCoin0, @NonNull TextView floatCoin1,
      @NonNull TextView floatCoin2, @NonNull TextView floatCoin3,
      @NonNull ImageView imgHowMakeCoin, @NonNull NestedScrollView rootScroll,
      @NonNull MyRecyclerView rvActivity, @NonNull NestedScrollView svXy,
      @NonNull TextView todayBad, @NonNull TextView todayGood, @NonNull TextView todayText,
      @NonNull AppCompatTextView tvName, @NonNull TextView txtHowMakeCoin,
      @NonNull TextView txtWalkNumber, @NonNull TextView txtWalkNumberTip,
      @NonNull TextView txtWalkToday, @NonNull ImageView walkBg) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.activityBanner = activityBanner;
    this.activityCoin = activityCoin;
    this.activityCoinText = activityCoinText;
    this.activityIndicator = activityIndicator;
    this.activityTitle = activityTitle;
    this.activityViewpager = activityViewpager;
    this.btnWalkCoin = btnWalkCoin;
    this.card0 = card0;
    this.circlePercentProgress = circlePercentProgress;
    this.coin0 = coin0;
    this.coin1 = coin1;
    this.coin2 = coin2;
    this.coin3 = coin3;
    this.floatCoin0 = floatCoin0;
    this.floatCoin1 = floatCoin1;
    this.floatCoin2 = floatCoin2;
    this.floatCoin3 = floatCoin3;
    this.imgHowMakeCoin = imgHowMakeCoin;
    this.rootScroll = rootScroll;
    this.rvActivity = rvActivity;
    this.svXy = svXy;
    this.todayBad = todayBad;
    this.todayGood = todayGood;
    this.todayText = todayText;
    this.tvName = tvName;
    this.txtHowMakeCoin = txtHowMakeCoin;
    this.txtWalkNumber = txtWalkNumber;
    this.txtWalkNumberTip = txtWalkNumberTip;
    this.txtWalkToday = txtWalkToday;
    this.walkBg = walkBg;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView that is also exposed as rootScroll.
    return rootView;
  }

  @NonNull
  public static FragmentWalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but always false for
    // attaching, so inflate returns the layout root rather than parent; the root is then added by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_walk, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so a layout missing any required id fails here as well.
    return bind(root);
  }

  /**
   * Works on any already inflated view of this layout. rootView must be a NestedScrollView, or the
   * cast before the rv_activity lookup throws ClassCastException.
   */
  @NonNull
  public static FragmentWalkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so only one missing id is
    // reported even when several are absent; reaching the return means all of them were found.
    missingId: {
      id = R.id.action_layout;
      // findViewById searches rootView and its descendants, and its generic result is cast on
      // assignment, so a view of another class under this id throws ClassCastException rather than
      // breaking out.
      ConstraintLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.activity_banner;
      RecyclerView activityBanner = rootView.findViewById(id);
      if (activityBanner == null) {
        break missingId;
      }

      id = R.id.activity_coin;
      ImageView activityCoin = rootView.findViewById(id);
      if (activityCoin == null) {
        break missingId;
      }

      id = R.id.activity_coin_text;
      TextView activityCoinText = rootView.findViewById(id);
      if (activityCoinText == null) {
        break missingId;
      }

      id = R.id.activity_indicator;
      InfiniteIconPageIndicator activityIndicator = rootView.findViewById(id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.activity_title;
      TextView activityTitle = rootView.findViewById(id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.activity_viewpager;
      MyViewPager activityViewpager = rootView.findViewById(id);
      if (activityViewpager == null) {
        break missingId;
      }

      id = R.id.btn_walk_coin;
      TextView btnWalkCoin = rootView.findViewById(id);
      if (btnWalkCoin == null) {
        break missingId;
      }

      id = R.id.card_0;
      LinearLayout card0 = rootView.findViewById(id);
      if (card0 == null) {
        break missingId;
      }

      id = R.id.circle_percent_progress;
      DialCircleView circlePercentProgress = rootView.findViewById(id);
      if (circlePercentProgress == null) {
        break missingId;
      }

      id = R.id.coin0;
      TextView coin0 = rootView.findViewById(id);
      if (coin0 == null) {
        break missingId;
      }

      id = R.id.coin1;
      TextView coin1 = rootView.findViewById(id);
      if (coin1 == null) {
        break missingId;
      }

      id = R.id.coin2;
      TextView coin2 = rootView.findViewById(id);
      if (coin2 == null) {
        break missingId;
      }

      id = R.id.coin3;
      TextView coin3 = rootView.findViewById(id);
      if (coin3 == null) {
        break missingId;
      }

      id = R.id.float_coin0;
      TextView floatCoin0 = rootView.findViewById(id);
      if (floatCoin0 == null) {
        break missingId;
      }

      id = R.id.float_coin1;
      TextView floatCoin1 = rootView.findViewById(id);
      if (floatCoin1 == null) {
        break missingId;
      }

      id = R.id.float_coin2;
      TextView floatCoin2 = rootView.findViewById(id);
      if (floatCoin2 == null) {
        break missingId;
      }

      id = R.id.float_coin3;
      TextView floatCoin3 = rootView.findViewById(id);
      if (floatCoin3 == null) {
        break missingId;
      }

      id = R.id.img_how_make_coin;
      ImageView imgHowMakeCoin = rootView.findViewById(id);
      if (imgHowMakeCoin == null) {
        break missingId;
      }

      // No lookup here: the root itself fills rootScroll. If the layout root is not a
      // NestedScrollView, this cast fails with ClassCastException before any later id is checked.
      NestedScrollView rootScroll = (NestedScrollView) rootView;

      id = R.id.rv_activity;
      MyRecyclerView rvActivity = rootView.findViewById(id);
      if (rvActivity == null) {
        break missingId;
      }

      id = R.id.sv_xy;
      NestedScrollView svXy = rootView.findViewById(id);
      if (svXy == null) {
        break missingId;
      }

      id = R.id.today_bad;
      TextView todayBad = rootView.findViewById(id);
      if (todayBad == null) {
        break missingId;
      }

      id = R.id.today_good;
      TextView todayGood = rootView.findViewById(id);
      if (todayGood == null) {
        break missingId;
      }

      id = R.id.today_text;
      TextView todayText = rootView.findViewById(id);
      if (todayText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.txt_how_make_coin;
      TextView txtHowMakeCoin = rootView.findViewById(id);
      if (txtHowMakeCoin == null) {
        break missingId;
      }

      id = R.id.txt_walk_number;
      TextView txtWalkNumber = rootView.findViewById(id);
      if (txtWalkNumber == null) {
        break missingId;
      }

      id = R.id.txt_walk_number_tip;
      TextView txtWalkNumberTip = rootView.findViewById(id);
      if (txtWalkNumberTip == null) {
        break missingId;
      }

      id = R.id.txt_walk_today;
      TextView txtWalkToday = rootView.findViewById(id);
      if (txtWalkToday == null) {
        break missingId;
      }

      id = R.id.walk_bg;
      ImageView walkBg = rootView.findViewById(id);
      if (walkBg == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and rootScroll end up as the
      // same object.
      return new FragmentWalkBinding((NestedScrollView) rootView, actionLayout, activityBanner,
          activityCoin, activityCoinText, activityIndicator, activityTitle, activityViewpager,
          btnWalkCoin, card0, circlePercentProgress, coin0, coin1, coin2, coin3, floatCoin0,
          floatCoin1, floatCoin2, floatCoin3, imgHowMakeCoin, rootScroll, rvActivity, svXy,
          todayBad, todayGood, todayText, tvName, txtHowMakeCoin, txtWalkNumber, txtWalkNumberTip,
          txtWalkToday, walkBg);
    }
    // getResourceName turns the int id into its full package:type/entry name; for example, a
    // missing coin2 gives a name ending in id/coin2. It throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
