/*
 * Abstract data-binding class for activity_aqm_gj_record. It exposes the binding of the included
 * card and the 2D map, and offers static inflate and bind factories. Each factory without a
 * component forwards to a deprecated overload with DataBindingUtil's default component. That
 * overload then inflates or binds the layout and returns the generated subclass.
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps2d.MapView;
import com.jalsalor.niushi.R;

/**
 * Base binding for activity_aqm_gj_record. inAqmInfo is the nested binding of the included
 * wearer's card, not a plain view.
 */
public abstract class ActivityAqmGjRecordBinding extends ViewDataBinding {
  /**
   * Typed as the include's own binding, so the card's views are reached through it rather than by
   * id here.
   */
  @NonNull
  public final IncludeUserAqmDetailBinding inAqmInfo;

  @NonNull
  public final MapView map;

  /**
   * The map is a 2D MapView, and its lifecycle calls are not driven by this binding. The host has
   * to forward them.
   */
  protected ActivityAqmGjRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeUserAqmDetailBinding inAqmInfo, MapView map) {
    // The superclass keeps the root and component; the local field count sets how many observables
    // the subclass can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.inAqmInfo = inAqmInfo;
    this.map = map;
  }

  @NonNull
  public static ActivityAqmGjRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the four-argument form is deprecated for callers.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAqmGjRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, and root also supplies
    // layout parameters.
    return ViewDataBinding.<ActivityAqmGjRecordBinding>inflateInternal(inflater, R.layout.activity_aqm_gj_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAqmGjRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAqmGjRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the root view itself.
    return ViewDataBinding.<ActivityAqmGjRecordBinding>inflateInternal(inflater, R.layout.activity_aqm_gj_record, null, false, component);
  }

  public static ActivityAqmGjRecordBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating one; use it when the layout was
    // inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAqmGjRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view was not inflated from activity_aqm_gj_record.
    return (ActivityAqmGjRecordBinding)bind(component, view, R.layout.activity_aqm_gj_record);
  }
}
