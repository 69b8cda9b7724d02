/*
 * Holds typed references to the views of the dialog_history_date layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate and bind path ends in ViewDataBinding with R.layout.dialog_history_date, which builds
 * the concrete subclass for that layout. That subclass fills the final view fields through the
 * protected constructor. Overloads without a component argument delegate to the deprecated ones,
 * passing DataBindingUtil.getDefaultComponent().
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class DialogHistoryDateBinding extends ViewDataBinding {
  @NonNull
  public final Button applyBtn;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final RelativeLayout fromBtn;

  @NonNull
  public final LinearLayout fromDateContainer;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final LinearLayout fromToDateContainer;

  @NonNull
  public final RelativeLayout toBtn;

  @NonNull
  public final TextView toText;

  @NonNull
  public final AppCompatTextView tvFromDate;

  @NonNull
  public final AppCompatTextView tvToDate;

  /**
   * Subclasses pass in views they have already located; each field is assigned once here and,
   * being final, never changes afterwards.
   */
  protected DialogHistoryDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button applyBtn, Button cancelBtn, RelativeLayout fromBtn, LinearLayout fromDateContainer,
      TextView fromText, LinearLayout fromToDateContainer, RelativeLayout toBtn, TextView toText,
      AppCompatTextView tvFromDate, AppCompatTextView tvToDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyBtn = applyBtn;
    this.cancelBtn = cancelBtn;
    this.fromBtn = fromBtn;
    this.fromDateContainer = fromDateContainer;
    this.fromText = fromText;
    this.fromToDateContainer = fromToDateContainer;
    this.toBtn = toBtn;
    this.toText = toText;
    this.tvFromDate = tvFromDate;
    this.tvToDate = tvToDate;
  }

  @NonNull
  public static DialogHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component so callers never need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogHistoryDateBinding>inflateInternal(inflater, R.layout.dialog_history_date, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHistoryDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component delegation as the three-argument form, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<DialogHistoryDateBinding>inflateInternal(inflater, R.layout.dialog_history_date, null, false, component);
  }

  public static DialogHistoryDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHistoryDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from dialog_history_date, because the layout id passed
    // here selects which binding class is created.
    return (DialogHistoryDateBinding)bind(component, view, R.layout.dialog_history_date);
  }
}
