/*
 * Binding type for one tag cell in a grid. It holds final references to nine views (border,
 * warning icon container, battery icon and text, circular profile image, two last-location texts,
 * name and state) and one bindable MainGridFragment.GridItem. A subclass must implement
 * setGridItem. getGridItem only returns the stored mGridItem, which stays null until something
 * assigns it. Instances come from the inflate overloads, which inflate R.layout.grid_item_tag, or
 * from bind on an existing view of that layout. Overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.fragment.MainGridFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class GridItemTagBinding extends ViewDataBinding {
  @NonNull
  public final View profileImageBorder;

  @NonNull
  public final FrameLayout tagDataWarningIconContainer;

  @NonNull
  public final ImageView tagListBatteryIcon;

  @NonNull
  public final TextView tagListBatteryText;

  /**
   * The profile picture uses the CircleImageView library view, which draws its image clipped to a
   * circle.
   */
  @NonNull
  public final CircleImageView tagListImage;

  @NonNull
  public final TextView tagListLastLocationRecencyText;

  @NonNull
  public final TextView tagListLastLocationText;

  @NonNull
  public final TextView tagListName;

  @NonNull
  public final TextView tagListState;

  /**
   * Marked bindable so changes to the grid item can be observed; protected so the subclass setter
   * can assign it.
   */
  @Bindable
  protected MainGridFragment.GridItem mGridItem;

  /**
   * The views are assigned in parameter order, and five of them are TextViews. Passing two of
   * those in swapped positions would still compile but would wire the wrong views to the fields.
   */
  protected GridItemTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View profileImageBorder, FrameLayout tagDataWarningIconContainer,
      ImageView tagListBatteryIcon, TextView tagListBatteryText, CircleImageView tagListImage,
      TextView tagListLastLocationRecencyText, TextView tagListLastLocationText,
      TextView tagListName, TextView tagListState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImageBorder = profileImageBorder;
    this.tagDataWarningIconContainer = tagDataWarningIconContainer;
    this.tagListBatteryIcon = tagListBatteryIcon;
    this.tagListBatteryText = tagListBatteryText;
    this.tagListImage = tagListImage;
    this.tagListLastLocationRecencyText = tagListLastLocationRecencyText;
    this.tagListLastLocationText = tagListLastLocationText;
    this.tagListName = tagListName;
    this.tagListState = tagListState;
  }

  /**
   * Accepts null; how the views react to a null item is left to the implementing subclass.
   */
  public abstract void setGridItem(@Nullable MainGridFragment.GridItem gridItem);

  @Nullable
  public MainGridFragment.GridItem getGridItem() {
    // Returns null until setGridItem has stored an item.
    return mGridItem;
  }

  @NonNull
  public static GridItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GridItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GridItemTagBinding>inflateInternal(inflater, R.layout.grid_item_tag, root, attachToRoot, component);
  }

  @NonNull
  public static GridItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GridItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached cell view that the caller must add
    // to a container.
    return ViewDataBinding.<GridItemTagBinding>inflateInternal(inflater, R.layout.grid_item_tag, null, false, component);
  }

  public static GridItemTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GridItemTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view using the grid_item_tag layout id; the cast relies
    // on view having been inflated from that layout.
    return (GridItemTagBinding)bind(component, view, R.layout.grid_item_tag);
  }
}
