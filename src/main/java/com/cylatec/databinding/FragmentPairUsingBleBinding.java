/*
 * Typed binding for layout fragment_pair_using_ble that exposes a single view, imeiEditText. The
 * inflate overloads build the layout through ViewDataBinding.inflateInternal and the bind
 * overloads wrap an existing view. The forms without a component use DataBindingUtil's default
 * component, and a concrete subclass passes the EditText to the constructor.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class FragmentPairUsingBleBinding extends ViewDataBinding {

    public final EditText imeiEditText;

    /**
     * _localFieldCount tells the base class how many observables the subclass tracks.
     */
    protected FragmentPairUsingBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          EditText imeiEditText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imeiEditText = imeiEditText;
    }

    @NonNull
    public static FragmentPairUsingBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPairUsingBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPairUsingBleBinding>inflateInternal(inflater, R.layout.fragment_pair_using_ble, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPairUsingBleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPairUsingBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root is inflated detached, without a container's layout
        // parameters.
        return ViewDataBinding.<FragmentPairUsingBleBinding>inflateInternal(inflater, R.layout.fragment_pair_using_ble, null, false, component);
    }

    @NonNull
    public static FragmentPairUsingBleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPairUsingBleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if the view was inflated from fragment_pair_using_ble.
        return (FragmentPairUsingBleBinding)bind(component, view, R.layout.fragment_pair_using_ble);
    }
}
