/*
 * Gives typed access to the views of the include_tag_overview layout and holds two bindable
 * values, a Tag and a flag for always showing the select-image control. Concrete subclasses must
 * supply setTag and setAlwaysShowSelectImage, and the getters read the protected fields those
 * setters are meant to fill. The static inflate and bind overloads all pass the
 * include_tag_overview layout id to ViewDataBinding. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() along, so every path ends in inflateInternal or the
 * base bind.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.cylatec.R;
import com.cylatec.domain.Tag;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class IncludeTagOverviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView batteryHeadingText;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final RelativeLayout batteryRowLayout;

  @NonNull
  public final TextView dataHeadingText;

  @NonNull
  public final RelativeLayout dataUsageRowLayout;

  @NonNull
  public final TextView dataUsageText;

  @NonNull
  public final View horizontalSplit;

  @NonNull
  public final RelativeLayout locatingRowLayout;

  @NonNull
  public final TextView locatingTimeEstimateText;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final View profileImageBorder;

  @NonNull
  public final Button selectImageButton;

  @NonNull
  public final FrameLayout selectImageContainer;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final Button subscriptionInfoButton;

  @NonNull
  public final PercentRelativeLayout tagDetailsLayout;

  @NonNull
  public final TextView temperatureHeadingText;

  @NonNull
  public final RelativeLayout temperatureRowLayout;

  @NonNull
  public final TextView temperatureUsageText;

  /**
   * Read directly by getTag, so it stays null until a subclass setter assigns it.
   */
  @Bindable
  protected Tag mTag;

  /**
   * Defaults to false until a subclass setter assigns it.
   */
  @Bindable
  protected boolean mAlwaysShowSelectImage;

  /**
   * Called only by subclasses, which pass each view already cast to the type of its field. Each
   * reference is stored once in a final field and cannot change for the life of the binding.
   */
  protected IncludeTagOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView batteryHeadingText, ImageView batteryIcon, RelativeLayout batteryRowLayout,
      TextView dataHeadingText, RelativeLayout dataUsageRowLayout, TextView dataUsageText,
      View horizontalSplit, RelativeLayout locatingRowLayout, TextView locatingTimeEstimateText,
      CircleImageView profileImage, View profileImageBorder, Button selectImageButton,
      FrameLayout selectImageContainer, TextView stateText, Button subscriptionInfoButton,
      PercentRelativeLayout tagDetailsLayout, TextView temperatureHeadingText,
      RelativeLayout temperatureRowLayout, TextView temperatureUsageText) {
    // The local field count goes to the superclass before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryHeadingText = batteryHeadingText;
    this.batteryIcon = batteryIcon;
    this.batteryRowLayout = batteryRowLayout;
    this.dataHeadingText = dataHeadingText;
    this.dataUsageRowLayout = dataUsageRowLayout;
    this.dataUsageText = dataUsageText;
    this.horizontalSplit = horizontalSplit;
    this.locatingRowLayout = locatingRowLayout;
    this.locatingTimeEstimateText = locatingTimeEstimateText;
    this.profileImage = profileImage;
    this.profileImageBorder = profileImageBorder;
    this.selectImageButton = selectImageButton;
    this.selectImageContainer = selectImageContainer;
    this.stateText = stateText;
    this.subscriptionInfoButton = subscriptionInfoButton;
    this.tagDetailsLayout = tagDetailsLayout;
    this.temperatureHeadingText = temperatureHeadingText;
    this.temperatureRowLayout = temperatureRowLayout;
    this.temperatureUsageText = temperatureUsageText;
  }

  public abstract void setTag(@Nullable Tag tag);

  @Nullable
  public Tag getTag() {
    // May return null, since setTag accepts null and nothing here gives a default.
    return mTag;
  }

  public abstract void setAlwaysShowSelectImage(boolean alwaysShowSelectImage);

  public boolean getAlwaysShowSelectImage() {
    return mAlwaysShowSelectImage;
  }

  @NonNull
  public static IncludeTagOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers get the same result as passing it
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static IncludeTagOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot values are passed through unchanged. When attachToRoot is false,
    // the root is used only as the parent context for inflation.
    return ViewDataBinding.<IncludeTagOverviewBinding>inflateInternal(inflater, R.layout.include_tag_overview, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeTagOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static IncludeTagOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the inflated view is returned on its own.
    return ViewDataBinding.<IncludeTagOverviewBinding>inflateInternal(inflater, R.layout.include_tag_overview, null, false, component);
  }

  public static IncludeTagOverviewBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static IncludeTagOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind receives the layout id, and its result is cast to this abstract type.
    return (IncludeTagOverviewBinding)bind(component, view, R.layout.include_tag_overview);
  }
}
