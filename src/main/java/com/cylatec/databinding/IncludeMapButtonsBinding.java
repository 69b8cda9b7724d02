/*
 * Holds typed references to the four views of the include_map_buttons layout and offers inflate
 * and bind entry points. Every overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.include_map_buttons. Each uses the default DataBindingComponent unless a component is
 * passed. Because the class is abstract, the object returned is a subclass instance.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class IncludeMapButtonsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton layersButton;

  @NonNull
  public final LinearLayout mapButtonsLayout;

  @NonNull
  public final AppCompatImageButton myLocationButton;

  @NonNull
  public final FrameLayout myLocationButtonContainer;

  /**
   * The view references are fixed at construction; _localFieldCount tells the base class how many
   * observable listener slots to allocate.
   */
  protected IncludeMapButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton layersButton, LinearLayout mapButtonsLayout,
      AppCompatImageButton myLocationButton, FrameLayout myLocationButtonContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layersButton = layersButton;
    this.mapButtonsLayout = mapButtonsLayout;
    this.myLocationButton = myLocationButton;
    this.myLocationButtonContainer = myLocationButtonContainer;
  }

  @NonNull
  public static IncludeMapButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMapButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeMapButtonsBinding>inflateInternal(inflater, R.layout.include_map_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeMapButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeMapButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null root and attachToRoot false, so the layout's root receives no
    // layout parameters from a parent.
    return ViewDataBinding.<IncludeMapButtonsBinding>inflateInternal(inflater, R.layout.include_map_buttons, null, false, component);
  }

  public static IncludeMapButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMapButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for view under this layout id and casts the result to this type.
    return (IncludeMapButtonsBinding)bind(component, view, R.layout.include_map_buttons);
  }
}
