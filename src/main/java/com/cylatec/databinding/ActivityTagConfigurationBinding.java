/*
 * Declares references to the info text, the interval settings list and the toolbar of the tag
 * configuration screen, along with a bindable Tag and static factories. The inflate overloads all
 * reach inflateInternal with the activity_tag_configuration layout, bind attaches to a view that
 * already exists, and a subclass implements setTag.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.domain.Tag;

public abstract class ActivityTagConfigurationBinding extends ViewDataBinding {
  @NonNull
  public final TextView tagConfigurationInfo;

  @NonNull
  public final ListView tagIntervalSettingsList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the Tag last passed to setTag; getTag returns it, or null if none has been set.
   */
  @Bindable
  protected Tag mTag;

  protected ActivityTagConfigurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tagConfigurationInfo, ListView tagIntervalSettingsList,
      Toolbar toolbar) {
    // _localFieldCount is the number of observed objects the subclass declares; the three views
    // are stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.tagConfigurationInfo = tagConfigurationInfo;
    this.tagIntervalSettingsList = tagIntervalSettingsList;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the tag and schedule the views to be rebound.
   */
  public abstract void setTag(@Nullable Tag tag);

  @Nullable
  public Tag getTag() {
    return mTag;
  }

  @NonNull
  public static ActivityTagConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component so the deprecated overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTagConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTagConfigurationBinding>inflateInternal(inflater, R.layout.activity_tag_configuration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTagConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTagConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view.
    return ViewDataBinding.<ActivityTagConfigurationBinding>inflateInternal(inflater, R.layout.activity_tag_configuration, null, false, component);
  }

  public static ActivityTagConfigurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTagConfigurationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view of this layout without inflating and casts the result to this type.
    return (ActivityTagConfigurationBinding)bind(component, view, R.layout.activity_tag_configuration);
  }
}
