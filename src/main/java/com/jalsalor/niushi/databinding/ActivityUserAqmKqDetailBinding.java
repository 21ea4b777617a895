/*
 * Gives typed access to the activity_user_aqm_kq_detail layout: a nested binding for an included
 * layout, a RecyclerView and a TextView. Callers use the static inflate or bind methods. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * Object-typed overloads, and only those name the layout resource.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;

public abstract class ActivityUserAqmKqDetailBinding extends ViewDataBinding {
  /**
   * This holds the included layout's binding, not a view. The included views are reached through
   * its own fields.
   */
  @NonNull
  public final IncludeUserAqmDetailBinding inAqmInfo;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSignTitle;

  /**
   * The subclass passes a local field count of 1, so the included binding can report its changes
   * back to this one.
   */
  protected ActivityUserAqmKqDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeUserAqmDetailBinding inAqmInfo, RecyclerView rvList,
      TextView tvSignTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inAqmInfo = inAqmInfo;
    this.rvList = rvList;
    this.tvSignTitle = tvSignTitle;
  }

  @NonNull
  public static ActivityUserAqmKqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivityUserAqmKqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root only if attachToRoot is true. Otherwise root only lends its
    // layout params.
    return ViewDataBinding.<ActivityUserAqmKqDetailBinding>inflateInternal(inflater, R.layout.activity_user_aqm_kq_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserAqmKqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivityUserAqmKqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches getRoot() itself.
    return ViewDataBinding.<ActivityUserAqmKqDetailBinding>inflateInternal(inflater, R.layout.activity_user_aqm_kq_detail, null, false, component);
  }

  public static ActivityUserAqmKqDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @Deprecated
  public static ActivityUserAqmKqDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding over a view of this layout that is already inflated.
    return (ActivityUserAqmKqDetailBinding)bind(component, view, R.layout.activity_user_aqm_kq_detail);
  }
}
