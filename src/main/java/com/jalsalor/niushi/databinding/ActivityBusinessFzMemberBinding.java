/*
 * Declares the typed binding for activity_business_fz_member and the static ways to obtain one.
 * The inflate overloads build the views from that layout, and the bind overloads attach to views
 * already built from it. The non-deprecated overloads only add the default DataBindingComponent
 * and delegate to the deprecated ones, which call into ViewDataBinding. The concrete subclass
 * supplies the view field through the protected constructor.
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
 * Binding for activity_business_fz_member (the members of one group), whose only view with an id is the RecyclerView
 * "rvList".
 */
public abstract class ActivityBusinessFzMemberBinding extends ViewDataBinding {
  /**
   * Filled once, by the subclass constructor, with the view mapped for rv_list.
   */
  @NonNull
  public final RecyclerView rvList;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, passed straight to
   * ViewDataBinding.
   */
  protected ActivityBusinessFzMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  @NonNull
  public static ActivityBusinessFzMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the four-argument form is deprecated for callers.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessFzMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, and root also supplies
    // layout parameters.
    return ViewDataBinding.<ActivityBusinessFzMemberBinding>inflateInternal(inflater, R.layout.activity_business_fz_member, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent ViewGroup, so the root gets no layout parameters from one.
   */
  @NonNull
  public static ActivityBusinessFzMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBusinessFzMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the root view itself.
    return ViewDataBinding.<ActivityBusinessFzMemberBinding>inflateInternal(inflater, R.layout.activity_business_fz_member, null, false, component);
  }

  /**
   * Attaches to an existing view tree rather than inflating a new one.
   */
  public static ActivityBusinessFzMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBusinessFzMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the view was not inflated from activity_business_fz_member.
    return (ActivityBusinessFzMemberBinding)bind(component, view, R.layout.activity_business_fz_member);
  }
}
