/*
 * Holds handles for an item layout with one LinearLayout and five text views, all given once
 * through the constructor. Static helpers either inflate that layout or attach to a view already
 * inflated from it. The three-argument and one-argument inflate fill in the default component and
 * delegate to the overloads that call inflateInternal with R.layout.item_aqm_kq_tj. bind likewise
 * delegates to the base class with the same layout id.
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.R;

public abstract class ItemAqmKqTjBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llKg;

  @NonNull
  public final TextView tvCdDays;

  @NonNull
  public final TextView tvKgDays;

  @NonNull
  public final TextView tvQqDays;

  @NonNull
  public final TextView tvZcDays;

  @NonNull
  public final TextView tvZtDays;

  /**
   * Each widget argument is stored once in a final field, and a subclass supplies them from its
   * mapped view array.
   */
  protected ItemAqmKqTjBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llKg, TextView tvCdDays, TextView tvKgDays, TextView tvQqDays, TextView tvZcDays,
      TextView tvZtDays) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llKg = llKg;
    this.tvCdDays = tvCdDays;
    this.tvKgDays = tvKgDays;
    this.tvQqDays = tvQqDays;
    this.tvZcDays = tvZcDays;
    this.tvZtDays = tvZtDays;
  }

  @NonNull
  public static ItemAqmKqTjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAqmKqTjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only shapes the return type; the object actually created depends on the
    // layout id.
    return ViewDataBinding.<ItemAqmKqTjBinding>inflateInternal(inflater, R.layout.item_aqm_kq_tj, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAqmKqTjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAqmKqTjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and does not attach, leaving placement to the caller.
    return ViewDataBinding.<ItemAqmKqTjBinding>inflateInternal(inflater, R.layout.item_aqm_kq_tj, null, false, component);
  }

  public static ItemAqmKqTjBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAqmKqTjBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id so that the base class returns a binding of this type for
    // the view.
    return (ItemAqmKqTjBinding)bind(component, view, R.layout.item_aqm_kq_tj);
  }
}
