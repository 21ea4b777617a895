/*
 * Holds direct references to the views of the activity_user_main layout: four RadioButtons in a
 * RadioGroup, a message-count TextView and a NoScrollViewPager. The static inflate and bind
 * methods are the entry points. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and delegates to the deprecated overload that names the
 * layout resource. ActivityUserMainBindingImpl calls the protected constructor and passes each
 * view from its mapped array, so the parameter order here must match what that subclass supplies.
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
import com.jalsalor.niushi.ui.cusView.NoScrollViewPager;

public abstract class ActivityUserMainBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbCenter;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbMessage;

  @NonNull
  public final RadioButton rbOrder;

  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final TextView tvMessageAmount;

  @NonNull
  public final NoScrollViewPager vpHome;

  /**
   * _localFieldCount is forwarded unchanged; ActivityUserMainBindingImpl passes 0 because none of
   * these views is observed.
   */
  protected ActivityUserMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbCenter, RadioButton rbHome, RadioButton rbMessage, RadioButton rbOrder,
      RadioGroup rgMenu, TextView tvMessageAmount, NoScrollViewPager vpHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbCenter = rbCenter;
    this.rbHome = rbHome;
    this.rbMessage = rbMessage;
    this.rbOrder = rbOrder;
    this.rgMenu = rgMenu;
    this.tvMessageAmount = tvMessageAmount;
    this.vpHome = vpHome;
  }

  @NonNull
  public static ActivityUserMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_user_main under root and returns the binding for that
    // layout. When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityUserMainBinding>inflateInternal(inflater, R.layout.activity_user_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent: root is null and attachToRoot is false, so the view comes back
    // detached.
    return ViewDataBinding.<ActivityUserMainBinding>inflateInternal(inflater, R.layout.activity_user_main, null, false, component);
  }

  public static ActivityUserMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating a new one; the cast relies on the
    // layout id passed in.
    return (ActivityUserMainBinding)bind(component, view, R.layout.activity_user_main);
  }
}
