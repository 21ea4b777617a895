/*
 * Gives typed access to the EditText and TextView of the activity_send_gb_to_user layout.
 * Instances come from the static inflate or bind methods. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() to the deprecated Object-typed overloads, and those
 * hand the layout id to the base class.
 */
package com.jalsalor.niushi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.R;

public abstract class ActivitySendGbToUserBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvSend;

  /**
   * The two views arrive already located by the subclass and are kept in final fields for the life
   * of the binding.
   */
  protected ActivitySendGbToUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.tvSend = tvSend;
  }

  @NonNull
  public static ActivitySendGbToUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivitySendGbToUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only provides
    // layout params.
    return ViewDataBinding.<ActivitySendGbToUserBinding>inflateInternal(inflater, R.layout.activity_send_gb_to_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySendGbToUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ActivitySendGbToUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout params come from the layout's own root and the caller
    // must attach getRoot().
    return ViewDataBinding.<ActivitySendGbToUserBinding>inflateInternal(inflater, R.layout.activity_send_gb_to_user, null, false, component);
  }

  public static ActivitySendGbToUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives {@link DataBindingComponent} instance as type Object instead of
   * type {@link DataBindingComponent}.
   */
  @Deprecated
  public static ActivitySendGbToUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding over an existing view tree of this layout instead of inflating a new one.
    return (ActivitySendGbToUserBinding)bind(component, view, R.layout.activity_send_gb_to_user);
  }
}
