/*
 * Turns the profit-tips dialog layout into a holder of typed view references. Either inflate
 * method builds the view tree from R.layout.dialog_profit_tips and passes its root to bind. bind
 * looks up one image view and three text views by id and stores them, with the LinearLayoutCompat
 * root, in final fields. A binding is created only after every lookup has succeeded, so callers
 * get either a fully filled holder or an exception.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

/**
 * 收益提示弹框
 */
public final class DialogProfitTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView confirmText;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final AppCompatTextView titleText;

    private DialogProfitTipsBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView icon,
        @NonNull AppCompatTextView confirmText, @NonNull AppCompatTextView messageText,
        @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.icon = icon;
        this.confirmText = confirmText;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProfitTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProfitTipsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // that parent. It still returns the inflated root rather than the parent, and bind needs
        // that root. Attaching is done by hand below, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_profit_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProfitTipsBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break out of this labeled block leaves id
        // naming the first view not found. For example, if tv_msg is absent, icon and confirmText
        // are found, the third check breaks, and the error reports R.id.tv_msg.
        missingId: {
            id = R.id.iv_main;
            AppCompatImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_ikonw;
            AppCompatTextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            AppCompatTextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new DialogProfitTipsBinding((LinearLayoutCompat) rootView, icon, confirmText,
                messageText, titleText);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // shows a readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
