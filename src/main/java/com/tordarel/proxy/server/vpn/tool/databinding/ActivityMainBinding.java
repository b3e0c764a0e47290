/*
 * Binds activity_main, whose root is the drawer itself, and builds child bindings for the two
 * included layouts so callers reach their views through layoutMain and layoutNav. inflate creates
 * the tree and hands it to bind. bind casts the root first, then finds each include below it and
 * passes it to that include's own bind before moving on.
 */
package com.tordarel.proxy.server.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordarel.proxy.server.vpn.tool.R;

/**
 * Holds activity_main: the DrawerLayout root and the bindings of its two includes.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The root itself, which carries the id drawer_layout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutMainBinding layoutMain;

  @NonNull
  public final LayoutNavBinding layoutNav;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutMainBinding layoutMain, @NonNull LayoutNavBinding layoutNav) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.layoutMain = layoutMain;
    this.layoutNav = layoutNav;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when both includes exist.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // An include's android:id replaces the id of the included layout's root.
      id = R.id.layout_main;
      View layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }
      // If LayoutMainBinding.bind throws, layout_nav is never looked up.
      LayoutMainBinding binding_layoutMain = LayoutMainBinding.bind(layoutMain);

      id = R.id.layout_nav;
      View layoutNav = ViewBindings.findChildViewById(rootView, id);
      if (layoutNav == null) {
        break missingId;
      }
      LayoutNavBinding binding_layoutNav = LayoutNavBinding.bind(layoutNav);

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_layoutMain,
          binding_layoutNav);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing include is reported by name, such as layout_nav, rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
