/*
 * Declares typed handles for the include_user_aqm_detail layout: one image, four text views and a
 * nested binding for an included device-info layout, plus static factories. Each inflate overload
 * ends in inflateInternal with that layout. The overloads without a component argument fetch
 * DataBindingUtil's default component first. The two-argument forms use no parent and do not
 * attach. bind wraps a view that has already been inflated.
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.R;

public abstract class IncludeUserAqmDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final IncludeAqmDeviceInfoBinding inDevice;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  /**
   * Each handle is final and assigned once here, so it stays fixed for the life of the binding.
   */
  protected IncludeUserAqmDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPic, IncludeAqmDeviceInfoBinding inDevice, TextView tvDeviceId,
      TextView tvDeviceStatus, TextView tvMobile, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPic = imgPic;
    this.inDevice = inDevice;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
  }

  @NonNull
  public static IncludeUserAqmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The app-wide default component is passed on, and it is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeUserAqmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the returned root view is
    // not added to it.
    return ViewDataBinding.<IncludeUserAqmDetailBinding>inflateInternal(inflater, R.layout.include_user_aqm_detail, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeUserAqmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeUserAqmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attaching means the root view gets no parent layout params, so the
    // caller must add it to a container.
    return ViewDataBinding.<IncludeUserAqmDetailBinding>inflateInternal(inflater, R.layout.include_user_aqm_detail, null, false, component);
  }

  public static IncludeUserAqmDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeUserAqmDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for this view. The cast assumes
    // the view came from include_user_aqm_detail.
    return (IncludeUserAqmDetailBinding)bind(component, view, R.layout.include_user_aqm_detail);
  }
}
