/*
 * Declares the binding type for activity_welcome. It holds four buttons handed over by the
 * subclass constructor, plus a bindable boolean that the subclass setter stores and turns into the
 * demo button's visibility. The inflate overloads inflate R.layout.activity_welcome through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

/**
 * Binding for activity_welcome: the four buttons and the demoVisibility variable that shows or
 * hides the demo button.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  /**
   * The buttons are final and fixed at construction. Of the four, only cylatecDemoButton has a
   * bound property: its visibility.
   */
  @NonNull
  public final Button buyButton;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final Button cylatecDemoButton;

  @NonNull
  public final Button helpButton;

  /**
   * false until set.
   */
  @Bindable
  protected boolean mDemoVisibility;

  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buyButton, Button connectButton, Button cylatecDemoButton, Button helpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyButton = buyButton;
    this.connectButton = connectButton;
    this.cylatecDemoButton = cylatecDemoButton;
    this.helpButton = helpButton;
  }

  /**
   * The shown implementation stores the value, marks it dirty and requests a rebind. The button
   * changes only when the scheduled pass runs, not during this call.
   */
  public abstract void setDemoVisibility(boolean demoVisibility);

  /**
   * Returns the stored value, which can be ahead of what the screen shows until the pending pass
   * runs.
   */
  public boolean getDemoVisibility() {
    return mDemoVisibility;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no container layout parameters are applied.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
  }

  public static ActivityWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_welcome for the cast to hold; the layout id selects the
    // binding that is created.
    return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
  }
}
