/*
 * Implements the single-tag map binding by keeping a bit mask of dirty inputs and recomputing only
 * the view properties that depend on those inputs. Setters and change callbacks from the Tag and
 * the two included bindings set bits under a lock and request a rebind. executeBindings then
 * snapshots and clears the mask, derives texts, visibilities, a drawable and a margin from the
 * tag, RSSI and collapsed values, and pushes each result to its views only when a matching bit is
 * set. Bit 0x400 stands for a full invalidation and is part of every mask, so a full invalidation
 * refreshes every view.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

/**
 * Low dirty bits: 0x1 mapButtons, 0x2 tag replaced or wholly changed, 0x4 detailsContainer, 0x8
 * collapsed, 0x10 bluetoothRssi, 0x20 SOS alert, 0x40 updating-from-server, 0x80 distance, 0x100
 * accuracy, 0x200 location date, 0x400 everything.
 */
public class FragmentSingleTagMapBindingImpl extends FragmentSingleTagMapBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The binding array has 27 slots. Slots 0 to 10 are views found through layout tags, 11 and 12
    // are the included layouts, and 13 to 26 are views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(27);
    // Both includes sit under the view in slot 0, and their bindings land in slots 11 (map
    // buttons) and 12 (tag overview).
    sIncludes.setIncludes(0, 
            new String[] {"include_map_buttons", "include_tag_overview"},
            new int[] {11, 12},
            new int[] {com.cylatec.R.layout.include_map_buttons,com.cylatec.R.layout.include_tag_overview});
    // Maps view ids to binding slots, so that mapBindings can place views that carry no binding
    // expressions.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.cylatec.R.id.tag_location_map_overlay, 13);
    sViewsWithIds.put(com.cylatec.R.id.sos_alert_time_text, 14);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar, 15);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar_locate_button, 16);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar_acknowledge_sos_button, 17);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar_buy_data_button, 18);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar_waiting_for_sos_acknowledgement, 19);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar_tag_powered_off_text, 20);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar_locate_timer_container, 21);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar_progress, 22);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar_countdown_text, 23);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar_cancel_button_container, 24);
    sViewsWithIds.put(com.cylatec.R.id.bottom_locate_bar_cancel_button, 25);
    sViewsWithIds.put(com.cylatec.R.id.campaign_bubble, 26);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  /**
   * This LinearLayout has no public field; only its visibility is driven here, from the updating
   * state and the RSSI.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  // dirty flags
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * mapBindings walks the inflated tree once and fills the 27-slot array that the private
   * constructor reads from.
   */
  public FragmentSingleTagMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private FragmentSingleTagMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast takes a view from its fixed slot. For example, slot 9 becomes
    // bluetoothSignalProgressBar and slot 12 becomes the detailsContainer binding, so slot order
    // and parameter order must agree.
    super(bindingComponent, root, 3
        , (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[9]
        , (android.widget.RelativeLayout) bindings[15]
        , (android.widget.Button) bindings[17]
        , (android.widget.Button) bindings[18]
        , (android.widget.ImageButton) bindings[25]
        , (android.widget.FrameLayout) bindings[24]
        , (android.widget.TextView) bindings[23]
        , (android.widget.Button) bindings[16]
        , (android.widget.RelativeLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[19]
        , (com.cylatec.view.InfoBubbleLayout) bindings[26]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[10]
        , (com.cylatec.databinding.IncludeTagOverviewBinding) bindings[12]
        , (android.widget.ImageView) bindings[4]
        , (com.cylatec.databinding.IncludeMapButtonsBinding) bindings[11]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[8]
        );
    // Views located through layout tags get their tags cleared once they are mapped, which leaves
    // View.setTag free for other code.
    this.bluetoothSignalProgressBar.setTag(null);
    this.currentLocationContainer.setTag(null);
    this.currentLocationDistanceText.setTag(null);
    this.currentLocationShadow.setTag(null);
    // Registers the included binding as a child of this one, so that its updates run with this
    // binding.
    setContainedBinding(this.detailsContainer);
    this.expandCollapseButton.setTag(null);
    setContainedBinding(this.mapButtons);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.overviewMapContainer.setTag(null);
    this.tagListLastLocationRecencyText.setTag(null);
    this.tagLocationMapSosOverlay.setTag(null);
    this.withinBluetoothRangeText.setTag(null);
    // Stores this binding on the root view, which lets a later bind or getBinding call on that
    // view return this object.
    setRootTag(root);
    // Marks everything dirty, so the first pass fills every view even though no setter has run
    // yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The mask is overwritten rather than OR-ed, because 0x400 already appears in every mask
        // that executeBindings tests.
        mDirtyFlags = 0x400L;
    }
    // The included bindings keep their own dirty state, so each is invalidated separately.
    mapButtons.invalidateAll();
    detailsContainer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Only the mask read needs the lock; the nested bindings are checked after it is released,
    // each under its own state.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mapButtons.hasPendingBindings()) {
        return true;
    }
    if (detailsContainer.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The ids come from the generated BR class; 22, 75 and 19 match the values that the setters
    // pass to notifyPropertyChanged. An unknown id returns false so the caller can tell that this
    // layout has no such variable. A null passed for collapsed or bluetoothRssi fails when it is
    // unboxed.
    boolean variableSet = true;
    // collapsed
    if (22 == variableId) {
      setCollapsed((boolean) variable);
    }
    // tag
    else if (75 == variableId) {
      setTag((com.cylatec.domain.Tag) variable);
    }
    // bluetoothRssi
    else if (19 == variableId) {
      setBluetoothRssi((int) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCollapsed(boolean collapsed) {
    // The field is written before the bit is set, so a pass triggered by the bit always sees the
    // new value.
    this.mCollapsed = collapsed;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    // Notifies listeners on the binding itself, such as two-way observers, separately from
    // scheduling the view refresh.
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  @Override
  public void setTag(@Nullable com.cylatec.domain.Tag tag) {
    // Slot 1 drops the listener on the previous tag and attaches one to the new tag, unless the
    // new tag is null. From then on, property changes arrive through onChangeTag.
    updateRegistration(1, tag);
    this.mTag = tag;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(75);
    super.requestRebind();
  }
  @Override
  public void setBluetoothRssi(int bluetoothRssi) {
    this.mBluetoothRssi = bluetoothRssi;
    synchronized(this) {
        // Bit 0x10 reaches both the signal-bar block (mask 0x410) and the mboundView5 block (mask
        // 0x452).
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Included bindings also hold LiveData-style observers, so the lifecycle owner is passed down
    // to each of them.
    super.setLifecycleOwner(lifecycleOwner);
    mapButtons.setLifecycleOwner(lifecycleOwner);
    detailsContainer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that was given to updateRegistration or setContainedBinding: 0 is
    // mapButtons, 1 is the tag and 2 is detailsContainer. Returning true asks the base class to
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeMapButtons((com.cylatec.databinding.IncludeMapButtonsBinding) object, fieldId);
      case 1 :
        return onChangeTag((com.cylatec.domain.Tag) object, fieldId);
      case 2 :
        return onChangeDetailsContainer((com.cylatec.databinding.IncludeTagOverviewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMapButtons(com.cylatec.databinding.IncludeMapButtonsBinding MapButtons, int fieldId) {
    // Only fieldId 0, a whole-object change, marks this binding dirty; changes to single fields
    // inside mapButtons are handled by that binding.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
    // fieldId 0 means every property may have changed, so it is treated like a new tag (bit 0x2).
    // A specific property sets only its own bit, which limits the next pass to the views that read
    // that property.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // tag.hasUnacknowledgedSosAlert
    else if (fieldId == 38) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    // tag.isUpdatingFromServer
    else if (fieldId == 46) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    // tag.distanceToTag
    else if (fieldId == 28) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    // tag.tagLocationAccuracy
    else if (fieldId == 78) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    // tag.tagLocationDate
    else if (fieldId == 79) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    // Returning false for other property ids means that no rebind is requested for them.
    return false;
  }
  private boolean onChangeDetailsContainer(com.cylatec.databinding.IncludeTagOverviewBinding DetailsContainer, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking the mask and clearing it as one locked step means that a change arriving during this
    // pass sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each input is read once, so that every expression in this pass sees the same values even if
    // a setter runs concurrently.
    final boolean collapsed = mCollapsed;
    final com.cylatec.domain.Tag tag = mTag;
    final int bluetoothRssi = mBluetoothRssi;
    java.lang.String tagLocationDateTagFormatRelativeDateTextTagTagLocationDate = null;
    float overviewMapContainerAndroidDimenTagDetailsMapLocationRowHeightOverviewMapContainerGetResources = 0f;
    int currentLocationContainerBottomLocateBarAndroidVisibilityIfTagHasUnacknowledgedSosAlertBottomLocateBarAndroidVisibilityGone = 0;
    int tagLocationMapSosOverlayAndroidVisibilityTagHasUnacknowledgedSosAlertVISIBLEGONE = 0;
    int bluetoothSignalProgressBarAndroidVisibilityIfGreaterThanOrEqualBluetoothRssi0BluetoothSignalProgressBarAndroidVisibilityVisibleBluetoothSignalProgressBarAndroidVisibilityInvisible = 0;
    boolean bluetoothRssiGreaterThanOrEqualTo0 = false;
    java.lang.String currentLocationDistanceTextFormatDistanceTextTagGetContextTagDistanceToTagTagTagLocationAccuracy = null;
    java.lang.String tagLocationDateTagFormatRelativeDateTextTagTagLocationDateJavaLangCharacterToStringChar8212 = null;
    java.lang.String currentLocationDistanceTextFormatDistanceTextTagGetContextTagDistanceToTagTagTagLocationAccuracyJavaLangCharacterToStringChar8212 = null;
    int tagGetTagLocationAccuracy = 0;
    float tagGetDistanceToTag = 0f;
    boolean tagGetIsUpdatingFromServer = false;
    boolean tagGetHasUnacknowledgedSosAlert = false;
    java.util.Date tagTagLocationDate = null;
    boolean tagGetIsUpdatingFromServerBluetoothRssi0Int0 = false;
    int mboundView5AndroidVisibilityTagGetIsUpdatingFromServerBluetoothRssi0InvisibleVisible = 0;
    android.graphics.drawable.Drawable collapsedExpandCollapseButtonExpandCollapseButtonGetContextR3DrawableExpandCollapseButtonExpandCollapseButtonGetContextR1Drawable = null;

    // Mask 0x582 is a new tag, accuracy, distance or a full refresh. With a null tag, distance 0f
    // and accuracy 0 are still passed to the formatter.
    if ((dirtyFlags & 0x582L) != 0) {

      if (tag != null) {
        // read tag.tagLocationAccuracy
        tagGetTagLocationAccuracy = tag.getTagLocationAccuracy();
        // read tag.distanceToTag
        tagGetDistanceToTag = tag.getDistanceToTag();
      }


      // read TagBindingUtil.formatDistanceText(getRoot().getContext(), tag.distanceToTag, tag.tagLocationAccuracy)
      currentLocationDistanceTextFormatDistanceTextTagGetContextTagDistanceToTagTagTagLocationAccuracy = com.cylatec.util.TagBindingUtil.formatDistanceText(getRoot().getContext(), tagGetDistanceToTag, tagGetTagLocationAccuracy);

      if ((dirtyFlags & 0x582L) != 0) {
        // A null from formatDistanceText is replaced by a one-character placeholder, so the text
        // view never receives null. The higher bits set here only record which branch was taken;
        // the blocks that update views test only the low bits.
        if(currentLocationDistanceTextFormatDistanceTextTagGetContextTagDistanceToTagTagTagLocationAccuracy == null) {
            dirtyFlags |= 0x4000L;

            // read currentLocationDistanceTextFormatDistanceTextTagGetContextTagDistanceToTagTagTagLocationAccuracy == null ? Character.toString('\u2014') : formatDistanceText(getRoot().getContext(), tag.distanceToTag, tag.tagLocationAccuracy)
            currentLocationDistanceTextFormatDistanceTextTagGetContextTagDistanceToTagTagTagLocationAccuracyJavaLangCharacterToStringChar8212 = java.lang.Character.toString('\u2014');
        }
        else {
            dirtyFlags |= 0x2000L;
            // read currentLocationDistanceTextFormatDistanceTextTagGetContextTagDistanceToTagTagTagLocationAccuracy == null ? Character.toString('\u2014') : formatDistanceText(getRoot().getContext(), tag.distanceToTag, tag.tagLocationAccuracy)
            currentLocationDistanceTextFormatDistanceTextTagGetContextTagDistanceToTagTagTagLocationAccuracyJavaLangCharacterToStringChar8212 = currentLocationDistanceTextFormatDistanceTextTagGetContextTagDistanceToTagTagTagLocationAccuracy;
        }
      }
    }
    if ((dirtyFlags & 0x452L) != 0) {

      if (tag != null) {
        // read tag.isUpdatingFromServer
        tagGetIsUpdatingFromServer = tag.getIsUpdatingFromServer();
      }

      if ((dirtyFlags & 0x452L) != 0) {
        if(tagGetIsUpdatingFromServer) {
                dirtyFlags |= 0x10000L;
        } else {
                dirtyFlags |= 0x8000L;
        }
      }
      // read !tag.isUpdatingFromServer ? bluetoothRssi >= 0 : true
      tagGetIsUpdatingFromServerBluetoothRssi0Int0 = ((!tagGetIsUpdatingFromServer) ? (bluetoothRssi >= 0) : (tagGetIsUpdatingFromServer));
      if(tagGetIsUpdatingFromServerBluetoothRssi0Int0) {
              dirtyFlags |= 0x1000L;
      } else {
              dirtyFlags |= 0x800L;
      }
      // read (tag.isUpdatingFromServer || bluetoothRssi >= 0) ? View.INVISIBLE : View.VISIBLE
      mboundView5AndroidVisibilityTagGetIsUpdatingFromServerBluetoothRssi0InvisibleVisible = ((tagGetIsUpdatingFromServerBluetoothRssi0Int0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
    }
    // Mask 0x422 covers the SOS flag. A pending alert hides the current-location row and its
    // shadow, zeroes the map's top margin and shows the SOS overlay; without an alert the margin
    // becomes the row-height dimension.
    if ((dirtyFlags & 0x422L) != 0) {

      if (tag != null) {
        // read tag.hasUnacknowledgedSosAlert
        tagGetHasUnacknowledgedSosAlert = tag.getHasUnacknowledgedSosAlert();
      }
      if ((dirtyFlags & 0x422L) != 0) {
        if(tagGetHasUnacknowledgedSosAlert) {
                dirtyFlags |= 0x1000000L;
                dirtyFlags |= 0x4000000L;
                dirtyFlags |= 0x10000000L;
        } else {
                dirtyFlags |= 0x800000L;
                dirtyFlags |= 0x2000000L;
                dirtyFlags |= 0x8000000L;
        }
      }

      // read tag.hasUnacknowledgedSosAlert ? View.GONE : View.VISIBLE
      currentLocationContainerBottomLocateBarAndroidVisibilityIfTagHasUnacknowledgedSosAlertBottomLocateBarAndroidVisibilityGone = ((tagGetHasUnacknowledgedSosAlert) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
      // read !tag.hasUnacknowledgedSosAlert ? overviewMapContainer.getResources().getDimension(R.dimen.tag_details_map_location_row_height) : 0
      overviewMapContainerAndroidDimenTagDetailsMapLocationRowHeightOverviewMapContainerGetResources = ((!tagGetHasUnacknowledgedSosAlert) ? overviewMapContainer.getResources().getDimension(R.dimen.tag_details_map_location_row_height) : 0f);
      // read tag.hasUnacknowledgedSosAlert ? View.VISIBLE : View.GONE
      tagLocationMapSosOverlayAndroidVisibilityTagHasUnacknowledgedSosAlertVISIBLEGONE = ((tagGetHasUnacknowledgedSosAlert) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // This depends on RSSI alone: 0 or more gives VISIBLE and a negative value gives INVISIBLE, so
    // the views keep their space in the layout.
    if ((dirtyFlags & 0x410L) != 0) {

      // read bluetoothRssi >= 0
      bluetoothRssiGreaterThanOrEqualTo0 = (bluetoothRssi >= 0);
      if(bluetoothRssiGreaterThanOrEqualTo0) {
              dirtyFlags |= 0x400000L;
      } else {
              dirtyFlags |= 0x200000L;
      }
      // read bluetoothRssi >= 0 ? View.VISIBLE : View.INVISIBLE
      bluetoothSignalProgressBarAndroidVisibilityIfGreaterThanOrEqualBluetoothRssi0BluetoothSignalProgressBarAndroidVisibilityVisibleBluetoothSignalProgressBarAndroidVisibilityInvisible = ((bluetoothRssiGreaterThanOrEqualTo0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
    }
    // With a null tag the date is null. If the formatter returns null, the same placeholder
    // character as for the distance is shown.
    if ((dirtyFlags & 0x602L) != 0) {

      if (tag != null) {
        // read tag.tagLocationDate
        tagTagLocationDate = tag.getTagLocationDate();
      }


      // read TagBindingUtil.formatRelativeDateText(getRoot().getContext(), tag.tagLocationDate)
      tagLocationDateTagFormatRelativeDateTextTagTagLocationDate = com.cylatec.util.TagBindingUtil.formatRelativeDateText(getRoot().getContext(), tagTagLocationDate);

      if ((dirtyFlags & 0x602L) != 0) {
        if(tagLocationDateTagFormatRelativeDateTextTagTagLocationDate == null) {
            dirtyFlags |= 0x100000L;

            // read tagLocationDateTagFormatRelativeDateTextTagTagLocationDate == null ? Character.toString('\u2014') : formatRelativeDateText(getRoot().getContext(), tag.tagLocationDate)
            tagLocationDateTagFormatRelativeDateTextTagTagLocationDateJavaLangCharacterToStringChar8212 = java.lang.Character.toString('\u2014');
        }
        else {
            dirtyFlags |= 0x80000L;
            // read tagLocationDateTagFormatRelativeDateTextTagTagLocationDate == null ? Character.toString('\u2014') : formatRelativeDateText(getRoot().getContext(), tag.tagLocationDate)
            tagLocationDateTagFormatRelativeDateTextTagTagLocationDateJavaLangCharacterToStringChar8212 = tagLocationDateTagFormatRelativeDateTextTagTagLocationDate;
        }
      }
    }
    // Only the collapsed flag or a full refresh reloads the arrow drawable; AppCompatResources
    // resolves it against the button's own context.
    if ((dirtyFlags & 0x408L) != 0) {

      if ((dirtyFlags & 0x408L) != 0) {
        if(collapsed) {
                dirtyFlags |= 0x40000L;
        } else {
                dirtyFlags |= 0x20000L;
        }
      }
      // read collapsed ? @drawable/ic_expand_more_black_24dp : @drawable/ic_expand_less_black_24dp
      collapsedExpandCollapseButtonExpandCollapseButtonGetContextR3DrawableExpandCollapseButtonExpandCollapseButtonGetContextR1Drawable = ((collapsed) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(expandCollapseButton.getContext(), com.cylatec.R.drawable.ic_expand_more_black_24dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(expandCollapseButton.getContext(), com.cylatec.R.drawable.ic_expand_less_black_24dp)));
    }
    // batch finished
    if ((dirtyFlags & 0x402L) != 0) {

      // Gives the same Tag to the included overview, which recomputes its own views when
      // executeBindingsOn runs below.
      this.detailsContainer.setTag(tag);
    }
    if ((dirtyFlags & 0x400L) != 0) {

      // This constant is pushed only on a full invalidation, because no other bit can change it.
      this.detailsContainer.setAlwaysShowSelectImage(false);
    }
    if ((dirtyFlags & 0x408L) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.expandCollapseButton, collapsedExpandCollapseButtonExpandCollapseButtonGetContextR3DrawableExpandCollapseButtonExpandCollapseButtonGetContextR1Drawable);
    }
    if ((dirtyFlags & 0x582L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentLocationDistanceText, currentLocationDistanceTextFormatDistanceTextTagGetContextTagDistanceToTagTagTagLocationAccuracyJavaLangCharacterToStringChar8212);
    }
    if ((dirtyFlags & 0x422L) != 0) {

      this.currentLocationContainer.setVisibility(currentLocationContainerBottomLocateBarAndroidVisibilityIfTagHasUnacknowledgedSosAlertBottomLocateBarAndroidVisibilityGone);
      this.currentLocationShadow.setVisibility(currentLocationContainerBottomLocateBarAndroidVisibilityIfTagHasUnacknowledgedSosAlertBottomLocateBarAndroidVisibilityGone);
      com.cylatec.util.TagBindingUtil.setLayoutMarginTop(this.overviewMapContainer, overviewMapContainerAndroidDimenTagDetailsMapLocationRowHeightOverviewMapContainerGetResources);
      this.tagLocationMapSosOverlay.setVisibility(tagLocationMapSosOverlayAndroidVisibilityTagHasUnacknowledgedSosAlertVISIBLEGONE);
    }
    if ((dirtyFlags & 0x452L) != 0) {

      this.mboundView5.setVisibility(mboundView5AndroidVisibilityTagGetIsUpdatingFromServerBluetoothRssi0InvisibleVisible);
    }
    if ((dirtyFlags & 0x410L) != 0) {

      this.bluetoothSignalProgressBar.setVisibility(bluetoothSignalProgressBarAndroidVisibilityIfGreaterThanOrEqualBluetoothRssi0BluetoothSignalProgressBarAndroidVisibilityVisibleBluetoothSignalProgressBarAndroidVisibilityInvisible);
      // The raw RSSI is used as the progress value, including negative values, while the bar is
      // invisible.
      this.bluetoothSignalProgressBar.setProgress(bluetoothRssi);
      this.withinBluetoothRangeText.setVisibility(bluetoothSignalProgressBarAndroidVisibilityIfGreaterThanOrEqualBluetoothRssi0BluetoothSignalProgressBarAndroidVisibilityVisibleBluetoothSignalProgressBarAndroidVisibilityInvisible);
    }
    if ((dirtyFlags & 0x602L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagListLastLocationRecencyText, tagLocationDateTagFormatRelativeDateTextTagTagLocationDateJavaLangCharacterToStringChar8212);
    }
    // The included bindings run last, after they have received this pass's tag, so their views
    // reflect the same state.
    executeBindingsOn(mapButtons);
    executeBindingsOn(detailsContainer);
  }
}
