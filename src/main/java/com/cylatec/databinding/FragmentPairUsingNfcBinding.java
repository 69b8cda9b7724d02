/*
 * Declares the typed binding for the NFC pairing layout, exposing its GIF animation view and info
 * text view as public final fields filled by the protected constructor. The inflate overloads
 * create the layout fragment_pair_using_nfc, and the bind overloads wrap a view already inflated
 * from it. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated versions, which delegate to ViewDataBinding.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class FragmentPairUsingNfcBinding extends ViewDataBinding {
    // views
    @NonNull
    public final pl.droidsonroids.gif.GifImageView pairAnimation;
    @NonNull
    public final android.widget.TextView pairTextInfo;

    /**
     * _localFieldCount is the number of observable slots the concrete subclass will register.
     */
    protected FragmentPairUsingNfcBinding(Object _bindingComponent, View _root, int _localFieldCount
        , pl.droidsonroids.gif.GifImageView pairAnimation
        , android.widget.TextView pairTextInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pairAnimation = pairAnimation;
        this.pairTextInfo = pairTextInfo;
    }

    @NonNull
    public static FragmentPairUsingNfcBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPairUsingNfcBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentPairUsingNfcBinding>inflateInternal(inflater, R.layout.fragment_pair_using_nfc, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPairUsingNfcBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPairUsingNfcBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the caller must place the returned root view
        // in a hierarchy.
        return androidx.databinding.ViewDataBinding.<FragmentPairUsingNfcBinding>inflateInternal(inflater, R.layout.fragment_pair_using_nfc, null, false, component);
    }

    public static FragmentPairUsingNfcBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPairUsingNfcBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data binding library which generated binding to build for view;
        // the result is cast to this type.
        return (FragmentPairUsingNfcBinding)bind(component, view, R.layout.fragment_pair_using_nfc);
    }
}
