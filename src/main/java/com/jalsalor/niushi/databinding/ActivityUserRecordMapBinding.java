/*
 * Exposes the single MapView of the activity_user_record_map layout through the map field, which
 * the protected constructor sets once. The inflate overloads inflate that layout, either under a
 * parent or detached. The bind overloads attach to a view that is already inflated. Overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.jalsalor.niushi.R;

public abstract class ActivityUserRecordMapBinding extends ViewDataBinding {
  /**
   * Only a reference to the MapView is kept; this class makes none of the MapView's lifecycle
   * calls.
   */
  @NonNull
  public final MapView map;

  protected ActivityUserRecordMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView map) {
    super(_bindingComponent, _root, _localFieldCount);
    this.map = map;
  }

  @NonNull
  public static ActivityUserRecordMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserRecordMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root, but root still supplies its
    // layout parameters.
    return ViewDataBinding.<ActivityUserRecordMapBinding>inflateInternal(inflater, R.layout.activity_user_record_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserRecordMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserRecordMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserRecordMapBinding>inflateInternal(inflater, R.layout.activity_user_record_map, null, false, component);
  }

  public static ActivityUserRecordMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserRecordMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses the existing view tree instead of inflating a new one; the cast assumes the view came
    // from activity_user_record_map.
    return (ActivityUserRecordMapBinding)bind(component, view, R.layout.activity_user_record_map);
  }
}
