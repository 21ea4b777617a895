/*
 * Gives typed access to the activity_user_aqm_detail layout: a nested binding for an included
 * layout, a com.amap.api.maps2d MapView and three TextViews. Callers get instances from the static
 * inflate or bind methods. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated Object-typed overloads,
 * which pass the layout id to the base class.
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

import com.amap.api.maps2d.MapView;
import com.jalsalor.niushi.R;

public abstract class ActivityUserAqmDetailBinding extends ViewDataBinding {
  /**
   * This is a binding object rather than a view. The included layout's views are reached through
   * its own fields.
   */
  @NonNull
  public final IncludeUserAqmDetailBinding inAqmInfo;

  @NonNull
  public final MapView map;

  @NonNull
  public final TextView tvGb;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvVoice;

  /**
   * The subclass passes a local field count of 1, which reserves a slot through which changes in
   * inAqmInfo are reported.
   */
  protected ActivityUserAqmDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeUserAqmDetailBinding inAqmInfo, MapView map, TextView tvGb, TextView tvVideo,
      TextView tvVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inAqmInfo = inAqmInfo;
    this.map = map;
    this.tvGb = tvGb;
    this.tvVideo = tvVideo;
    this.tvVoice = tvVoice;
  }

  @NonNull
  public static ActivityUserAqmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivityUserAqmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and, if attachToRoot is true, adds it to root. Otherwise root only
    // provides layout params.
    return ViewDataBinding.<ActivityUserAqmDetailBinding>inflateInternal(inflater, R.layout.activity_user_aqm_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserAqmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivityUserAqmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add getRoot() to a container.
    return ViewDataBinding.<ActivityUserAqmDetailBinding>inflateInternal(inflater, R.layout.activity_user_aqm_detail, null, false, component);
  }

  public static ActivityUserAqmDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @Deprecated
  public static ActivityUserAqmDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view of this layout that is already inflated and casts the base result to this type.
    return (ActivityUserAqmDetailBinding)bind(component, view, R.layout.activity_user_aqm_detail);
  }
}
