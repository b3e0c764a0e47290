/*
 * Gives typed access to the ad container, image and two text views of activity_process, checked
 * once when the binding is made. Both inflate paths end in bind. bind looks up each view beneath
 * the given root in a fixed order and stops at the first that is absent, reporting it by resource
 * name in a NullPointerException.
 */
package com.tordarel.proxy.server.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordarel.proxy.server.vpn.tool.R;

/**
 * Holds the four required views of activity_process. The root must be a ConstraintLayout.
 */
public final class ActivityProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv;

  private ActivityProcessBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout ads,
      @NonNull ImageView iv, @NonNull TextView title, @NonNull TextView tv) {
    this.rootView = rootView;
    this.ads = ads;
    this.iv = iv;
    this.title = title;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out with addView rather than by the inflater, but parent is still
    // passed so its layout params are generated for the root.
    View root = inflater.inflate(R.layout.activity_process, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The checks run in the order ads, iv, title, tv. With ads and iv present but title and tv
    // gone, id ends as R.id.title, and only that one is named.
    missingId: {
      id = R.id.ads;
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every lookup succeeds, so a missing view is reported
      // before a wrong root type would throw.
      return new ActivityProcessBinding((ConstraintLayout) rootView, ads, iv, title, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
