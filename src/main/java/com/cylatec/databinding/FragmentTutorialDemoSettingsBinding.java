/*
 * Binds the tutorial demo settings screen with no view fields and no bindable variables, so only
 * the static factories are offered. inflate produces a fresh tree from
 * fragment_tutorial_demo_settings and bind wraps an existing one. Overloads without a component
 * use DataBindingUtil's default one.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class FragmentTutorialDemoSettingsBinding extends ViewDataBinding {
  /**
   * Nothing to store, so the constructor only passes component, root and observable field count to
   * the base class.
   */
  protected FragmentTutorialDemoSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTutorialDemoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload; attachToRoot true adds the view to root, while false only borrows root's
   * layout params.
   */
  @NonNull
  @Deprecated
  public static FragmentTutorialDemoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialDemoSettingsBinding>inflateInternal(inflater, R.layout.fragment_tutorial_demo_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTutorialDemoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, using the given component.
   */
  @NonNull
  @Deprecated
  public static FragmentTutorialDemoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialDemoSettingsBinding>inflateInternal(inflater, R.layout.fragment_tutorial_demo_settings, null, false, component);
  }

  @NonNull
  public static FragmentTutorialDemoSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialDemoSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from fragment_tutorial_demo_settings.
    return (FragmentTutorialDemoSettingsBinding)bind(component, view, R.layout.fragment_tutorial_demo_settings);
  }
}
