/*
 * Declares the views and three variables of the title layout (title, subtitle and a highlight
 * flag), plus static factories that inflate R.layout.view_title or bind an existing view of it.
 * The setters are abstract and are implemented by a subclass together with the view updates, and
 * the getters return the stored values.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class ViewTitleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView cylatecSubtitle;

  @NonNull
  public final TextView cylatecTitle;

  /**
   * Last value passed to setHighlightSubtitle; false until set.
   */
  @Bindable
  protected boolean mHighlightSubtitle;

  /**
   * Null until setSubtitle is called, and both string variables accept null.
   */
  @Bindable
  protected String mSubtitle;

  @Bindable
  protected String mTitle;

  /**
   * Stores the view references resolved by the subclass, with the root LinearLayout kept as
   * titleLayout.
   */
  protected ViewTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout titleLayout, TextView cylatecSubtitle, TextView cylatecTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.cylatecSubtitle = cylatecSubtitle;
    this.cylatecTitle = cylatecTitle;
  }

  public abstract void setHighlightSubtitle(boolean highlightSubtitle);

  public boolean getHighlightSubtitle() {
    return mHighlightSubtitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the deprecated overload, which performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTitleBinding>inflateInternal(inflater, R.layout.view_title, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewTitleBinding>inflateInternal(inflater, R.layout.view_title, null, false, component);
  }

  public static ViewTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_title.
    return (ViewTitleBinding)bind(component, view, R.layout.view_title);
  }
}
