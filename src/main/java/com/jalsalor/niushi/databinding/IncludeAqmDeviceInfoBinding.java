/*
 * Gives typed access to the three TextViews of the include_aqm_device_info layout: tvBattery,
 * tvIntent and tvWeather. Each is final and non-null once constructed. Callers get an instance
 * either by inflating that layout through the inflate overloads or by wrapping an inflated view
 * with bind. The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to their deprecated counterparts, which name the layout resource.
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

public abstract class IncludeAqmDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvIntent;

  @NonNull
  public final TextView tvWeather;

  protected IncludeAqmDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBattery, TextView tvIntent, TextView tvWeather) {
    // The superclass keeps the component, root and local field count; this class only stores the
    // view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBattery = tvBattery;
    this.tvIntent = tvIntent;
    this.tvWeather = tvWeather;
  }

  @NonNull
  public static IncludeAqmDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeAqmDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeAqmDeviceInfoBinding>inflateInternal(inflater, R.layout.include_aqm_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeAqmDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeAqmDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached and the root element's layout
    // attributes have no parent to apply against.
    return ViewDataBinding.<IncludeAqmDeviceInfoBinding>inflateInternal(inflater, R.layout.include_aqm_device_info, null, false, component);
  }

  public static IncludeAqmDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeAqmDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which layout the view is expected to come from; the result is cast
    // to this type.
    return (IncludeAqmDeviceInfoBinding)bind(component, view, R.layout.include_aqm_device_info);
  }
}
