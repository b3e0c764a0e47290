/*
 * Binds activity_speed_result, exposing its ad container, toolbar and the download and upload text
 * views. inflate produces the view tree and passes it to bind. bind resolves each view by id
 * beneath the root and builds the binding only if all are present; otherwise it throws a
 * NullPointerException that names the first absent id. The binding holds plain references and does
 * no work after construction.
 */
package com.tordarel.proxy.server.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordarel.proxy.server.vpn.tool.R;

/**
 * Holds the four required views of activity_speed_result. The root must be a ConstraintLayout.
 */
public final class ActivitySpeedResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvUpload;

  private ActivitySpeedResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout ads,
      @NonNull Toolbar toolbar, @NonNull TextView tvDownload, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ads = ads;
    this.toolbar = toolbar;
    this.tvDownload = tvDownload;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the inflated layout's root even when attachToParent is true, because
    // attaching happens through addView rather than through the inflater.
    View root = inflater.inflate(R.layout.activity_speed_result, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedResultBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The search order is ads, toolbar, tvDownload, tvUpload. If only tvUpload is missing, three
    // lookups succeed, id becomes R.id.tvUpload, and the message reports it.
    missingId: {
      id = R.id.ads;
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new ActivitySpeedResultBinding((ConstraintLayout) rootView, ads, toolbar, tvDownload,
          tvUpload);
    }
    // Only the failure path reads Resources, turning the integer id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
