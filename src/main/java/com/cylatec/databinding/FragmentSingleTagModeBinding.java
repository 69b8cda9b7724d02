/*
 * Holds typed references to the views of the single-tag mode screen, plus bindable values that
 * drive them. Those values are three show flags, a countdown in milliseconds, the current mode
 * set, the selected and pending-or-current modes, the tag and two interval labels. Callers get an
 * instance from inflate or bind, then push values through the abstract setters, which a concrete
 * subclass implements. Each getter only returns the protected field behind it, and every factory
 * targets fragment_single_tag_mode.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagMode;

public abstract class FragmentSingleTagModeBinding extends ViewDataBinding {
  /**
   * View fields are final, declared non-null and assigned once by the constructor, so code can use
   * them without null checks.
   */
  @NonNull
  public final Button alertIntervalButton;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button intervalsButton;

  @NonNull
  public final Button mode1Button;

  @NonNull
  public final ImageView mode1Dot;

  @NonNull
  public final Button mode2Button;

  @NonNull
  public final ImageView mode2Dot;

  @NonNull
  public final TextView modeInfoLine1;

  @NonNull
  public final TextView modeInfoLine2;

  @NonNull
  public final TextView modeInfoLine3;

  /**
   * Separators are typed as plain View, so only generic View calls such as visibility changes
   * apply to them.
   */
  @NonNull
  public final View modeInfoLineSeparator1;

  @NonNull
  public final View modeInfoLineSeparator2;

  @NonNull
  public final Button modeSosButton;

  @NonNull
  public final ImageView modeSosDot;

  @NonNull
  public final TextView settingsModeTitle;

  /**
   * The getters read these fields back; until a setter stores a value, each holds its Java default
   * of false, 0L or null.
   */
  @Bindable
  protected boolean mShowApplyButton;

  /**
   * Kept in milliseconds as a long, so 90 seconds is stored as 90000.
   */
  @Bindable
  protected long mMilliSecondsUntilModeSwitch;

  @Bindable
  protected boolean mShowSwitchPendingText;

  @Bindable
  protected TagMode.Mode[] mCurrentModeSet;

  @Bindable
  protected TagMode.Mode mSelectedMode;

  @Bindable
  protected TagMode.Mode mPendingOrCurrentMode;

  @Bindable
  protected boolean mShowSettingsSection;

  @Bindable
  protected Tag mTag;

  @Bindable
  protected String mIntervalsValue;

  @Bindable
  protected String mAlertIntervalValue;

  /**
   * Views arrive in alphabetical order of field name, so swapping two same-typed arguments such as
   * Buttons compiles but wires the wrong views; _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected FragmentSingleTagModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button alertIntervalButton, Button applyButton, Button intervalsButton, Button mode1Button,
      ImageView mode1Dot, Button mode2Button, ImageView mode2Dot, TextView modeInfoLine1,
      TextView modeInfoLine2, TextView modeInfoLine3, View modeInfoLineSeparator1,
      View modeInfoLineSeparator2, Button modeSosButton, ImageView modeSosDot,
      TextView settingsModeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertIntervalButton = alertIntervalButton;
    this.applyButton = applyButton;
    this.intervalsButton = intervalsButton;
    this.mode1Button = mode1Button;
    this.mode1Dot = mode1Dot;
    this.mode2Button = mode2Button;
    this.mode2Dot = mode2Dot;
    this.modeInfoLine1 = modeInfoLine1;
    this.modeInfoLine2 = modeInfoLine2;
    this.modeInfoLine3 = modeInfoLine3;
    this.modeInfoLineSeparator1 = modeInfoLineSeparator1;
    this.modeInfoLineSeparator2 = modeInfoLineSeparator2;
    this.modeSosButton = modeSosButton;
    this.modeSosDot = modeSosDot;
    this.settingsModeTitle = settingsModeTitle;
  }

  /**
   * Setters are abstract, so storing the value and updating views is left to the subclass; the
   * paired getter only returns the field and never touches a view.
   */
  public abstract void setShowApplyButton(boolean showApplyButton);

  public boolean getShowApplyButton() {
    return mShowApplyButton;
  }

  public abstract void setMilliSecondsUntilModeSwitch(long milliSecondsUntilModeSwitch);

  public long getMilliSecondsUntilModeSwitch() {
    return mMilliSecondsUntilModeSwitch;
  }

  public abstract void setShowSwitchPendingText(boolean showSwitchPendingText);

  public boolean getShowSwitchPendingText() {
    return mShowSwitchPendingText;
  }

  public abstract void setCurrentModeSet(TagMode.Mode[] currentModeSet);

  public TagMode.Mode[] getCurrentModeSet() {
    return mCurrentModeSet;
  }

  public abstract void setSelectedMode(TagMode.Mode selectedMode);

  public TagMode.Mode getSelectedMode() {
    return mSelectedMode;
  }

  public abstract void setPendingOrCurrentMode(TagMode.Mode pendingOrCurrentMode);

  public TagMode.Mode getPendingOrCurrentMode() {
    return mPendingOrCurrentMode;
  }

  public abstract void setShowSettingsSection(boolean showSettingsSection);

  public boolean getShowSettingsSection() {
    return mShowSettingsSection;
  }

  public abstract void setTag(Tag tag);

  public Tag getTag() {
    return mTag;
  }

  public abstract void setIntervalsValue(String intervalsValue);

  public String getIntervalsValue() {
    return mIntervalsValue;
  }

  public abstract void setAlertIntervalValue(String alertIntervalValue);

  public String getAlertIntervalValue() {
    return mAlertIntervalValue;
  }

  /**
   * Uses the default component; with attachToRoot true the new view is added to root, while false
   * with a non-null root only borrows its layout params.
   */
  @NonNull
  public static FragmentSingleTagModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; inflateInternal inflates the layout and
   * returns it typed as this binding.
   */
  @NonNull
  @Deprecated
  public static FragmentSingleTagModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSingleTagModeBinding>inflateInternal(inflater, R.layout.fragment_single_tag_mode, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no container layout params until it is
   * attached.
   */
  @NonNull
  public static FragmentSingleTagModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingleTagModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSingleTagModeBinding>inflateInternal(inflater, R.layout.fragment_single_tag_mode, null, false, component);
  }

  @NonNull
  public static FragmentSingleTagModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSingleTagModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_single_tag_mode, whose layout id is
    // passed so the matching binding type is produced.
    return (FragmentSingleTagModeBinding)bind(component, view, R.layout.fragment_single_tag_mode);
  }
}
