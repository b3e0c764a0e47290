/*
 * Binds the ad_big layout, whose root is a NativeAdView, and exposes the button, description,
 * icon, image and name views inside it. inflate builds the layout and forwards it to bind. bind
 * resolves all five ids below the root in a fixed order and only then constructs the binding. A
 * missing view aborts with a NullPointerException naming its id, and a root of another class fails
 * the cast at the end.
 */
package com.tordarel.proxy.server.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordarel.proxy.server.vpn.tool.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holds the five required views of ad_big. The root must be a NativeAdView.
 */
public final class AdBigBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private AdBigBinding(@NonNull NativeAdView rootView, @NonNull TextView btn,
      @NonNull TextView desc, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.btn = btn;
    this.desc = desc;
    this.icon = icon;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false lets the root take layout params from parent; the
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.ad_big, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdBigBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The order is btn, desc, icon, image, name. If icon and name are both absent, the walk stops
    // at icon, so the message names icon and name is never searched.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // getRoot returns this same NativeAdView, typed as such, so callers need no cast.
      return new AdBigBinding((NativeAdView) rootView, btn, desc, icon, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
