/*
 * Binds the layout_main screen, under a ConstraintLayout root, to twelve named views. These
 * include an ads container, images, buttons, a constraint Group, a SwitchBtn, a Toolbar and a
 * timer text. inflate builds the view tree and passes the root to bind. bind looks up each view by
 * ID in a fixed order and creates the binding only after all twelve are found. Resource IDs in
 * snake case map to camel-case fields; for example, btn_close fills btnClose. The first lookup
 * that fails throws a NullPointerException naming its ID, so every field of a returned binding is
 * non-null.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordarel.proxy.server.vpn.tool.R;
import com.tordarel.proxy.server.vpn.tool.ui.SwitchBtn;

public final class LayoutMainBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts its argument to ConstraintLayout, so any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final ImageView bg;

  /**
   * Declared as plain View, so any view type under R.id.bottom satisfies the lookup.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnGuide;

  @NonNull
  public final ImageView btnSpeed;

  /**
   * A constraint Group found by ID like the other views, so group_layer must also be present in
   * the layout for bind to succeed.
   */
  @NonNull
  public final Group groupLayer;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView serverBtn;

  /**
   * The field type is SwitchBtn, so the view with ID switchs must be of that type when bind looks
   * it up.
   */
  @NonNull
  public final SwitchBtn switchs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTimer;

  private LayoutMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout ads,
      @NonNull ImageView bg, @NonNull View bottom, @NonNull ImageView btnClose,
      @NonNull ImageView btnGuide, @NonNull ImageView btnSpeed, @NonNull Group groupLayer,
      @NonNull ImageView iv, @NonNull TextView serverBtn, @NonNull SwitchBtn switchs,
      @NonNull Toolbar toolbar, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.ads = ads;
    this.bg = bg;
    this.bottom = bottom;
    this.btnClose = btnClose;
    this.btnGuide = btnGuide;
    this.btnSpeed = btnSpeed;
    this.groupLayer = groupLayer;
    this.iv = iv;
    this.serverBtn = serverBtn;
    this.switchs = switchs;
    this.toolbar = toolbar;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; the attach step below calls addView on parent directly, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The twelve lookups run in this order and stop at the first failure, so only one missing view
    // is reported per call, even when several are absent.
    missingId: {
      id = R.id.ads;
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // From here the IDs use underscores while the fields do not, so renaming an ID in the layout
      // means editing this line as well as its field.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_guide;
      ImageView btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      ImageView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      // Example: if every view from ads through btn_speed is found but group_layer is not, the
      // break leaves id as R.id.group_layer and the lookups after it never run.
      id = R.id.group_layer;
      Group groupLayer = ViewBindings.findChildViewById(rootView, id);
      if (groupLayer == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.server_btn;
      TextView serverBtn = ViewBindings.findChildViewById(rootView, id);
      if (serverBtn == null) {
        break missingId;
      }

      id = R.id.switchs;
      SwitchBtn switchs = ViewBindings.findChildViewById(rootView, id);
      if (switchs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      return new LayoutMainBinding((ConstraintLayout) rootView, ads, bg, bottom, btnClose, btnGuide,
          btnSpeed, groupLayer, iv, serverBtn, switchs, toolbar, tvTimer);
    }
    // id names the failed lookup, so in the group_layer case the message ends in id/group_layer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
