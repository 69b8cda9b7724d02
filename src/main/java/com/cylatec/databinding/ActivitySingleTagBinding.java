/*
 * Declares the typed view references and the bindable Tag for the single-tag screen, together with
 * static factories that inflate or attach to the activity_single_tag layout. A subclass supplies
 * setTag and the rebinding logic, and the overloads without a component fall back to the default
 * binding component.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cylatec.R;
import com.cylatec.domain.Tag;

public abstract class ActivitySingleTagBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewTitleBinding titleContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Holds the Tag last given to setTag; a subclass writes it and getTag returns it, or null before
   * any tag is set.
   */
  @Bindable
  protected Tag mTag;

  protected ActivitySingleTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentContainer, LinearLayout rootView, TabLayout tabLayout,
      ViewTitleBinding titleContainer, Toolbar toolbar, ViewPager viewPager) {
    // _localFieldCount tells the superclass how many objects the subclass will observe; the view
    // arguments are stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Implementations are expected to record the tag and schedule a rebind.
   */
  public abstract void setTag(@Nullable Tag tag);

  @Nullable
  public Tag getTag() {
    return mTag;
  }

  @NonNull
  public static ActivitySingleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both inflate paths end in inflateInternal with the
    // same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySingleTagBinding>inflateInternal(inflater, R.layout.activity_single_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySingleTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated without parent layout
    // parameters and is returned detached.
    return ViewDataBinding.<ActivitySingleTagBinding>inflateInternal(inflater, R.layout.activity_single_tag, null, false, component);
  }

  public static ActivitySingleTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingleTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that has already been inflated instead of inflating one, casting the result to
    // this type.
    return (ActivitySingleTagBinding)bind(component, view, R.layout.activity_single_tag);
  }
}
