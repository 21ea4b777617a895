/*
 * Holds the X5WebView web of the activity_call_browser layout and offers static ways to inflate
 * that layout or attach to an already inflated view, each returning this binding type. Every
 * overload without a component argument delegates to its deprecated twin with DataBindingUtil's
 * default component, and those call into ViewDataBinding with R.layout.activity_call_browser.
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
import com.jalsalor.niushi.wxapi.X5WebView;

public abstract class ActivityCallBrowserBinding extends ViewDataBinding {
  @NonNull
  public final X5WebView web;

  /**
   * Subclasses pass in the web view already found in the tree; the field is final, so it names the
   * same view for the binding's whole life.
   */
  protected ActivityCallBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      X5WebView web) {
    super(_bindingComponent, _root, _localFieldCount);
    this.web = web;
  }

  @NonNull
  public static ActivityCallBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCallBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCallBrowserBinding>inflateInternal(inflater, R.layout.activity_call_browser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCallBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCallBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated detached (null root, attachToRoot false), so the
    // caller must add the returned root view itself.
    return ViewDataBinding.<ActivityCallBrowserBinding>inflateInternal(inflater, R.layout.activity_call_browser, null, false, component);
  }

  public static ActivityCallBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCallBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCallBrowserBinding)bind(component, view, R.layout.activity_call_browser);
  }
}
