/*
 * Wraps activity_result with typed references to its ad container, toolbar, image, two buttons and
 * two text lines. inflate builds the tree from the layout and forwards it to bind, and bind can
 * also be used alone on a tree created elsewhere. Every field is resolved up front, so code using
 * the binding needs no null checks. A layout edit that drops or renames one of these ids shows up
 * as an exception at bind time rather than later.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordarel.proxy.server.vpn.tool.R;

/**
 * Holds the seven required views of activity_result. The root must be a ConstraintLayout.
 */
public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final TextView btnSpeed;

  @NonNull
  public final TextView btnVip;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private ActivityResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout ads,
      @NonNull TextView btnSpeed, @NonNull TextView btnVip, @NonNull ImageView iv,
      @NonNull Toolbar toolbar, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.ads = ads;
    this.btnSpeed = btnSpeed;
    this.btnVip = btnVip;
    this.iv = iv;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView means root is the layout's own
    // root, not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Seven lookups run in the order ads, btnSpeed, btnVip, iv, toolbar, tv1, tv2, and id is
    // reassigned before each, so after a break it names the view that failed. Each assignment also
    // fixes the Java type: a view with the right id but an unrelated class fails with
    // ClassCastException, not with the message below.
    missingId: {
      id = R.id.ads;
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.btnSpeed;
      TextView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btnVip;
      TextView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The root's type is checked only here, after every child lookup has succeeded.
      return new ActivityResultBinding((ConstraintLayout) rootView, ads, btnSpeed, btnVip, iv,
          toolbar, tv1, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
