/*
 * Binds a FrameLayout-rooted layout holding a QR code image, a QR code view, an invitation code
 * text and a scan text. inflate creates the tree and bind resolves the four children by id; the
 * root is stored both as rootView and container. If any child is missing, bind throws a
 * NullPointerException with that child's resource name.
 */
package com.zm.module.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.module.task.R;

/**
 * A view binding class for the view '@layout/layout_container.xml'.
 */
public final class LayoutContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Alias of rootView: bind assigns the root itself.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView invitationCode;

  @NonNull
  public final TextView tvScan;

  /**
   * Kept as a plain View; bind performs no cast for it.
   */
  @NonNull
  public final View qrCodeView;

  private LayoutContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView qrCodeImage, @NonNull TextView invitationCode, @NonNull TextView tvScan,
      @NonNull View qrCodeView) {
    this.rootView = rootView;
    this.container = container;
    this.qrCodeImage = qrCodeImage;
    this.invitationCode = invitationCode;
    this.tvScan = tvScan;
    this.qrCodeView = qrCodeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, attachment from the addView below; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContainerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Taken before any id is set; the cast throws ClassCastException if the root is not a
      // FrameLayout, and no lookup can fail here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.img_QRCode;
      ImageView qrCodeImage = (ImageView) rootView.findViewById(id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.invitation_code;
      TextView invitationCode = (TextView) rootView.findViewById(id);
      if (invitationCode == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = (TextView) rootView.findViewById(id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.v_QRCode;
      // No cast, so any view type carrying v_QRCode is accepted; only its absence stops binding.
      View qrCodeView = rootView.findViewById(id);
      if (qrCodeView == null) {
        break missingId;
      }

      return new LayoutContainerBinding((FrameLayout) rootView, container, qrCodeImage,
          invitationCode, tvScan, qrCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
