/*
 * Holds typed references to the views of the single-tag settings screen, plus bindable values that
 * drive their state. The views run from the name field and circular profile image to switches,
 * loaders and action buttons. The values are the tag, a users list string, an intervals label and
 * five boolean flags. Callers get an instance from inflate or bind, then feed values through the
 * abstract setters, which a concrete subclass implements, while each getter just returns the
 * protected field behind it. All factories target the fragment_single_tag_settings layout and use
 * DataBindingUtil's default component when none is passed.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.domain.Tag;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class FragmentSingleTagSettingsBinding extends ViewDataBinding {
  /**
   * View fields are final and declared non-null; the constructor assigns each exactly once, so
   * code can use them without null checks.
   */
  @NonNull
  public final Button buzzerAndLedButton;

  /**
   * The buzzer and LED row has a button, a MaterialProgressBar loader and a SwitchCompat, whose
   * state is read through isChecked.
   */
  @NonNull
  public final MaterialProgressBar buzzerAndLedLoader;

  @NonNull
  public final SwitchCompat buzzerAndLedSwitch;

  @NonNull
  public final LinearLayout buzzerLayout;

  /**
   * Typed as a FrameLayout container rather than a Button, so only layout and visibility calls fit
   * it.
   */
  @NonNull
  public final FrameLayout connectionInterval;

  @NonNull
  public final TextView fli;

  @NonNull
  public final TextView flightModeBelowText;

  @NonNull
  public final Button flightModeButton;

  @NonNull
  public final ImageView flightModeIcon;

  @NonNull
  public final LinearLayout flightModeLayout;

  @NonNull
  public final SwitchCompat flightModeSwitch;

  @NonNull
  public final TextView flightModeTextView;

  @NonNull
  public final Button geozillaLinkButton;

  @NonNull
  public final FrameLayout geozillaLinkFrame;

  @NonNull
  public final SwitchCompat geozillaLinkSwitch;

  @NonNull
  public final Button intervalsButton;

  @NonNull
  public final ImageView ledIcon;

  @NonNull
  public final Button notificationSettingsButton;

  @NonNull
  public final TextView partnerHeader;

  @NonNull
  public final Button powerOffButton;

  /**
   * CircleImageView draws its image clipped to a circle.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView proximityBelowText;

  /**
   * The proximity timer section is held through a LinearLayout plus a separate RelativeLayout for
   * its loader.
   */
  @NonNull
  public final LinearLayout proximityTimerLayout;

  @NonNull
  public final RelativeLayout proximityTimerLoaderLayout;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final ImageView resetButtonImage;

  @NonNull
  public final TextView resetButtonText;

  @NonNull
  public final Button roamingButton;

  @NonNull
  public final Button selectImageButton;

  @NonNull
  public final FrameLayout selectImageContainer;

  @NonNull
  public final Button sensorSettingsButton;

  /**
   * An EditText, so the current name comes from getText and may be empty.
   */
  @NonNull
  public final EditText settingsName;

  @NonNull
  public final TextView settingsNameTitle;

  @NonNull
  public final Button sosAlertSoundButton;

  @NonNull
  public final SwitchCompat sosAlertSoundSwitch;

  @NonNull
  public final Button subscriptionInfoAndBuyDataButton;

  @NonNull
  public final TextView timerTime;

  @NonNull
  public final Button trackerButton;

  @NonNull
  public final ImageView trackerIcon;

  @NonNull
  public final LinearLayout trackerLayout;

  @NonNull
  public final Button usersButton;

  /**
   * The getters return these fields; before any setter runs, mTag and the strings are null and
   * every boolean is false.
   */
  @Bindable
  protected Tag mTag;

  /**
   * The users list is a single String rather than a collection, so any joining of names is done
   * before the setter is called.
   */
  @Bindable
  protected String mUsersList;

  @Bindable
  protected String mIntervalsValue;

  /**
   * These three enable flags and the two that follow all start false, so a fresh binding reports
   * false for each of them.
   */
  @Bindable
  protected boolean mEnableIntervalsSetting;

  @Bindable
  protected boolean mEnableProximitySetting;

  @Bindable
  protected boolean mEnableFlightMode;

  @Bindable
  protected boolean mRoamingVisible;

  @Bindable
  protected boolean mSubscriptionPurchaseEnabled;

  /**
   * Views arrive in alphabetical order of field name; swapping any two same-typed arguments, such
   * as two of the many Buttons, compiles but wires the wrong views.
   */
  protected FragmentSingleTagSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buzzerAndLedButton, MaterialProgressBar buzzerAndLedLoader,
      SwitchCompat buzzerAndLedSwitch, LinearLayout buzzerLayout, FrameLayout connectionInterval,
      TextView fli, TextView flightModeBelowText, Button flightModeButton,
      ImageView flightModeIcon, LinearLayout flightModeLayout, SwitchCompat flightModeSwitch,
      TextView flightModeTextView, Button geozillaLinkButton, FrameLayout geozillaLinkFrame,
      SwitchCompat geozillaLinkSwitch, Button intervalsButton, ImageView ledIcon,
      Button notificationSettingsButton, TextView partnerHeader, Button powerOffButton,
      CircleImageView profileImage, TextView proximityBelowText, LinearLayout proximityTimerLayout,
      RelativeLayout proximityTimerLoaderLayout, Button resetButton, ImageView resetButtonImage,
      TextView resetButtonText, Button roamingButton, Button selectImageButton,
      FrameLayout selectImageContainer, Button sensorSettingsButton, EditText settingsName,
      TextView settingsNameTitle, Button sosAlertSoundButton, SwitchCompat sosAlertSoundSwitch,
      Button subscriptionInfoAndBuyDataButton, TextView timerTime, Button trackerButton,
      ImageView trackerIcon, LinearLayout trackerLayout, Button usersButton) {
    // _localFieldCount tells the base class how many observable fields it must watch; after that
    // call the view references are stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.buzzerAndLedButton = buzzerAndLedButton;
    this.buzzerAndLedLoader = buzzerAndLedLoader;
    this.buzzerAndLedSwitch = buzzerAndLedSwitch;
    this.buzzerLayout = buzzerLayout;
    this.connectionInterval = connectionInterval;
    this.fli = fli;
    this.flightModeBelowText = flightModeBelowText;
    this.flightModeButton = flightModeButton;
    this.flightModeIcon = flightModeIcon;
    this.flightModeLayout = flightModeLayout;
    this.flightModeSwitch = flightModeSwitch;
    this.flightModeTextView = flightModeTextView;
    this.geozillaLinkButton = geozillaLinkButton;
    this.geozillaLinkFrame = geozillaLinkFrame;
    this.geozillaLinkSwitch = geozillaLinkSwitch;
    this.intervalsButton = intervalsButton;
    this.ledIcon = ledIcon;
    this.notificationSettingsButton = notificationSettingsButton;
    this.partnerHeader = partnerHeader;
    this.powerOffButton = powerOffButton;
    this.profileImage = profileImage;
    this.proximityBelowText = proximityBelowText;
    this.proximityTimerLayout = proximityTimerLayout;
    this.proximityTimerLoaderLayout = proximityTimerLoaderLayout;
    this.resetButton = resetButton;
    this.resetButtonImage = resetButtonImage;
    this.resetButtonText = resetButtonText;
    this.roamingButton = roamingButton;
    this.selectImageButton = selectImageButton;
    this.selectImageContainer = selectImageContainer;
    this.sensorSettingsButton = sensorSettingsButton;
    this.settingsName = settingsName;
    this.settingsNameTitle = settingsNameTitle;
    this.sosAlertSoundButton = sosAlertSoundButton;
    this.sosAlertSoundSwitch = sosAlertSoundSwitch;
    this.subscriptionInfoAndBuyDataButton = subscriptionInfoAndBuyDataButton;
    this.timerTime = timerTime;
    this.trackerButton = trackerButton;
    this.trackerIcon = trackerIcon;
    this.trackerLayout = trackerLayout;
    this.usersButton = usersButton;
  }

  /**
   * Setters are abstract, leaving storage and view updates to the subclass; each getter below only
   * returns its field.
   */
  public abstract void setTag(Tag tag);

  public Tag getTag() {
    return mTag;
  }

  public abstract void setUsersList(String usersList);

  public String getUsersList() {
    return mUsersList;
  }

  public abstract void setIntervalsValue(String intervalsValue);

  public String getIntervalsValue() {
    return mIntervalsValue;
  }

  public abstract void setEnableIntervalsSetting(boolean enableIntervalsSetting);

  public boolean getEnableIntervalsSetting() {
    return mEnableIntervalsSetting;
  }

  public abstract void setEnableProximitySetting(boolean enableProximitySetting);

  public boolean getEnableProximitySetting() {
    return mEnableProximitySetting;
  }

  public abstract void setEnableFlightMode(boolean enableFlightMode);

  public boolean getEnableFlightMode() {
    return mEnableFlightMode;
  }

  public abstract void setRoamingVisible(boolean roamingVisible);

  public boolean getRoamingVisible() {
    return mRoamingVisible;
  }

  public abstract void setSubscriptionPurchaseEnabled(boolean subscriptionPurchaseEnabled);

  public boolean getSubscriptionPurchaseEnabled() {
    return mSubscriptionPurchaseEnabled;
  }

  /**
   * Default component; attachToRoot true adds the new view to root, while false with a non-null
   * root only borrows its layout params.
   */
  @NonNull
  public static FragmentSingleTagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component; inflateInternal inflates
   * fragment_single_tag_settings and returns the binding already typed.
   */
  @NonNull
  @Deprecated
  public static FragmentSingleTagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSingleTagSettingsBinding>inflateInternal(inflater, R.layout.fragment_single_tag_settings, root, attachToRoot, component);
  }

  /**
   * Parentless inflate, so the root view has no container layout params until it is attached.
   */
  @NonNull
  public static FragmentSingleTagSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingleTagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSingleTagSettingsBinding>inflateInternal(inflater, R.layout.fragment_single_tag_settings, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one, using the default component.
   */
  @NonNull
  public static FragmentSingleTagSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSingleTagSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from fragment_single_tag_settings, whose layout id is
    // passed so the matching binding type is produced.
    return (FragmentSingleTagSettingsBinding)bind(component, view, R.layout.fragment_single_tag_settings);
  }
}
