/*
 * Declares the binding for the user list row, exposing its name text and revoke-access button as
 * public fields; it holds no bound variables. Static factories inflate list_item_user, with or
 * without a parent, or attach to an already inflated view.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class ListItemUserBinding extends ViewDataBinding {
  /**
   * Final fields, filled once by the constructor from the same inflated layout.
   */
  public final TextView userName;

  public final Button userRevokeAccess;

  protected ListItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView userName, Button userRevokeAccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userName = userName;
    this.userRevokeAccess = userRevokeAccess;
  }

  /**
   * root supplies the layout parameters; the row is attached only when attachToRoot is true.
   */
  public static ListItemUserBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemUserBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ListItemUserBinding>inflateInternal(inflater, R.layout.list_item_user, root, attachToRoot, component);
  }

  public static ListItemUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemUserBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ListItemUserBinding>inflateInternal(inflater, R.layout.list_item_user, null, false, component);
  }

  /**
   * view must be the root of a list_item_user layout.
   */
  public static ListItemUserBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemUserBinding bind(View view, Object component) {
    return (ListItemUserBinding)bind(component, view, R.layout.list_item_user);
  }
}
