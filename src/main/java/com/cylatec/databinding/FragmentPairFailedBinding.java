/*
 * Declares the typed view holder for the screen shown when pairing fails. It exposes one button
 * reference and a nullable PairFailedFragment.ViewModel variable. setModel is abstract, so a
 * subclass decides how the model is stored and shown. getModel returns the field as it stands,
 * which is null before any model is set. Static factories inflate fragment_pair_failed or wrap an
 * existing view, and each form without a component argument forwards to its deprecated variant
 * with the default component.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.fragment.PairFailedFragment;

public abstract class FragmentPairFailedBinding extends ViewDataBinding {
    @NonNull
    public final Button gotItButton;
    /**
     * This field may be null, and getModel returns it unchanged, so callers must handle null
     * before the first setModel.
     */
    @Bindable
    protected PairFailedFragment.ViewModel mModel;
    /**
     * _localFieldCount passes unchanged to ViewDataBinding, and gotItButton is the only view this
     * holder exposes.
     */
    protected FragmentPairFailedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button gotItButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gotItButton = gotItButton;
    }
    public abstract void setModel(@Nullable PairFailedFragment.ViewModel model);
    @Nullable
    public PairFailedFragment.ViewModel getModel() {
        return mModel;
    }
    /**
     * Inflates with no parent, so the root view stays detached and gets no container layout
     * params.
     */
    @NonNull
    public static FragmentPairFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPairFailedBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        return ViewDataBinding.<FragmentPairFailedBinding>inflateInternal(inflater, com.cylatec.R.layout.fragment_pair_failed, null, false, component);
    }
    /**
     * Takes root's layout params and adds the view to root only when attachToRoot is true.
     */
    @NonNull
    public static FragmentPairFailedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPairFailedBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPairFailedBinding>inflateInternal(inflater, com.cylatec.R.layout.fragment_pair_failed, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPairFailedBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a fragment_pair_failed layout, because the result is cast to
     * this type.
     */
    @Deprecated
    @NonNull
    public static FragmentPairFailedBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPairFailedBinding)bind(component, view, com.cylatec.R.layout.fragment_pair_failed);
    }
}
