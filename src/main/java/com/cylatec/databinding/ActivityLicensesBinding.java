/*
 * Gives typed access to the toolbar and web view of the activity_licenses layout, plus the static
 * entry points that create that access. Callers either inflate the layout through an inflate
 * overload or attach to an already inflated view tree with bind. Both routes end in the base
 * class, which builds the concrete subclass and hands it the located views through the protected
 * constructor.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class ActivityLicensesBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webView;

    /**
     * Receives the views the subclass has already located and stores them once; the fields are
     * final, so a binding never switches to a different toolbar or web view.
     */
    protected ActivityLicensesBinding(Object _bindingComponent, View _root, int _localFieldCount,
                Toolbar toolbar,WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }


    @NonNull
    public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component, then takes the path with no parent and no attach, so
        // the caller must add the returned root view to a hierarchy itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityLicensesBinding) inflateInternal(inflater, R.layout.activity_licenses, null, false, component);
    }

    @NonNull

    public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated

    public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityLicensesBinding) inflateInternal(inflater, R.layout.activity_licenses, root, attachToRoot, component);
    }

    @NonNull

    public static ActivityLicensesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @Nullable
    public static ActivityLicensesBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up bindings on an existing view tree instead of inflating, and casts the result to
        // this type.
        return (ActivityLicensesBinding)bind(component, view, R.layout.activity_licenses);
    }
}
