/*
 * Declares the binding type for the push notification list row, which holds one bindable
 * NotificationSettingsActivity.ListItem. Static factories inflate list_item_push_notification or
 * attach to an already inflated view, and the concrete subclass supplies setListItem and the view
 * updates.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.activity.NotificationSettingsActivity;

public abstract class ListItemPushNotificationBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setListItem; getListItem returns whatever was last set, possibly
   * null.
   */
  @Bindable
  protected NotificationSettingsActivity.ListItem mListItem;

  protected ListItemPushNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListItem(NotificationSettingsActivity.ListItem listItem);

  public NotificationSettingsActivity.ListItem getListItem() {
    return mListItem;
  }

  /**
   * root supplies the layout parameters; with attachToRoot true the row is also added to it.
   */
  public static ListItemPushNotificationBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPushNotificationBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ListItemPushNotificationBinding>inflateInternal(inflater, R.layout.list_item_push_notification, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row is neither attached nor given parent layout parameters.
   */
  public static ListItemPushNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPushNotificationBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ListItemPushNotificationBinding>inflateInternal(inflater, R.layout.list_item_push_notification, null, false, component);
  }

  /**
   * view must be the root of a list_item_push_notification layout.
   */
  public static ListItemPushNotificationBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPushNotificationBinding bind(View view, Object component) {
    return (ListItemPushNotificationBinding)bind(component, view, R.layout.list_item_push_notification);
  }
}
