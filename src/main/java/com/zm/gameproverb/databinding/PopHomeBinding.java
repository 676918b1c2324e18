/*
 * Binds a LinearLayout popup layout holding two SwitchCompat controls and their two labels to
 * typed fields. Inflating passes the new root to bind, which looks up the four ids in order and
 * throws on the first missing one. Only after that does it cast the root to build the binding.
 */
package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

public final class PopHomeBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; unlike the children, it has no public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat bgSoundSwitch;

  @NonNull
  public final SwitchCompat gameSoundSwitch;

  @NonNull
  public final AppCompatTextView bgSoundText;

  @NonNull
  public final AppCompatTextView gameSoundText;

  private PopHomeBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat bgSoundSwitch,
      @NonNull SwitchCompat gameSoundSwitch, @NonNull AppCompatTextView bgSoundText,
      @NonNull AppCompatTextView gameSoundText) {
    this.rootView = rootView;
    this.bgSoundSwitch = bgSoundSwitch;
    this.gameSoundSwitch = gameSoundSwitch;
    this.bgSoundText = bgSoundText;
    this.gameSoundText = gameSoundText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no layout params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done here rather than by the inflater so bind gets the inflated root. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.pop_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchBgSoundEffect;
      SwitchCompat bgSoundSwitch = (SwitchCompat) rootView.findViewById(id);
      if (bgSoundSwitch == null) {
        break missingId;
      }

      id = R.id.switchGameSoundEffect;
      SwitchCompat gameSoundSwitch = (SwitchCompat) rootView.findViewById(id);
      if (gameSoundSwitch == null) {
        break missingId;
      }

      id = R.id.tvBgSoundEffect;
      AppCompatTextView bgSoundText = (AppCompatTextView) rootView.findViewById(id);
      if (bgSoundText == null) {
        break missingId;
      }

      id = R.id.tvGameSoundEffect;
      AppCompatTextView gameSoundText = (AppCompatTextView) rootView.findViewById(id);
      if (gameSoundText == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout passes all four lookups
      // and then throws a ClassCastException.
      return new PopHomeBinding((LinearLayout) rootView, bgSoundSwitch, gameSoundSwitch,
          bgSoundText, gameSoundText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
