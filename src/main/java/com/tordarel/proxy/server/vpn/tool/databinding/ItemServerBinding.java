/*
 * Binds the item_server layout to a flag image and a checkable text view under a ConstraintLayout
 * root. inflate produces the view tree and passes the root to bind. bind resolves country and then
 * text by ID, and returns a binding only when both resolve. If either is absent, bind throws a
 * NullPointerException that names the missing ID, so callers never see a null field.
 */
package com.tordarel.proxy.server.vpn.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordarel.proxy.server.vpn.tool.R;

public final class ItemServerBinding implements ViewBinding {
  /**
   * Root view exposed through getRoot. bind casts its argument to ConstraintLayout, so a different
   * root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView country;

  /**
   * Typed as CheckedTextView, so the view found under R.id.text must be that type for the lookup
   * to succeed.
   */
  @NonNull
  public final CheckedTextView text;

  private ItemServerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView country,
      @NonNull CheckedTextView text) {
    this.rootView = rootView;
    this.country = country;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, the code adds the root
    // itself, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // country is checked before text, so if both are missing, only country is reported.
    missingId: {
      id = R.id.country;
      ImageView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.text;
      CheckedTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemServerBinding((ConstraintLayout) rootView, country, text);
    }
    // Example: if country is found and text is not, id equals R.id.text and the message ends in
    // id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
