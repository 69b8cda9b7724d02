/*
 * Holds typed references to the eleven views of the history filter bar and seven bindable values:
 * three selection flags and four icon drawables. Instances come from the static inflate and bind
 * methods, which go through ViewDataBinding with R.layout.layout_history_filter_bar. Callers
 * supply state through the abstract setters. LayoutHistoryFilterBarBindingImpl implements each
 * setter by storing the value, marking a dirty bit and requesting a rebind. The getters only
 * return the stored field, so they report what was last set rather than what the views show before
 * the next binding pass.
 */
package com.cylatec.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class LayoutHistoryFilterBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView crossImage;

  @NonNull
  public final FrameLayout filterCancelBtn;

  @NonNull
  public final TextView filterSingleDate;

  @NonNull
  public final TextView fromDateText;

  @NonNull
  public final ImageView ivCalenderButton;

  @NonNull
  public final ImageView ivRouteButton;

  @NonNull
  public final FrameLayout llCalendarBtn;

  @NonNull
  public final LinearLayout llCustomDate;

  @NonNull
  public final LinearLayout llDateAndCross;

  @NonNull
  public final FrameLayout llRouteBtn;

  @NonNull
  public final TextView toDateText;

  /**
   * Bindable state read by the subclass on each rebind; until a setter runs these hold the Java
   * defaults false and null, and the first binding pass uses those values.
   */
  @Bindable
  protected boolean mIsMapSelected;

  @Bindable
  protected Drawable mIconCalendarActive;

  @Bindable
  protected Drawable mIconCalendarInactive;

  @Bindable
  protected Drawable mIconLocationActive;

  @Bindable
  protected Drawable mIconLocationInactive;

  @Bindable
  protected boolean mIsRouteSelected;

  @Bindable
  protected boolean mIsDateSelected;

  /**
   * Receives view references already resolved from the inflated layout; _localFieldCount is the
   * number of observable objects to track, and the subclass passes 0 because every variable here
   * is a plain value.
   */
  protected LayoutHistoryFilterBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView crossImage, FrameLayout filterCancelBtn, TextView filterSingleDate,
      TextView fromDateText, ImageView ivCalenderButton, ImageView ivRouteButton,
      FrameLayout llCalendarBtn, LinearLayout llCustomDate, LinearLayout llDateAndCross,
      FrameLayout llRouteBtn, TextView toDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crossImage = crossImage;
    this.filterCancelBtn = filterCancelBtn;
    this.filterSingleDate = filterSingleDate;
    this.fromDateText = fromDateText;
    this.ivCalenderButton = ivCalenderButton;
    this.ivRouteButton = ivRouteButton;
    this.llCalendarBtn = llCalendarBtn;
    this.llCustomDate = llCustomDate;
    this.llDateAndCross = llDateAndCross;
    this.llRouteBtn = llRouteBtn;
    this.toDateText = toDateText;
  }

  /**
   * Each abstract setter pairs with a plain getter; changes must go through the setter, since
   * writing the protected field alone schedules no rebind.
   */
  public abstract void setIsMapSelected(boolean isMapSelected);

  public boolean getIsMapSelected() {
    return mIsMapSelected;
  }

  public abstract void setIconCalendarActive(Drawable iconCalendarActive);

  public Drawable getIconCalendarActive() {
    return mIconCalendarActive;
  }

  public abstract void setIconCalendarInactive(Drawable iconCalendarInactive);

  public Drawable getIconCalendarInactive() {
    return mIconCalendarInactive;
  }

  public abstract void setIconLocationInactive(Drawable iconLocationInactive);

  public Drawable getIconLocationInactive() {
    return mIconLocationInactive;
  }

  public abstract void setIconLocationActive(Drawable iconLocationActive);

  public Drawable getIconLocationActive() {
    return mIconLocationActive;
  }

  public abstract void setIsRouteSelected(boolean isRouteSelected);

  public boolean getIsRouteSelected() {
    return mIsRouteSelected;
  }

  public abstract void setIsDateSelected(boolean isDateSelected);

  public boolean getIsDateSelected() {
    return mIsDateSelected;
  }

  /**
   * Inflates with the default binding component; when attachToRoot is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static LayoutHistoryFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHistoryFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHistoryFilterBarBinding>inflateInternal(inflater, R.layout.layout_history_filter_bar, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static LayoutHistoryFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHistoryFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHistoryFilterBarBinding>inflateInternal(inflater, R.layout.layout_history_filter_bar, null, false, component);
  }

  /**
   * Wraps an already inflated root instead of inflating a new one; the cast in the two-argument
   * form only succeeds for a view from layout_history_filter_bar.
   */
  public static LayoutHistoryFilterBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHistoryFilterBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutHistoryFilterBarBinding)bind(component, view, R.layout.layout_history_filter_bar);
  }
}
