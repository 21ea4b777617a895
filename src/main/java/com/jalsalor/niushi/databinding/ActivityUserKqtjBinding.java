/*
 * Gives typed access to the activity_user_kqtj layout: two nested bindings for included layouts
 * and one TextView. Callers use the static inflate or bind methods. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated Object-typed overloads,
 * and those hand the layout id to the base class.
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

public abstract class ActivityUserKqtjBinding extends ViewDataBinding {
  /**
   * This holds the binding of an included layout, not a view. Its views are reached through that
   * binding's fields.
   */
  @NonNull
  public final IncludeAqmKqtjDateBinding inDateChoice;

  /**
   * This is a second included binding, kept separate from inDateChoice.
   */
  @NonNull
  public final IncludeTodaySignBinding inTodaySing;

  @NonNull
  public final TextView tvWorkTime;

  /**
   * The two included bindings and the TextView come from the subclass and stay fixed in final
   * fields.
   */
  protected ActivityUserKqtjBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeAqmKqtjDateBinding inDateChoice, IncludeTodaySignBinding inTodaySing,
      TextView tvWorkTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inDateChoice = inDateChoice;
    this.inTodaySing = inTodaySing;
    this.tvWorkTime = tvWorkTime;
  }

  @NonNull
  public static ActivityUserKqtjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivityUserKqtjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated tree is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityUserKqtjBinding>inflateInternal(inflater, R.layout.activity_user_kqtj, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserKqtjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivityUserKqtjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityUserKqtjBinding>inflateInternal(inflater, R.layout.activity_user_kqtj, null, false, component);
  }

  public static ActivityUserKqtjBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @Deprecated
  public static ActivityUserKqtjBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding over a view of this layout that is already inflated and casts the base
    // result to this type.
    return (ActivityUserKqtjBinding)bind(component, view, R.layout.activity_user_kqtj);
  }
}
