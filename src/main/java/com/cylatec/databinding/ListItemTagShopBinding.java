/*
 * Declares the binding type for the tag shop grid row, exposing its five views as public fields
 * and holding one bindable MainGridFragment.GridItem. Static factories inflate list_item_tag_shop
 * or attach to an already inflated view; the subclass supplies setGridItem and the view updates.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.cylatec.R;
import com.cylatec.fragment.MainGridFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListItemTagShopBinding extends ViewDataBinding {
  /**
   * Views are final and assigned once in the constructor, so callers can reach them directly
   * without findViewById.
   */
  public final TextView addCylatecText;

  public final TextView dummyStateText;

  public final Space tagDetailsPlaceholder;

  public final CircleImageView tagListAddImage;

  public final View tagListAddImageImageBorder;

  /**
   * Set by the subclass's setGridItem and returned by getGridItem; null until set.
   */
  @Bindable
  protected MainGridFragment.GridItem mGridItem;

  /**
   * Each view argument must come from the same inflated list_item_tag_shop layout as _root.
   */
  protected ListItemTagShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addCylatecText, TextView dummyStateText, Space tagDetailsPlaceholder,
      CircleImageView tagListAddImage, View tagListAddImageImageBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCylatecText = addCylatecText;
    this.dummyStateText = dummyStateText;
    this.tagDetailsPlaceholder = tagDetailsPlaceholder;
    this.tagListAddImage = tagListAddImage;
    this.tagListAddImageImageBorder = tagListAddImageImageBorder;
  }

  public abstract void setGridItem(MainGridFragment.GridItem gridItem);

  public MainGridFragment.GridItem getGridItem() {
    return mGridItem;
  }

  /**
   * root supplies the layout parameters; the row is added to it only when attachToRoot is true.
   */
  public static ListItemTagShopBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTagShopBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ListItemTagShopBinding>inflateInternal(inflater, R.layout.list_item_tag_shop, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row is left detached.
   */
  public static ListItemTagShopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTagShopBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ListItemTagShopBinding>inflateInternal(inflater, R.layout.list_item_tag_shop, null, false, component);
  }

  /**
   * view must be the root of a list_item_tag_shop layout.
   */
  public static ListItemTagShopBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTagShopBinding bind(View view, Object component) {
    return (ListItemTagShopBinding)bind(component, view, R.layout.list_item_tag_shop);
  }
}
