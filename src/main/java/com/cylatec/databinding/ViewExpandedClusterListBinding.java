/*
 * Binds the view_expanded_cluster_list layout to a SelectTagFromClusterDialog.ViewModel and
 * exposes the layout's RecyclerView. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, and the overloads that take no
 * component pass DataBindingUtil.getDefaultComponent(). The view model is kept in mViewModel:
 * ViewExpandedClusterListBindingImpl writes it through setViewModel, and getViewModel reads it
 * back.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatec.R;
import com.cylatec.dialog.SelectTagFromClusterDialog;

public abstract class ViewExpandedClusterListBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the inflated layout; it is the list that receives the adapter
   * when bindings run.
   */
  @NonNull
  public final RecyclerView expandedClusterList;

  /**
   * Holds the last value given to setViewModel and stays null until one is set.
   */
  @Bindable
  protected SelectTagFromClusterDialog.ViewModel mViewModel;

  protected ViewExpandedClusterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView expandedClusterList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandedClusterList = expandedClusterList;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind rather than
   * updating the list at once.
   */
  public abstract void setViewModel(@Nullable SelectTagFromClusterDialog.ViewModel viewModel);

  @Nullable
  public SelectTagFromClusterDialog.ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ViewExpandedClusterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExpandedClusterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewExpandedClusterListBinding>inflateInternal(inflater, R.layout.view_expanded_cluster_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is unattached and gets no parent layout parameters.
   */
  @NonNull
  public static ViewExpandedClusterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExpandedClusterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewExpandedClusterListBinding>inflateInternal(inflater, R.layout.view_expanded_cluster_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ViewExpandedClusterListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewExpandedClusterListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewExpandedClusterListBinding)bind(component, view, R.layout.view_expanded_cluster_list);
  }
}
