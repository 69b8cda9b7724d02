/*
 * Describes the view holder for the fragment_single_tag_map layout. Public final fields give typed
 * access to each view with an id and to the two included layout bindings. Three bindable values (a
 * Tag, a Bluetooth RSSI and a collapsed flag) hold the state that the layout's expressions read.
 * The subclass below receives the resolved views through the protected constructor and implements
 * the setters, which record a value and schedule a rebind. The static inflate and bind methods are
 * the entry points; they use the default DataBindingComponent unless a component is passed in.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.view.InfoBubbleLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Abstract so that dirty tracking and expression evaluation live in the subclass, while callers
 * hold only this type.
 */
public abstract class FragmentSingleTagMapBinding extends ViewDataBinding {
  @NonNull
  public final MaterialProgressBar bluetoothSignalProgressBar;

  @NonNull
  public final RelativeLayout bottomLocateBar;

  @NonNull
  public final Button bottomLocateBarAcknowledgeSosButton;

  @NonNull
  public final Button bottomLocateBarBuyDataButton;

  @NonNull
  public final ImageButton bottomLocateBarCancelButton;

  @NonNull
  public final FrameLayout bottomLocateBarCancelButtonContainer;

  @NonNull
  public final TextView bottomLocateBarCountdownText;

  @NonNull
  public final Button bottomLocateBarLocateButton;

  @NonNull
  public final RelativeLayout bottomLocateBarLocateTimerContainer;

  @NonNull
  public final LinearLayout bottomLocateBarProgress;

  @NonNull
  public final TextView bottomLocateBarTagPoweredOffText;

  @NonNull
  public final TextView bottomLocateBarWaitingForSosAcknowledgement;

  @NonNull
  public final InfoBubbleLayout campaignBubble;

  @NonNull
  public final RelativeLayout currentLocationContainer;

  @NonNull
  public final TextView currentLocationDistanceText;

  @NonNull
  public final ImageView currentLocationShadow;

  /**
   * This is a nested binding for an included layout, not a View; the subclass passes the current
   * tag into it and refreshes it in the same pass as this binding.
   */
  @NonNull
  public final IncludeTagOverviewBinding detailsContainer;

  @NonNull
  public final ImageView expandCollapseButton;

  /**
   * This is also a nested binding for an included layout, so callers reach its views through its
   * own fields rather than through this class.
   */
  @NonNull
  public final IncludeMapButtonsBinding mapButtons;

  @NonNull
  public final FrameLayout overviewMapContainer;

  @NonNull
  public final TextView sosAlertTimeText;

  @NonNull
  public final TextView tagListLastLocationRecencyText;

  @NonNull
  public final View tagLocationMapOverlay;

  /**
   * Its visibility follows the tag's unacknowledged-SOS state: VISIBLE when an alert is pending
   * and GONE otherwise.
   */
  @NonNull
  public final View tagLocationMapSosOverlay;

  @NonNull
  public final TextView withinBluetoothRangeText;

  /**
   * A value of 0 or more shows the signal bar and the in-range text, and a negative value hides
   * them. Only the subclass setter should write this field, so that the change is marked dirty.
   */
  @Bindable
  protected int mBluetoothRssi;

  /**
   * Picks the arrow drawable on expandCollapseButton: true shows the expand-more icon and false
   * shows the expand-less icon.
   */
  @Bindable
  protected boolean mCollapsed;

  /**
   * May be null. The subclass then evaluates every tag-derived expression with default values (0,
   * false, null) instead of reading from the tag.
   */
  @Bindable
  protected Tag mTag;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for change listeners;
   * the subclass passes 3, for mapButtons, the tag and detailsContainer.
   */
  protected FragmentSingleTagMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialProgressBar bluetoothSignalProgressBar, RelativeLayout bottomLocateBar,
      Button bottomLocateBarAcknowledgeSosButton, Button bottomLocateBarBuyDataButton,
      ImageButton bottomLocateBarCancelButton, FrameLayout bottomLocateBarCancelButtonContainer,
      TextView bottomLocateBarCountdownText, Button bottomLocateBarLocateButton,
      RelativeLayout bottomLocateBarLocateTimerContainer, LinearLayout bottomLocateBarProgress,
      TextView bottomLocateBarTagPoweredOffText,
      TextView bottomLocateBarWaitingForSosAcknowledgement, InfoBubbleLayout campaignBubble,
      RelativeLayout currentLocationContainer, TextView currentLocationDistanceText,
      ImageView currentLocationShadow, IncludeTagOverviewBinding detailsContainer,
      ImageView expandCollapseButton, IncludeMapButtonsBinding mapButtons,
      FrameLayout overviewMapContainer, TextView sosAlertTimeText,
      TextView tagListLastLocationRecencyText, View tagLocationMapOverlay,
      View tagLocationMapSosOverlay, TextView withinBluetoothRangeText) {
    // The base constructor must run first, because the assignments below fill final fields that
    // the base class never touches.
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothSignalProgressBar = bluetoothSignalProgressBar;
    this.bottomLocateBar = bottomLocateBar;
    this.bottomLocateBarAcknowledgeSosButton = bottomLocateBarAcknowledgeSosButton;
    this.bottomLocateBarBuyDataButton = bottomLocateBarBuyDataButton;
    this.bottomLocateBarCancelButton = bottomLocateBarCancelButton;
    this.bottomLocateBarCancelButtonContainer = bottomLocateBarCancelButtonContainer;
    this.bottomLocateBarCountdownText = bottomLocateBarCountdownText;
    this.bottomLocateBarLocateButton = bottomLocateBarLocateButton;
    this.bottomLocateBarLocateTimerContainer = bottomLocateBarLocateTimerContainer;
    this.bottomLocateBarProgress = bottomLocateBarProgress;
    this.bottomLocateBarTagPoweredOffText = bottomLocateBarTagPoweredOffText;
    this.bottomLocateBarWaitingForSosAcknowledgement = bottomLocateBarWaitingForSosAcknowledgement;
    this.campaignBubble = campaignBubble;
    this.currentLocationContainer = currentLocationContainer;
    this.currentLocationDistanceText = currentLocationDistanceText;
    this.currentLocationShadow = currentLocationShadow;
    this.detailsContainer = detailsContainer;
    this.expandCollapseButton = expandCollapseButton;
    this.mapButtons = mapButtons;
    this.overviewMapContainer = overviewMapContainer;
    this.sosAlertTimeText = sosAlertTimeText;
    this.tagListLastLocationRecencyText = tagListLastLocationRecencyText;
    this.tagLocationMapOverlay = tagLocationMapOverlay;
    this.tagLocationMapSosOverlay = tagLocationMapSosOverlay;
    this.withinBluetoothRangeText = withinBluetoothRangeText;
  }

  /**
   * Besides storing the tag, the implementation subscribes to the tag's property changes, so later
   * edits to the same Tag object also refresh the views.
   */
  public abstract void setTag(@Nullable Tag tag);

  public abstract void setBluetoothRssi(int bluetoothRssi);

  public abstract void setCollapsed(boolean collapsed);

  /**
   * These getters return the last stored value. They do not recompute anything or flush pending
   * bindings.
   */
  @Nullable
  public Tag getTag() {
    return mTag;
  }

  public int getBluetoothRssi() {
    return mBluetoothRssi;
  }

  public boolean getCollapsed() {
    return mCollapsed;
  }

  /**
   * Inflates the layout under root. attachToRoot follows the usual LayoutInflater meaning: when it
   * is true, the inflated tree is added to root as well as using root's layout parameters.
   */
  @NonNull
  public static FragmentSingleTagMapBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSingleTagMapBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to one XML file; inflateInternal builds the binding object
    // for that layout.
    return ViewDataBinding.<FragmentSingleTagMapBinding>inflateInternal(inflater, R.layout.fragment_single_tag_map, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is returned unattached and the layout parameters
   * declared on the XML root are not applied.
   */
  @NonNull
  public static FragmentSingleTagMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSingleTagMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as above, with a null parent and no attachment.
    return ViewDataBinding.<FragmentSingleTagMapBinding>inflateInternal(inflater, R.layout.fragment_single_tag_map, null, false, component);
  }

  /**
   * Use this for a view that is already inflated; it must be the root of fragment_single_tag_map
   * for the cast below to hold.
   */
  public static FragmentSingleTagMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSingleTagMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, and the layout id selects which binding
    // class is built, so the cast matches that id.
    return (FragmentSingleTagMapBinding)bind(component, view, R.layout.fragment_single_tag_map);
  }
}
