/*
 * Gathers eight views of the activity_kq_tj_record layout: the RadioGroup rgCalendar and three
 * RadioButtons, the RecyclerView rvList, the RefreshLayout srl, and the TextViews tvStartTime and
 * tvEndTime. Static factories inflate that layout or bind an existing view of it; overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated ones,
 * which name R.layout.activity_kq_tj_record.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.ui.cusView.RefreshLayout;

public abstract class ActivityKqTjRecordBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbWeek;

  @NonNull
  public final RadioGroup rgCalendar;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Typed as the app's RefreshLayout, so callers can use its own methods without a cast.
   */
  @NonNull
  public final RefreshLayout srl;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Views arrive in name order, not screen order, so a subclass must pass them in exactly this
   * sequence; swapping tvEndTime and tvStartTime would compile yet bind each field to the other
   * view.
   */
  protected ActivityKqTjRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbAll, RadioButton rbMonth, RadioButton rbWeek, RadioGroup rgCalendar,
      RecyclerView rvList, RefreshLayout srl, TextView tvEndTime, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbAll = rbAll;
    this.rbMonth = rbMonth;
    this.rbWeek = rbWeek;
    this.rgCalendar = rgCalendar;
    this.rvList = rvList;
    this.srl = srl;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @NonNull
  public static ActivityKqTjRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKqTjRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityKqTjRecordBinding>inflateInternal(inflater, R.layout.activity_kq_tj_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKqTjRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKqTjRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityKqTjRecordBinding>inflateInternal(inflater, R.layout.activity_kq_tj_record, null, false, component);
  }

  public static ActivityKqTjRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKqTjRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view produced from activity_kq_tj_record, the layout id given to
    // bind.
    return (ActivityKqTjRecordBinding)bind(component, view, R.layout.activity_kq_tj_record);
  }
}
