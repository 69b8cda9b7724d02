/*
 * Binds the tutorial demo main map screen, exposing one view, a Space called mapCenterAnchor, and
 * no bindable variables. inflate creates the view tree from fragment_tutorial_demo_main_map and
 * bind wraps an existing tree. The overloads without a component use DataBindingUtil's default
 * one, and the two that take a component are marked deprecated.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class FragmentTutorialDemoMainMapBinding extends ViewDataBinding {
  /**
   * A Space draws nothing and only takes a place in the layout, so its position and bounds are
   * what code can use.
   */
  @NonNull
  public final Space mapCenterAnchor;

  /**
   * Forwards component, root and field count to the base class, then keeps the single Space
   * reference.
   */
  protected FragmentTutorialDemoMainMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space mapCenterAnchor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapCenterAnchor = mapCenterAnchor;
  }

  @NonNull
  public static FragmentTutorialDemoMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTutorialDemoMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialDemoMainMapBinding>inflateInternal(inflater, R.layout.fragment_tutorial_demo_main_map, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root gets no container layout params until it is attached.
   */
  @NonNull
  public static FragmentTutorialDemoMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTutorialDemoMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialDemoMainMapBinding>inflateInternal(inflater, R.layout.fragment_tutorial_demo_main_map, null, false, component);
  }

  @NonNull
  public static FragmentTutorialDemoMainMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialDemoMainMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from fragment_tutorial_demo_main_map.
    return (FragmentTutorialDemoMainMapBinding)bind(component, view, R.layout.fragment_tutorial_demo_main_map);
  }
}
