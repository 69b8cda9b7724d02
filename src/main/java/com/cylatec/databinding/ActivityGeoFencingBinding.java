/*
 * Abstract data-binding class for the geofencing screen layout. It exposes, as public final
 * fields, the area name field, the apply button, the radius seek bar, the square, circle and
 * polygon shape buttons and containers, the toolbar and the included map buttons binding. It also
 * declares three bindable values: isEditable, progress and isCreateNew. The concrete subclass
 * implements their setters so that each change schedules a rebind, while the getters here just
 * read the protected fields. The static inflate and bind overloads create or attach the binding
 * for R.layout.activity_geo_fencing, and those without a component argument route through the
 * deprecated ones using DataBindingUtil's default component.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class ActivityGeoFencingBinding extends ViewDataBinding {
  @NonNull
  public final Button apply;

  @NonNull
  public final EditText areaName;

  @NonNull
  public final LinearLayout bottomButtonBar;

  @NonNull
  public final FrameLayout circle;

  @NonNull
  public final AppCompatImageButton circleButton;

  @NonNull
  public final SeekBar circleRadius;

  @NonNull
  public final LinearLayout layoutCircleRadius;

  /**
   * A nested binding for the included map buttons layout rather than a plain view; the subclass
   * watches it for changes and refreshes it during its own rebinds.
   */
  @NonNull
  public final IncludeMapButtonsBinding mapButtons;

  @NonNull
  public final FrameLayout polygon;

  @NonNull
  public final AppCompatImageButton polygonButton;

  @NonNull
  public final FrameLayout square;

  @NonNull
  public final AppCompatImageButton squareButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Controls whether the apply button and one container are visible and whether the area name
   * field shows a cursor, as the subclass applies it.
   */
  @Bindable
  protected boolean mIsEditable;

  /**
   * Pushed into the circleRadius seek bar by the subclass.
   */
  @Bindable
  protected int mProgress;

  /**
   * Chooses the apply button text between the create and save-area strings.
   */
  @Bindable
  protected boolean mIsCreateNew;

  /**
   * Receives every view already located by the subclass, so the parameter order must match the
   * casts it performs on its bindings array.
   */
  protected ActivityGeoFencingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button apply, EditText areaName, LinearLayout bottomButtonBar, FrameLayout circle,
      AppCompatImageButton circleButton, SeekBar circleRadius, LinearLayout layoutCircleRadius,
      IncludeMapButtonsBinding mapButtons, FrameLayout polygon, AppCompatImageButton polygonButton,
      FrameLayout square, AppCompatImageButton squareButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apply = apply;
    this.areaName = areaName;
    this.bottomButtonBar = bottomButtonBar;
    this.circle = circle;
    this.circleButton = circleButton;
    this.circleRadius = circleRadius;
    this.layoutCircleRadius = layoutCircleRadius;
    this.mapButtons = mapButtons;
    this.polygon = polygon;
    this.polygonButton = polygonButton;
    this.square = square;
    this.squareButton = squareButton;
    this.toolbar = toolbar;
  }

  public abstract void setIsEditable(boolean IsEditable);

  public boolean getIsEditable() {
    return mIsEditable;
  }

  public abstract void setProgress(int progress);

  public int getProgress() {
    return mProgress;
  }

  public abstract void setIsCreateNew(boolean IsCreateNew);

  public boolean getIsCreateNew() {
    return mIsCreateNew;
  }

  @NonNull
  public static ActivityGeoFencingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGeoFencingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGeoFencingBinding>inflateInternal(inflater, R.layout.activity_geo_fencing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGeoFencingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGeoFencingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGeoFencingBinding>inflateInternal(inflater, R.layout.activity_geo_fencing, null, false, component);
  }

  /**
   * Treats the given view as the root of the geofencing layout and casts the resulting binding to
   * this type.
   */
  public static ActivityGeoFencingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGeoFencingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGeoFencingBinding)bind(component, view, R.layout.activity_geo_fencing);
  }
}
