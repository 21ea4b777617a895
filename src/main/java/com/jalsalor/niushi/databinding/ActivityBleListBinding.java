/*
 * Abstract binding for activity_ble_list, exposing its RecyclerView and static factories. The
 * factories that take no component pass DataBindingUtil's default one to their deprecated
 * counterparts. Those counterparts inflate the layout through inflateInternal or bind an existing
 * view, then return the generated subclass.
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;

/**
 * Binding for activity_ble_list (the Bluetooth devices BleListActivity finds), whose only view with an id is the RecyclerView
 * "rvList".
 */
public abstract class ActivityBleListBinding extends ViewDataBinding {
  /**
   * Final and set once from the slot mapBindings filled, so it is the same view for the binding's
   * whole life.
   */
  @NonNull
  public final RecyclerView rvList;

  protected ActivityBleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList) {
    // The base class keeps the root view and component, and uses the field count to size its list
    // of observers.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  @NonNull
  public static ActivityBleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the four-argument form is deprecated for callers.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, and root also supplies
    // layout parameters.
    return ViewDataBinding.<ActivityBleListBinding>inflateInternal(inflater, R.layout.activity_ble_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the root view itself.
    return ViewDataBinding.<ActivityBleListBinding>inflateInternal(inflater, R.layout.activity_ble_list, null, false, component);
  }

  public static ActivityBleListBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated instead of creating a new one; it uses the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBleListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view was not inflated from activity_ble_list.
    return (ActivityBleListBinding)bind(component, view, R.layout.activity_ble_list);
  }
}
