/*
 * Turns the sign-in dialog layout R.layout.dialog_sign into a holder of typed references to its
 * ConstraintLayout root and twenty-nine views. These are a reminder switch and its text, an ad
 * container, a close icon, an AroundMoveFrameLayout, a sign container and text, and seven numbered
 * days, each with a container, a day text and a lock text. inflate builds the tree and hands its
 * root to bind, which searches every id in a fixed order. bind either returns a binding with all
 * references set or throws on the first missing one. All fields are final, so a binding never
 * changes after construction.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

import component.AroundMoveFrameLayout;

/**
 * 签到弹框
 */
public final class DialogSignBinding implements ViewBinding {
    /**
     * Top of the inflated tree, exposed only through getRoot; bind casts the view it is given to
     * ConstraintLayout before storing it here.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SwitchCompat remindCheckBox;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final AroundMoveFrameLayout lanternLayout;
    /**
     * This and the following day layouts, day texts and lock texts are numbered 1 to 7 to match
     * the ids ll_day1…ll_day7, tv_day1…tv_day7 and tv_lock1…tv_lock7. Field n of each group always
     * comes from the id ending in n, so code that walks the days by index can rely on the same
     * number across all three groups.
     */
    @NonNull
    public final ConstraintLayout day1Layout;
    @NonNull
    public final ConstraintLayout day2Layout;
    @NonNull
    public final ConstraintLayout day3Layout;
    @NonNull
    public final ConstraintLayout day4Layout;
    @NonNull
    public final ConstraintLayout day5Layout;
    @NonNull
    public final ConstraintLayout day6Layout;
    @NonNull
    public final ConstraintLayout day7Layout;
    @NonNull
    public final LinearLayoutCompat signLayout;
    @NonNull
    public final AppCompatTextView day1Text;
    @NonNull
    public final AppCompatTextView day2Text;
    @NonNull
    public final AppCompatTextView day3Text;
    @NonNull
    public final AppCompatTextView day4Text;
    @NonNull
    public final AppCompatTextView day5Text;
    @NonNull
    public final AppCompatTextView day6Text;
    @NonNull
    public final AppCompatTextView day7Text;
    @NonNull
    public final AppCompatTextView lock1Text;
    @NonNull
    public final AppCompatTextView lock2Text;
    @NonNull
    public final AppCompatTextView lock3Text;
    @NonNull
    public final AppCompatTextView lock4Text;
    @NonNull
    public final AppCompatTextView lock5Text;
    @NonNull
    public final AppCompatTextView lock6Text;
    @NonNull
    public final AppCompatTextView lock7Text;
    @NonNull
    public final AppCompatTextView remindText;
    @NonNull
    public final AppCompatTextView signText;

    private DialogSignBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat remindCheckBox,
        @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout adFrame,
        @NonNull AppCompatImageView closeIcon, @NonNull AroundMoveFrameLayout lanternLayout,
        @NonNull ConstraintLayout day1Layout, @NonNull ConstraintLayout day2Layout,
        @NonNull ConstraintLayout day3Layout, @NonNull ConstraintLayout day4Layout,
        @NonNull ConstraintLayout day5Layout, @NonNull ConstraintLayout day6Layout,
        @NonNull ConstraintLayout day7Layout, @NonNull LinearLayoutCompat signLayout,
        @NonNull AppCompatTextView day1Text, @NonNull AppCompatTextView day2Text,
        @NonNull AppCompatTextView day3Text, @NonNull AppCompatTextView day4Text,
        @NonNull AppCompatTextView day5Text, @NonNull AppCompatTextView day6Text,
        @NonNull AppCompatTextView day7Text, @NonNull AppCompatTextView lock1Text,
        @NonNull AppCompatTextView lock2Text, @NonNull AppCompatTextView lock3Text,
        @NonNull AppCompatTextView lock4Text, @NonNull AppCompatTextView lock5Text,
        @NonNull AppCompatTextView lock6Text, @NonNull AppCompatTextView lock7Text,
        @NonNull AppCompatTextView remindText, @NonNull AppCompatTextView signText) {
        this.rootView = rootView;
        this.remindCheckBox = remindCheckBox;
        this.rootLayout = rootLayout;
        this.adFrame = adFrame;
        this.closeIcon = closeIcon;
        this.lanternLayout = lanternLayout;
        this.day1Layout = day1Layout;
        this.day2Layout = day2Layout;
        this.day3Layout = day3Layout;
        this.day4Layout = day4Layout;
        this.day5Layout = day5Layout;
        this.day6Layout = day6Layout;
        this.day7Layout = day7Layout;
        this.signLayout = signLayout;
        this.day1Text = day1Text;
        this.day2Text = day2Text;
        this.day3Text = day3Text;
        this.day4Text = day4Text;
        this.day5Text = day5Text;
        this.day6Text = day6Text;
        this.day7Text = day7Text;
        this.lock1Text = lock1Text;
        this.lock2Text = lock2Text;
        this.lock3Text = lock3Text;
        this.lock4Text = lock4Text;
        this.lock5Text = lock5Text;
        this.lock6Text = lock6Text;
        this.lock7Text = lock7Text;
        this.remindText = remindText;
        this.signText = signText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSignBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers with no container: no parent is given, so the root gets no parent-specific
        // layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching is wanted. With true, LayoutInflater
        // returns the parent instead of the new root, and bind would then search from the wrong
        // view and cast it.
        View root = inflater.inflate(R.layout.dialog_sign, parent, false);
        if (attachToParent) {
            // parent is dereferenced only on this branch. A null parent is therefore accepted when
            // attachToParent is false, and fails with a NullPointerException when it is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSignBinding bind(@NonNull View rootView) {
        int id;
        // Control reaches the code after this block only through a break. A successful run always
        // leaves through the return at its end.
        missingId: {
            // Lookups run in a fixed order starting with cb_remindme. If several views are
            // missing, only the first one in this order is reported.
            id = R.id.cb_remindme;
            SwitchCompat remindCheckBox = rootView.findViewById(id);
            if (remindCheckBox == null) {
                break missingId;
            }

            // findViewById also tests rootView itself, so cl_root may match either the root or a
            // descendant. Either way the result must be a ConstraintLayout.
            id = R.id.cl_root;
            ConstraintLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.frame_ad;
            FrameLayout adFrame = rootView.findViewById(id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            // findViewById is generic, so the assignment casts the result to
            // AroundMoveFrameLayout. A view with this id but of another class throws
            // ClassCastException here rather than the missing-view error.
            id = R.id.lantern_lay;
            AroundMoveFrameLayout lanternLayout = rootView.findViewById(id);
            if (lanternLayout == null) {
                break missingId;
            }

            id = R.id.ll_day1;
            ConstraintLayout day1Layout = rootView.findViewById(id);
            if (day1Layout == null) {
                break missingId;
            }

            id = R.id.ll_day2;
            ConstraintLayout day2Layout = rootView.findViewById(id);
            if (day2Layout == null) {
                break missingId;
            }

            id = R.id.ll_day3;
            ConstraintLayout day3Layout = rootView.findViewById(id);
            if (day3Layout == null) {
                break missingId;
            }

            id = R.id.ll_day4;
            ConstraintLayout day4Layout = rootView.findViewById(id);
            if (day4Layout == null) {
                break missingId;
            }

            id = R.id.ll_day5;
            ConstraintLayout day5Layout = rootView.findViewById(id);
            if (day5Layout == null) {
                break missingId;
            }

            id = R.id.ll_day6;
            ConstraintLayout day6Layout = rootView.findViewById(id);
            if (day6Layout == null) {
                break missingId;
            }

            id = R.id.ll_day7;
            ConstraintLayout day7Layout = rootView.findViewById(id);
            if (day7Layout == null) {
                break missingId;
            }

            id = R.id.ll_sign;
            LinearLayoutCompat signLayout = rootView.findViewById(id);
            if (signLayout == null) {
                break missingId;
            }

            id = R.id.tv_day1;
            AppCompatTextView day1Text = rootView.findViewById(id);
            if (day1Text == null) {
                break missingId;
            }

            id = R.id.tv_day2;
            AppCompatTextView day2Text = rootView.findViewById(id);
            if (day2Text == null) {
                break missingId;
            }

            id = R.id.tv_day3;
            AppCompatTextView day3Text = rootView.findViewById(id);
            if (day3Text == null) {
                break missingId;
            }

            id = R.id.tv_day4;
            AppCompatTextView day4Text = rootView.findViewById(id);
            if (day4Text == null) {
                break missingId;
            }

            id = R.id.tv_day5;
            AppCompatTextView day5Text = rootView.findViewById(id);
            if (day5Text == null) {
                break missingId;
            }

            id = R.id.tv_day6;
            AppCompatTextView day6Text = rootView.findViewById(id);
            if (day6Text == null) {
                break missingId;
            }

            id = R.id.tv_day7;
            AppCompatTextView day7Text = rootView.findViewById(id);
            if (day7Text == null) {
                break missingId;
            }

            id = R.id.tv_lock1;
            AppCompatTextView lock1Text = rootView.findViewById(id);
            if (lock1Text == null) {
                break missingId;
            }

            id = R.id.tv_lock2;
            AppCompatTextView lock2Text = rootView.findViewById(id);
            if (lock2Text == null) {
                break missingId;
            }

            id = R.id.tv_lock3;
            AppCompatTextView lock3Text = rootView.findViewById(id);
            if (lock3Text == null) {
                break missingId;
            }

            id = R.id.tv_lock4;
            AppCompatTextView lock4Text = rootView.findViewById(id);
            if (lock4Text == null) {
                break missingId;
            }

            id = R.id.tv_lock5;
            AppCompatTextView lock5Text = rootView.findViewById(id);
            if (lock5Text == null) {
                break missingId;
            }

            id = R.id.tv_lock6;
            AppCompatTextView lock6Text = rootView.findViewById(id);
            if (lock6Text == null) {
                break missingId;
            }

            id = R.id.tv_lock7;
            AppCompatTextView lock7Text = rootView.findViewById(id);
            if (lock7Text == null) {
                break missingId;
            }

            id = R.id.tv_remindme;
            AppCompatTextView remindText = rootView.findViewById(id);
            if (remindText == null) {
                break missingId;
            }

            id = R.id.tv_sign;
            AppCompatTextView signText = rootView.findViewById(id);
            if (signText == null) {
                break missingId;
            }

            // Reached only after all twenty-nine lookups succeed. The cast then needs rootView to
            // be a ConstraintLayout, so a tree with every id present but a different root type
            // fails here with a ClassCastException.
            return new DialogSignBinding((ConstraintLayout) rootView, remindCheckBox, rootLayout,
                adFrame, closeIcon, lanternLayout, day1Layout, day2Layout, day3Layout, day4Layout,
                day5Layout, day6Layout, day7Layout, signLayout, day1Text, day2Text, day3Text,
                day4Text, day5Text, day6Text, day7Text, lock1Text, lock2Text, lock3Text, lock4Text,
                lock5Text, lock6Text, lock7Text, remindText, signText);
        }
        // Worked case: if tv_lock3 is absent, the first 22 lookups succeed (cb_remindme through
        // tv_lock2). The 23rd sets id to R.id.tv_lock3 and breaks, so the message ends with that
        // id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull return promise; callers see the
        // failure at bind time, not at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
