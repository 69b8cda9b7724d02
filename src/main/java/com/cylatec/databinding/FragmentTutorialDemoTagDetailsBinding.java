/*
 * Declares the binding type for the tutorial tag-details layout and exposes two Guideline views
 * and one Space view as final fields that the constructor assigns once. Callers get an instance
 * from the static inflate overloads, which inflate R.layout.fragment_tutorial_demo_tag_details, or
 * from bind, which attaches to a view already inflated from that layout. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the overloads that take one. No
 * variables are declared, so these view references are the whole public surface.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class FragmentTutorialDemoTagDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomBarGuide;

  @NonNull
  public final Space mapCenterAnchor;

  @NonNull
  public final Guideline mapTopGuide;

  /**
   * Only a subclass can call this; it passes the resolved views, which are stored without null
   * checks.
   */
  protected FragmentTutorialDemoTagDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline bottomBarGuide, Space mapCenterAnchor,
      Guideline mapTopGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBarGuide = bottomBarGuide;
    this.mapCenterAnchor = mapCenterAnchor;
    this.mapTopGuide = mapTopGuide;
  }

  @NonNull
  public static FragmentTutorialDemoTagDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTutorialDemoTagDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attachToRoot flag pass straight through to inflation; with attachToRoot false
    // the new hierarchy is not added to root.
    return ViewDataBinding.<FragmentTutorialDemoTagDetailsBinding>inflateInternal(inflater, R.layout.fragment_tutorial_demo_tag_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTutorialDemoTagDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTutorialDemoTagDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce a detached hierarchy that the caller must add to a container
    // itself.
    return ViewDataBinding.<FragmentTutorialDemoTagDetailsBinding>inflateInternal(inflater, R.layout.fragment_tutorial_demo_tag_details, null, false, component);
  }

  public static FragmentTutorialDemoTagDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialDemoTagDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding lookup which layout to expect, and the cast relies on view
    // having been inflated from that layout.
    return (FragmentTutorialDemoTagDetailsBinding)bind(component, view, R.layout.fragment_tutorial_demo_tag_details);
  }
}
