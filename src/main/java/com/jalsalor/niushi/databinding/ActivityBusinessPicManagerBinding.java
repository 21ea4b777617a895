/*
 * Declares the typed binding for activity_business_pic_manager and the static ways to obtain one.
 * The inflate overloads build the views from that layout, and the bind overloads attach to views
 * already built from it. The non-deprecated overloads only add the default DataBindingComponent
 * and delegate to the deprecated ones, which call into ViewDataBinding. The concrete subclass
 * supplies the included binding through the protected constructor.
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.R;

/**
 * Binding for activity_business_pic_manager, whose only view with an id is the included
 * view_list binding "in".
 */
public abstract class ActivityBusinessPicManagerBinding extends ViewDataBinding {
  /**
   * The binding of the included view_list layout, filled once by the subclass; the included views
   * are reached through it.
   */
  @NonNull
  public final ViewListBinding in;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, passed straight to
   * ViewDataBinding.
   */
  protected ActivityBusinessPicManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewListBinding in) {
    super(_bindingComponent, _root, _localFieldCount);
    this.in = in;
  }

  @NonNull
  public static ActivityBusinessPicManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the four-argument form is deprecated for callers.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessPicManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, and root also supplies
    // layout parameters.
    return ViewDataBinding.<ActivityBusinessPicManagerBinding>inflateInternal(inflater, R.layout.activity_business_pic_manager, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent ViewGroup, so the root gets no layout parameters from one.
   */
  @NonNull
  public static ActivityBusinessPicManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessPicManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the root view itself.
    return ViewDataBinding.<ActivityBusinessPicManagerBinding>inflateInternal(inflater, R.layout.activity_business_pic_manager, null, false, component);
  }

  /**
   * Attaches to an existing view tree rather than inflating a new one.
   */
  public static ActivityBusinessPicManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBusinessPicManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view was not inflated from activity_business_pic_manager.
    return (ActivityBusinessPicManagerBinding)bind(component, view, R.layout.activity_business_pic_manager);
  }
}
