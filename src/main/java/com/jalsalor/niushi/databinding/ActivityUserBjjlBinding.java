/*
 * Gives typed access to the single RecyclerView of the activity_user_bjjl layout. Callers get an
 * instance from the static inflate or bind methods. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated Object-typed overloads,
 * which pass the layout id to the base class.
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

public abstract class ActivityUserBjjlBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  /**
   * The RecyclerView arrives already located by the subclass and is kept in a final field.
   */
  protected ActivityUserBjjlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  @NonNull
  public static ActivityUserBjjlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivityUserBjjlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout. If attachToRoot is true, the result is added to root. If it is false,
    // root only provides layout params.
    return ViewDataBinding.<ActivityUserBjjlBinding>inflateInternal(inflater, R.layout.activity_user_bjjl, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserBjjlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivityUserBjjlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add getRoot() to a container.
    return ViewDataBinding.<ActivityUserBjjlBinding>inflateInternal(inflater, R.layout.activity_user_bjjl, null, false, component);
  }

  public static ActivityUserBjjlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @Deprecated
  public static ActivityUserBjjlBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view of this layout that is already inflated instead of creating a new one.
    return (ActivityUserBjjlBinding)bind(component, view, R.layout.activity_user_bjjl);
  }
}
