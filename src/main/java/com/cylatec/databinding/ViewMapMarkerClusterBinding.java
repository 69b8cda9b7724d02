/*
 * Declares the views and the tag-count variable of the cluster marker layout, and provides static
 * factories that return a binding for it. Each inflate or bind overload without a component passes
 * the default component to its deprecated counterpart, which inflates or binds
 * R.layout.view_map_marker_cluster. A subclass implements setTagCount and the view updates.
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

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewMapMarkerClusterBinding extends ViewDataBinding {
  @NonNull
  public final View clusterImageBorder;

  @NonNull
  public final FrameLayout clusterImageContainer;

  @NonNull
  public final RelativeLayout markerClusterLayout;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView tagCountText;

  /**
   * Holds the last value given to setTagCount and is returned by getTagCount; 0 until set.
   */
  @Bindable
  protected int mTagCount;

  /**
   * Stores the view references resolved by the subclass; _localFieldCount is the number of
   * observable objects that subclass tracks.
   */
  protected ViewMapMarkerClusterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clusterImageBorder, FrameLayout clusterImageContainer,
      RelativeLayout markerClusterLayout, CircleImageView profileImage, TextView tagCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clusterImageBorder = clusterImageBorder;
    this.clusterImageContainer = clusterImageContainer;
    this.markerClusterLayout = markerClusterLayout;
    this.profileImage = profileImage;
    this.tagCountText = tagCountText;
  }

  public abstract void setTagCount(int tagCount);

  public int getTagCount() {
    return mTagCount;
  }

  @NonNull
  public static ViewMapMarkerClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMapMarkerClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMapMarkerClusterBinding>inflateInternal(inflater, R.layout.view_map_marker_cluster, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMapMarkerClusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMapMarkerClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<ViewMapMarkerClusterBinding>inflateInternal(inflater, R.layout.view_map_marker_cluster, null, false, component);
  }

  public static ViewMapMarkerClusterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMapMarkerClusterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to view_map_marker_cluster.
    return (ViewMapMarkerClusterBinding)bind(component, view, R.layout.view_map_marker_cluster);
  }
}
