/*
 * Binds the layout_nav layout, whose root is a LinearLayout, to its policy, rate and share text
 * views. inflate creates the view tree and passes its root to bind. bind finds the three views by
 * ID in that order and returns a binding only when all of them exist. If any is absent, bind
 * throws a NullPointerException that names the first missing ID, so no field of a returned binding
 * is null.
 */
package com.tordarel.proxy.server.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordarel.proxy.server.vpn.tool.R;

public final class LayoutNavBinding implements ViewBinding {
  /**
   * Root exposed by getRoot. bind casts its argument to LinearLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView policy;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView share;

  private LayoutNavBinding(@NonNull LinearLayout rootView, @NonNull TextView policy,
      @NonNull TextView rate, @NonNull TextView share) {
    this.rootView = rootView;
    this.policy = policy;
    this.rate = rate;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the code below does so by hand, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // policy, rate and share are checked in that order, and the first one missing ends the search,
    // so later views are not looked up.
    missingId: {
      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      return new LayoutNavBinding((LinearLayout) rootView, policy, rate, share);
    }
    // Example: if policy and rate are found but share is not, id is R.id.share and the message
    // ends with id/share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
