/*
 * Holds the circular image view of a bottom-list tag row and the Tag bound to it, and creates
 * instances for list_item_bottom_list_tag through the static inflate and bind methods. setTag is
 * abstract; ListItemBottomListTagBindingImpl observes the Tag and rebinds the row's image and
 * click handler from it.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.domain.Tag;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListItemBottomListTagBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView tagListImage;

  /**
   * The last Tag passed to setTag, and null until then; the subclass treats a null Tag like a Tag
   * with no image.
   */
  @Bindable
  protected Tag mTag;

  /**
   * _localFieldCount is the number of observable slots; the subclass passes 1, for the Tag.
   */
  protected ListItemBottomListTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView tagListImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagListImage = tagListImage;
  }

  public abstract void setTag(@Nullable Tag tag);

  @Nullable
  public Tag getTag() {
    return mTag;
  }

  @NonNull
  public static ListItemBottomListTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBottomListTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemBottomListTagBinding>inflateInternal(inflater, R.layout.list_item_bottom_list_tag, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the row to its
   * container.
   */
  @NonNull
  public static ListItemBottomListTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBottomListTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemBottomListTagBinding>inflateInternal(inflater, R.layout.list_item_bottom_list_tag, null, false, component);
  }

  /**
   * Binds an existing row root; the cast only succeeds for a view inflated from
   * list_item_bottom_list_tag.
   */
  public static ListItemBottomListTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemBottomListTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemBottomListTagBinding)bind(component, view, R.layout.list_item_bottom_list_tag);
  }
}
