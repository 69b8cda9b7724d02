/*
 * Binds the view_map_marker layout, which presents a Tag. The constructor takes the layout's views
 * and keeps them in final fields: the name and last-location text, the profile image with its
 * border and container, and the battery and data warning containers. The Tag itself sits in mTag,
 * read by getTag and written by the abstract setTag in a subclass. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with the view_map_marker id, and the
 * overloads that take no component use DataBindingUtil.getDefaultComponent().
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.domain.Tag;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewMapMarkerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout markerLayout;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final View profileImageBorder;

  @NonNull
  public final FrameLayout profileImageContainer;

  @NonNull
  public final FrameLayout tagBatteryWarningIconContainer;

  @NonNull
  public final FrameLayout tagDataWarningIconContainer;

  @NonNull
  public final TextView tagLastLocationDate;

  @NonNull
  public final TextView tagNameText;

  /**
   * Holds the last Tag given to setTag and stays null until one is set.
   */
  @Bindable
  protected Tag mTag;

  /**
   * The views must be passed in this exact order, because each parameter is assigned to the field
   * of the same name; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ViewMapMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout markerLayout, CircleImageView profileImage, View profileImageBorder,
      FrameLayout profileImageContainer, FrameLayout tagBatteryWarningIconContainer,
      FrameLayout tagDataWarningIconContainer, TextView tagLastLocationDate, TextView tagNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markerLayout = markerLayout;
    this.profileImage = profileImage;
    this.profileImageBorder = profileImageBorder;
    this.profileImageContainer = profileImageContainer;
    this.tagBatteryWarningIconContainer = tagBatteryWarningIconContainer;
    this.tagDataWarningIconContainer = tagDataWarningIconContainer;
    this.tagLastLocationDate = tagLastLocationDate;
    this.tagNameText = tagNameText;
  }

  /**
   * Subclasses decide how a new Tag is stored and when the marker views are refreshed.
   */
  public abstract void setTag(@Nullable Tag tag);

  /**
   * Returns only what was last stored in mTag and does not read from the views.
   */
  @Nullable
  public Tag getTag() {
    return mTag;
  }

  /**
   * With attachToRoot true the marker is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMapMarkerBinding>inflateInternal(inflater, R.layout.view_map_marker, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the marker view is unattached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static ViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMapMarkerBinding>inflateInternal(inflater, R.layout.view_map_marker, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_map_marker instead of inflating a new one.
   */
  public static ViewMapMarkerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of bind is cast to ViewMapMarkerBinding, so the view must come from
   * view_map_marker.
   */
  @Deprecated
  public static ViewMapMarkerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMapMarkerBinding)bind(component, view, R.layout.view_map_marker);
  }
}
