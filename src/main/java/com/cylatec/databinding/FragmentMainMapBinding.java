/*
 * Exposes the views of fragment_main_map, namely the toolbar, two image buttons, an overlay view
 * and its container, and the bottom tag RecyclerView. It also exposes the nested binding of the
 * included map-buttons layout and a bindable MainMapFragment.ViewModel. Static factories delegate
 * to ViewDataBinding with R.layout.fragment_main_map to build the concrete subclass. That subclass
 * fills these final fields through the protected constructor and implements setViewModel.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatec.R;
import com.cylatec.fragment.MainMapFragment;

public abstract class FragmentMainMapBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bottomTagList;

  @NonNull
  public final ImageButton burgerButton;

  @NonNull
  public final RelativeLayout mapAnimOverlayContainer;

  @NonNull
  public final ImageButton mapButton;

  /**
   * This field is a binding rather than a view, so the buttons inside the include are reached
   * through its own fields.
   */
  @NonNull
  public final IncludeMapButtonsBinding mapButtons;

  @NonNull
  public final View overviewMapOverlay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Set only through the subclass's setViewModel; it stays null until then, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected MainMapFragment.ViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will watch; the views and the
   * included binding arrive already located.
   */
  protected FragmentMainMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bottomTagList, ImageButton burgerButton, RelativeLayout mapAnimOverlayContainer,
      ImageButton mapButton, IncludeMapButtonsBinding mapButtons, View overviewMapOverlay,
      Toolbar toolbar, LinearLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTagList = bottomTagList;
    this.burgerButton = burgerButton;
    this.mapAnimOverlayContainer = mapAnimOverlayContainer;
    this.mapButton = mapButton;
    this.mapButtons = mapButtons;
    this.overviewMapOverlay = overviewMapOverlay;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * The implementation stores the model in mViewModel and is responsible for scheduling the rebind
   * that applies it.
   */
  public abstract void setViewModel(@Nullable MainMapFragment.ViewModel viewModel);

  @Nullable
  public MainMapFragment.ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the parent and attachToRoot behave as in the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainMapBinding>inflateInternal(inflater, R.layout.fragment_main_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
    // itself.
    return ViewDataBinding.<FragmentMainMapBinding>inflateInternal(inflater, R.layout.fragment_main_map, null, false, component);
  }

  public static FragmentMainMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from fragment_main_map, because that layout id
    // selects the binding class.
    return (FragmentMainMapBinding)bind(component, view, R.layout.fragment_main_map);
  }
}
