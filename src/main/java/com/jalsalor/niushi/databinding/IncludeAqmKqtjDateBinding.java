/*
 * Holds the views of the include_aqm_kqtj_date layout: a nested ItemAqmKqTjBinding, a RadioGroup
 * with three RadioButtons, and start and end TextViews. IncludeAqmKqtjDateBindingImpl builds it
 * from a mapped view array and passes the nested binding along with the views.
 * ActivityUserKqtjBindingImpl receives an instance of this type as its inDateChoice child.
 * Instances come from the inflate overloads, which inflate the layout, or from the bind overloads,
 * which wrap an inflated view.
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.R;

public abstract class IncludeAqmKqtjDateBinding extends ViewDataBinding {
  /**
   * inTj is a binding, not a view; IncludeAqmKqtjDateBindingImpl registers it as a contained
   * binding and drives it through executeBindingsOn.
   */
  @NonNull
  public final ItemAqmKqTjBinding inTj;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbWeek;

  @NonNull
  public final RadioGroup rgCalendar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * The parameter order is fixed: IncludeAqmKqtjDateBindingImpl passes its array slots in exactly
   * this order, and several parameters share a type, so a swap would still compile.
   */
  protected IncludeAqmKqtjDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemAqmKqTjBinding inTj, RadioButton rbAll, RadioButton rbMonth, RadioButton rbWeek,
      RadioGroup rgCalendar, TextView tvEndTime, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inTj = inTj;
    this.rbAll = rbAll;
    this.rbMonth = rbMonth;
    this.rbWeek = rbWeek;
    this.rgCalendar = rgCalendar;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @NonNull
  public static IncludeAqmKqtjDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeAqmKqtjDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_aqm_kqtj_date under root and returns the binding for that layout.
    return ViewDataBinding.<IncludeAqmKqtjDateBinding>inflateInternal(inflater, R.layout.include_aqm_kqtj_date, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeAqmKqtjDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeAqmKqtjDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeAqmKqtjDateBinding>inflateInternal(inflater, R.layout.include_aqm_kqtj_date, null, false, component);
  }

  public static IncludeAqmKqtjDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeAqmKqtjDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree; the cast relies on the layout id matching this type.
    return (IncludeAqmKqtjDateBinding)bind(component, view, R.layout.include_aqm_kqtj_date);
  }
}
