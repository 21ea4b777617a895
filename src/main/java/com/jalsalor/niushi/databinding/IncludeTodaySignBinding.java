/*
 * Gives typed access to the eleven views of the include_today_sign layout. They form a sign-in
 * group and a sign-out group, each with a ConstraintLayout, address, status and time TextViews and
 * a point View, plus one title TextView. ActivityUserKqtjBindingImpl receives an instance of this
 * type as its inTodaySing child. The inflate overloads create one by inflating the layout, and the
 * bind overloads wrap a view that already exists; those without a component argument pass
 * DataBindingUtil.getDefaultComponent() on.
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.R;

public abstract class IncludeTodaySignBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSignin;

  @NonNull
  public final ConstraintLayout clSignout;

  @NonNull
  public final TextView tvSignTitle;

  @NonNull
  public final TextView tvSigninAddress;

  @NonNull
  public final TextView tvSigninStatus;

  @NonNull
  public final TextView tvSigninTime;

  @NonNull
  public final TextView tvSignoutAddress;

  @NonNull
  public final TextView tvSignoutStatus;

  @NonNull
  public final TextView tvSignoutTime;

  /**
   * vPointSignin and vPointSignout are typed as plain View, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View vPointSignin;

  @NonNull
  public final View vPointSignout;

  /**
   * Each reference is stored as given. Callers must keep this parameter order, since nine of the
   * parameters are TextViews or ConstraintLayouts and a swap would still compile.
   */
  protected IncludeTodaySignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSignin, ConstraintLayout clSignout, TextView tvSignTitle,
      TextView tvSigninAddress, TextView tvSigninStatus, TextView tvSigninTime,
      TextView tvSignoutAddress, TextView tvSignoutStatus, TextView tvSignoutTime, View vPointSignin,
      View vPointSignout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSignin = clSignin;
    this.clSignout = clSignout;
    this.tvSignTitle = tvSignTitle;
    this.tvSigninAddress = tvSigninAddress;
    this.tvSigninStatus = tvSigninStatus;
    this.tvSigninTime = tvSigninTime;
    this.tvSignoutAddress = tvSignoutAddress;
    this.tvSignoutStatus = tvSignoutStatus;
    this.tvSignoutTime = tvSignoutTime;
    this.vPointSignin = vPointSignin;
    this.vPointSignout = vPointSignout;
  }

  @NonNull
  public static IncludeTodaySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeTodaySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_today_sign, under root if one is given, and returns its binding.
    return ViewDataBinding.<IncludeTodaySignBinding>inflateInternal(inflater, R.layout.include_today_sign, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeTodaySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeTodaySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeTodaySignBinding>inflateInternal(inflater, R.layout.include_today_sign, null, false, component);
  }

  public static IncludeTodaySignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeTodaySignBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree instead of inflating one; the cast assumes the layout id matches
    // this type.
    return (IncludeTodaySignBinding)bind(component, view, R.layout.include_today_sign);
  }
}
