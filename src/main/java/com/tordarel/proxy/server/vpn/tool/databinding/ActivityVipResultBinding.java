/*
 * Binds activity_vip_result, with an ad container, one text button and a toolbar. Both inflate
 * overloads lead to bind. bind walks the three ids in turn and keeps the current one in id. It
 * either builds the binding from the found views or leaves the block and throws with the name of
 * the id it stopped on.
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
 * Holds the three required views of activity_vip_result. The root must be a ConstraintLayout.
 */
public final class ActivityVipResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final TextView btnSpeed;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVipResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout ads,
      @NonNull TextView btnSpeed, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ads = ads;
    this.btnSpeed = btnSpeed;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument inflate, parent is null and no attach happens; with a parent, the root
    // takes its params from it and addView attaches it.
    View root = inflater.inflate(R.layout.activity_vip_result, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipResultBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // A missing btnSpeed stops the walk before toolbar is searched, so each call reports at most
    // one missing id.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast only after all three lookups succeed.
      return new ActivityVipResultBinding((ConstraintLayout) rootView, ads, btnSpeed, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
