/*
 * Binds the tutorial demo buy screen; the class has no view fields and no bindable variables, so
 * it offers only static factories for that layout. inflate builds a new view tree from
 * fragment_tutorial_demo_buy and bind wraps an existing one. Both use DataBindingUtil's default
 * component unless one is passed.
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

public abstract class FragmentTutorialDemoBuyBinding extends ViewDataBinding {
  /**
   * With no views to hold, the constructor only forwards the component, root and observable field
   * count to the base class.
   */
  protected FragmentTutorialDemoBuyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTutorialDemoBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload; with attachToRoot false and a non-null root, root only supplies layout
   * params.
   */
  @NonNull
  @Deprecated
  public static FragmentTutorialDemoBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialDemoBuyBinding>inflateInternal(inflater, R.layout.fragment_tutorial_demo_buy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTutorialDemoBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTutorialDemoBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialDemoBuyBinding>inflateInternal(inflater, R.layout.fragment_tutorial_demo_buy, null, false, component);
  }

  @NonNull
  public static FragmentTutorialDemoBuyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialDemoBuyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_tutorial_demo_buy.
    return (FragmentTutorialDemoBuyBinding)bind(component, view, R.layout.fragment_tutorial_demo_buy);
  }
}
