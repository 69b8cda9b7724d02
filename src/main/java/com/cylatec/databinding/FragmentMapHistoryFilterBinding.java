/*
 * Declares the typed handle for the fragment_map_history_filter layout. It holds eight view and
 * child-binding references, each filled once through the constructor, and seven bindable values:
 * four drawables, two selection flags and a domain Tag. Their setters are abstract, and their
 * getters read the protected fields a subclass writes. Static inflate and bind methods create or
 * attach the layout and cast the result to this type. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.cylatec.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.domain.Tag;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class FragmentMapHistoryFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView currentLocationShadow;

  @NonNull
  public final RelativeLayout historyMapContainer;

  /**
   * Child binding for the included filter bar layout; the implementation forwards the icon and
   * selection values below into it.
   */
  @NonNull
  public final LayoutHistoryFilterBarBinding includeFilterRaw;

  @NonNull
  public final LinearLayout llFilterBar;

  @NonNull
  public final IncludeMapButtonsBinding mapButtons;

  @NonNull
  public final FrameLayout materialDesignBallSpinFadeLoader;

  @NonNull
  public final FrameLayout overviewMapContainer;

  @NonNull
  public final MaterialProgressBar spinKit;

  /**
   * Bindable state that the implementation's binding pass reads; the getters below return these
   * fields exactly as last stored.
   */
  @Bindable
  protected Drawable mIconCalendarActive;

  @Bindable
  protected Drawable mIconCalendarInactive;

  @Bindable
  protected Drawable mIconLocationActive;

  @Bindable
  protected Drawable mIconLocationInactive;

  @Bindable
  protected boolean mIsDateSelected;

  @Bindable
  protected boolean mIsRouteSelected;

  @Bindable
  protected Tag mTag;

  /**
   * _localFieldCount is the number of observable slots the implementation watches. The views
   * arrive in this order from the implementation's cast array and are stored unchanged.
   */
  protected FragmentMapHistoryFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView currentLocationShadow, RelativeLayout historyMapContainer,
      LayoutHistoryFilterBarBinding includeFilterRaw, LinearLayout llFilterBar,
      IncludeMapButtonsBinding mapButtons, FrameLayout materialDesignBallSpinFadeLoader,
      FrameLayout overviewMapContainer, MaterialProgressBar spinKit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentLocationShadow = currentLocationShadow;
    this.historyMapContainer = historyMapContainer;
    this.includeFilterRaw = includeFilterRaw;
    this.llFilterBar = llFilterBar;
    this.mapButtons = mapButtons;
    this.materialDesignBallSpinFadeLoader = materialDesignBallSpinFadeLoader;
    this.overviewMapContainer = overviewMapContainer;
    this.spinKit = spinKit;
  }

  /**
   * Left abstract so the implementation can mark which value changed before rebinding; the
   * matching getter only returns the field.
   */
  public abstract void setIconCalendarActive(@Nullable Drawable iconCalendarActive);

  @Nullable
  public Drawable getIconCalendarActive() {
    return mIconCalendarActive;
  }

  public abstract void setIconCalendarInactive(@Nullable Drawable iconCalendarInactive);

  @Nullable
  public Drawable getIconCalendarInactive() {
    return mIconCalendarInactive;
  }

  public abstract void setIconLocationActive(@Nullable Drawable iconLocationActive);

  @Nullable
  public Drawable getIconLocationActive() {
    return mIconLocationActive;
  }

  public abstract void setIconLocationInactive(@Nullable Drawable iconLocationInactive);

  @Nullable
  public Drawable getIconLocationInactive() {
    return mIconLocationInactive;
  }

  public abstract void setIsDateSelected(boolean isDateSelected);

  public boolean getIsDateSelected() {
    return mIsDateSelected;
  }

  public abstract void setIsRouteSelected(boolean isRouteSelected);

  public boolean getIsRouteSelected() {
    return mIsRouteSelected;
  }

  /**
   * Tag here is com.cylatec.domain.Tag, not a view tag.
   */
  public abstract void setTag(@Nullable Tag tag);

  @Nullable
  public Tag getTag() {
    return mTag;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated layout is added to root.
   */
  @NonNull
  public static FragmentMapHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMapHistoryFilterBinding>inflateInternal(inflater, R.layout.fragment_map_history_filter, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static FragmentMapHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMapHistoryFilterBinding>inflateInternal(inflater, R.layout.fragment_map_history_filter, null, false, component);
  }

  /**
   * Attaches to a view that already holds this layout, using the default component.
   */
  @NonNull
  public static FragmentMapHistoryFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapHistoryFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_map_history_filter, the
    // layout id passed along.
    return (FragmentMapHistoryFilterBinding)bind(component, view, R.layout.fragment_map_history_filter);
  }
}
