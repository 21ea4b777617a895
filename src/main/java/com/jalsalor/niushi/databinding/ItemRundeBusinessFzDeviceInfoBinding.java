/*
 * Gives typed access to three text views of a device-info item layout and offers static entry
 * points for creating the binding. Each inflate path ends in inflateInternal with
 * R.layout.item_runde_business_fz_device_info. The overloads without a component argument first
 * look up DataBindingUtil's default component. bind reuses an existing view with the same layout
 * id. The widgets arrive through the protected constructor and never change afterward.
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.R;

public abstract class ItemRundeBusinessFzDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvName;

  /**
   * _localFieldCount is passed unchanged to the base class, which sizes its field-tracking storage
   * from it.
   */
  protected ItemRundeBusinessFzDeviceInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvDeviceId, TextView tvDeviceStatus, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemRundeBusinessFzDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is supplied here so that callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRundeBusinessFzDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root. False uses root only for layout params,
    // and root may be null.
    return ViewDataBinding.<ItemRundeBusinessFzDeviceInfoBinding>inflateInternal(inflater, R.layout.item_runde_business_fz_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRundeBusinessFzDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRundeBusinessFzDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller decides where the root view goes.
    return ViewDataBinding.<ItemRundeBusinessFzDeviceInfoBinding>inflateInternal(inflater, R.layout.item_runde_business_fz_device_info, null, false, component);
  }

  public static ItemRundeBusinessFzDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRundeBusinessFzDeviceInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id must match the view's layout for the cast to this type to hold.
    return (ItemRundeBusinessFzDeviceInfoBinding)bind(component, view, R.layout.item_runde_business_fz_device_info);
  }
}
