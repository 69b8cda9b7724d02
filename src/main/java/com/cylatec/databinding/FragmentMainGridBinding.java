/*
 * Exposes the views of fragment_main_grid, namely the toolbar, two image buttons, the
 * swipe-refresh container and the tag grid, together with a bindable MainGridFragment.ViewModel.
 * Static factories inflate or bind that layout by delegating to ViewDataBinding with
 * R.layout.fragment_main_grid, which builds the concrete subclass. That subclass implements
 * setViewModel, stores the model in mViewModel and reschedules binding so the grid follows the
 * model's items.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylatec.R;
import com.cylatec.fragment.MainGridFragment;

public abstract class FragmentMainGridBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton burgerButton;

  @NonNull
  public final RelativeLayout mainGridLayout;

  @NonNull
  public final ImageButton mapButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final GridView tagGrid;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Written only by the subclass's setViewModel; it stays null until a model is set, and
   * getViewModel returns it unchanged.
   */
  @Bindable
  protected MainGridFragment.ViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots it may register listeners in;
   * the concrete subclass passes 1, for the model's item list.
   */
  protected FragmentMainGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton burgerButton, RelativeLayout mainGridLayout, ImageButton mapButton,
      SwipeRefreshLayout swipeRefreshLayout, GridView tagGrid, Toolbar toolbar,
      LinearLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.burgerButton = burgerButton;
    this.mainGridLayout = mainGridLayout;
    this.mapButton = mapButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tagGrid = tagGrid;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind. A null model makes
   * the next pass give the grid null items, a null binder and a null adapter.
   */
  public abstract void setViewModel(@Nullable MainGridFragment.ViewModel viewModel);

  @Nullable
  public MainGridFragment.ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMainGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the parent and attachToRoot behave as in the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainGridBinding>inflateInternal(inflater, R.layout.fragment_main_grid, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
    // itself.
    return ViewDataBinding.<FragmentMainGridBinding>inflateInternal(inflater, R.layout.fragment_main_grid, null, false, component);
  }

  public static FragmentMainGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from fragment_main_grid, because that layout id
    // selects the binding class.
    return (FragmentMainGridBinding)bind(component, view, R.layout.fragment_main_grid);
  }
}
