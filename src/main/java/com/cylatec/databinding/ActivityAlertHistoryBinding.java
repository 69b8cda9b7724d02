/*
 * Abstract data-binding class for the alert history layout that exposes the layout's toolbar view
 * and a bindable title. Its static inflate and bind overloads create or attach the binding for
 * R.layout.activity_alert_history. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads that take one, which do the work
 * through inflateInternal or bind.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class ActivityAlertHistoryBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected String mTitle;

  /**
   * Called by the concrete implementation with the toolbar it located in the inflated view tree;
   * _localFieldCount is the number of observable fields that implementation watches.
   */
  protected ActivityAlertHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the subclass, which stores the value in mTitle and schedules a rebind; getTitle
   * only reads mTitle.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ActivityAlertHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlertHistoryBinding>inflateInternal(inflater, R.layout.activity_alert_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlertHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlertHistoryBinding>inflateInternal(inflater, R.layout.activity_alert_history, null, false, component);
  }

  /**
   * Treats the given view as the root of the alert history layout and casts the resulting binding
   * to this type.
   */
  public static ActivityAlertHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlertHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlertHistoryBinding)bind(component, view, R.layout.activity_alert_history);
  }
}
