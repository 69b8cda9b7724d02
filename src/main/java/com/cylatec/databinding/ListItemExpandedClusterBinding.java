/*
 * Holds typed references to the nine views of an expanded cluster row and the Tag bound to them.
 * Instances are created for list_item_expanded_cluster through the static inflate and bind
 * methods. Data enters only through the abstract setTag, and getTag returns the value stored in
 * mTag.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.domain.Tag;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListItemExpandedClusterBinding extends ViewDataBinding {
  @NonNull
  public final View centerAnchor;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final View profileImageBorder;

  @NonNull
  public final FrameLayout profileImageContainer;

  @NonNull
  public final TextView sosIndicationText;

  @NonNull
  public final TextView tagLastContactDate;

  @NonNull
  public final TextView tagNameText;

  @NonNull
  public final Button tagRowButton;

  @NonNull
  public final LinearLayout textContainer;

  @Bindable
  protected Tag mTag;

  /**
   * View arguments arrive already cast from the inflated layout; each goes into a final field, so
   * the references stay fixed for the life of the binding.
   */
  protected ListItemExpandedClusterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View centerAnchor, CircleImageView profileImage,
      View profileImageBorder, FrameLayout profileImageContainer, TextView sosIndicationText,
      TextView tagLastContactDate, TextView tagNameText, Button tagRowButton,
      LinearLayout textContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerAnchor = centerAnchor;
    this.profileImage = profileImage;
    this.profileImageBorder = profileImageBorder;
    this.profileImageContainer = profileImageContainer;
    this.sosIndicationText = sosIndicationText;
    this.tagLastContactDate = tagLastContactDate;
    this.tagNameText = tagNameText;
    this.tagRowButton = tagRowButton;
    this.textContainer = textContainer;
  }

  /**
   * Implementations store the Tag in mTag; getTag reads only that field, never the views.
   */
  public abstract void setTag(@Nullable Tag tag);

  @Nullable
  public Tag getTag() {
    return mTag;
  }

  /**
   * Inflates with the default binding component; with attachToRoot false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ListItemExpandedClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemExpandedClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemExpandedClusterBinding>inflateInternal(inflater, R.layout.list_item_expanded_cluster, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the returned root to a container.
   */
  @NonNull
  public static ListItemExpandedClusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemExpandedClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemExpandedClusterBinding>inflateInternal(inflater, R.layout.list_item_expanded_cluster, null, false, component);
  }

  /**
   * Binds an already inflated row; the cast only succeeds for a root view from
   * list_item_expanded_cluster.
   */
  public static ListItemExpandedClusterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemExpandedClusterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemExpandedClusterBinding)bind(component, view, R.layout.list_item_expanded_cluster);
  }
}
