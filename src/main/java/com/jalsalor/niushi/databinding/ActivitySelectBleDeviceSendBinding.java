/*
 * Gives typed access to one EditText and four TextViews of the activity_select_ble_device_send
 * layout. A subclass supplies the views through the protected constructor, and callers get an
 * instance from the static inflate or bind methods. The shorter inflate overloads and the
 * one-argument bind pass DataBindingUtil.getDefaultComponent() on to the deprecated Object-typed
 * overloads. Only those deprecated overloads name the layout resource, so a change of layout id
 * touches only them.
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.R;

public abstract class ActivitySelectBleDeviceSendBinding extends ViewDataBinding {
  @NonNull
  public final EditText etWifiPwd;

  @NonNull
  public final TextView tvAlreadyWifi;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvSelectDevice;

  @NonNull
  public final TextView tvSendWifi;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The view arguments
   * are stored once in final fields and are never replaced.
   */
  protected ActivitySelectBleDeviceSendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etWifiPwd, TextView tvAlreadyWifi, TextView tvDeviceInfo,
      TextView tvSelectDevice, TextView tvSendWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etWifiPwd = etWifiPwd;
    this.tvAlreadyWifi = tvAlreadyWifi;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvSelectDevice = tvSelectDevice;
    this.tvSendWifi = tvSendWifi;
  }

  @NonNull
  public static ActivitySelectBleDeviceSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivitySelectBleDeviceSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. If attachToRoot is false, root
    // only supplies layout params and the new view is not added to it.
    return ViewDataBinding.<ActivitySelectBleDeviceSendBinding>inflateInternal(inflater, R.layout.activity_select_ble_device_send, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectBleDeviceSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivitySelectBleDeviceSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ActivitySelectBleDeviceSendBinding>inflateInternal(inflater, R.layout.activity_select_ble_device_send, null, false, component);
  }

  public static ActivitySelectBleDeviceSendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @Deprecated
  public static ActivitySelectBleDeviceSendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view of this layout that is already inflated instead of inflating a new one, and
    // casts the base class result to this type.
    return (ActivitySelectBleDeviceSendBinding)bind(component, view, R.layout.activity_select_ble_device_send);
  }
}
