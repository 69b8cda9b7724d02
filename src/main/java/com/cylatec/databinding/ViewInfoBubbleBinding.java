/*
 * Binds the view_info_bubble layout and exposes its message TextView and tail ImageView as final
 * fields, set once by the constructor. It declares no bindable variable, so it only gives typed
 * access to those views. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, and the overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class ViewInfoBubbleBinding extends ViewDataBinding {
  @NonNull
  public final TextView bubbleInfoMessage;

  @NonNull
  public final ImageView bubbleInfoTail;

  /**
   * Arguments arrive in the order the fields are declared; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ViewInfoBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bubbleInfoMessage, ImageView bubbleInfoTail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleInfoMessage = bubbleInfoMessage;
    this.bubbleInfoTail = bubbleInfoTail;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the bubble is not added to
   * it.
   */
  @NonNull
  public static ViewInfoBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInfoBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewInfoBubbleBinding>inflateInternal(inflater, R.layout.view_info_bubble, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the bubble is unattached until the caller adds it.
   */
  @NonNull
  public static ViewInfoBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInfoBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewInfoBubbleBinding>inflateInternal(inflater, R.layout.view_info_bubble, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_info_bubble instead of inflating a new one.
   */
  public static ViewInfoBubbleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInfoBubbleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewInfoBubbleBinding)bind(component, view, R.layout.view_info_bubble);
  }
}
