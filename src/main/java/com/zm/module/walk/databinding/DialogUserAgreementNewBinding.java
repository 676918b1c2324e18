/*
 * Turns R.layout.dialog_user_agreement_new into a holder for its ConstraintLayout root, a
 * NestedScrollView and a DiscolorationTextView. inflate builds the tree and passes the root to
 * bind. bind finds the two children by id and throws if either is missing.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

import component.DiscolorationTextView;

/**
 * Holds four references, but rootView and containerLayout are always the same object.
 */
public final class DialogUserAgreementNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final NestedScrollView agreeScrollView;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final DiscolorationTextView privateContentText;

    private DialogUserAgreementNewBinding(@NonNull ConstraintLayout rootView,
        @NonNull NestedScrollView agreeScrollView, @NonNull ConstraintLayout containerLayout,
        @NonNull DiscolorationTextView privateContentText) {
        this.rootView = rootView;
        this.agreeScrollView = agreeScrollView;
        this.containerLayout = containerLayout;
        this.privateContentText = privateContentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserAgreementNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserAgreementNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_user_agreement_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserAgreementNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // nsvAgree is checked first; if both ids are missing, the error names this one.
            id = R.id.nsvAgree;
            NestedScrollView agreeScrollView = rootView.findViewById(id);
            if (agreeScrollView == null) {
                break missingId;
            }

            // No lookup is done here: the root itself serves as the container, so this step can't
            // break and leaves id unchanged. The cast runs before the next lookup, so a root that
            // is not a ConstraintLayout throws ClassCastException even if tv_private_content
            // exists.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.tv_private_content;
            DiscolorationTextView privateContentText = rootView.findViewById(id);
            if (privateContentText == null) {
                break missingId;
            }

            return new DialogUserAgreementNewBinding((ConstraintLayout) rootView,
                agreeScrollView, containerLayout, privateContentText);
        }
        // If tv_private_content is missing, id was last set to it, so the message names that id
        // rather than nsvAgree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
