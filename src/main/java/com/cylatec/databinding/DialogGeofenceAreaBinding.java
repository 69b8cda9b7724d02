/*
 * Declares the binding type for dialog_geofence_area: six views passed in by the subclass
 * constructor, and a bindable SwitchChangeListener that the subclass wires to clicks on the three
 * switches. The inflate overloads inflate R.layout.dialog_geofence_area through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.activity.GeoFencingActivity;

/**
 * Binding for dialog_geofence_area: the area title, three notification switches whose clicks go
 * to switchChangeListener, and the cancel and save buttons.
 */
public abstract class DialogGeofenceAreaBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  /**
   * The three switches share one click path; the listener tells them apart only by the view it
   * receives.
   */
  @NonNull
  public final SwitchCompat notifyOnEnter;

  @NonNull
  public final SwitchCompat notifyOnExit;

  @NonNull
  public final SwitchCompat notifyOnLocationMap;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView title;

  /**
   * null until set; the switches then have no click listener.
   */
  @Bindable
  protected GeoFencingActivity.SwitchChangeListener mSwitchChangeListener;

  /**
   * Each view is stored once and never reassigned. The subclass must pass its slots in this
   * parameter order.
   */
  protected DialogGeofenceAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, SwitchCompat notifyOnEnter, SwitchCompat notifyOnExit,
      SwitchCompat notifyOnLocationMap, Button save, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.notifyOnEnter = notifyOnEnter;
    this.notifyOnExit = notifyOnExit;
    this.notifyOnLocationMap = notifyOnLocationMap;
    this.save = save;
    this.title = title;
  }

  /**
   * Null is allowed. Once the next pass runs, null removes the click listeners from all three
   * switches.
   */
  public abstract void setSwitchChangeListener(
      @Nullable GeoFencingActivity.SwitchChangeListener switchChangeListener);

  /**
   * Returns the last value set. The switches pick it up only after the pending pass.
   */
  @Nullable
  public GeoFencingActivity.SwitchChangeListener getSwitchChangeListener() {
    return mSwitchChangeListener;
  }

  @NonNull
  public static DialogGeofenceAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGeofenceAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGeofenceAreaBinding>inflateInternal(inflater, R.layout.dialog_geofence_area, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGeofenceAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGeofenceAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no container layout parameters are applied.
    return ViewDataBinding.<DialogGeofenceAreaBinding>inflateInternal(inflater, R.layout.dialog_geofence_area, null, false, component);
  }

  public static DialogGeofenceAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGeofenceAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_geofence_area for the cast to hold; the layout id selects the
    // binding that is created.
    return (DialogGeofenceAreaBinding)bind(component, view, R.layout.dialog_geofence_area);
  }
}
