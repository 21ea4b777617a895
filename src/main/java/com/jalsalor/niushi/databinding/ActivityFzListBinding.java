/*
 * Holds the RecyclerView rvList of the activity_fz_list layout and provides static factories to
 * inflate that layout or bind a view already inflated from it, each yielding this binding type.
 * Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones, which name R.layout.activity_fz_list.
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

public abstract class ActivityFzListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; rvList
   * is the list view located in the tree by that subclass.
   */
  protected ActivityFzListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  @NonNull
  public static ActivityFzListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFzListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent for layout params; when attachToRoot is false the new view is not
    // added to it.
    return ViewDataBinding.<ActivityFzListBinding>inflateInternal(inflater, R.layout.activity_fz_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFzListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFzListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFzListBinding>inflateInternal(inflater, R.layout.activity_fz_list, null, false, component);
  }

  public static ActivityFzListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFzListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFzListBinding)bind(component, view, R.layout.activity_fz_list);
  }
}
