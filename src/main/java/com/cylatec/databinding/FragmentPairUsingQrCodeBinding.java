/*
 * Declares the typed binding for the QR code pairing layout, exposing its ZXing scanner camera
 * view as a public final field filled by the protected constructor. The inflate overloads create
 * fragment_pair_using_qr_code, and the bind overloads wrap a view already inflated from it. The
 * component-free overloads supply DataBindingUtil's default component to the deprecated versions,
 * which delegate to ViewDataBinding.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class FragmentPairUsingQrCodeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final me.dm7.barcodescanner.zxing.ZXingScannerView barcodeScannerCameraView;

    /**
     * The QR subclass passes 1 for _localFieldCount, the slot it uses for the camera error
     * observable.
     */
    protected FragmentPairUsingQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.dm7.barcodescanner.zxing.ZXingScannerView barcodeScannerCameraView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeScannerCameraView = barcodeScannerCameraView;
    }

    @NonNull
    public static FragmentPairUsingQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPairUsingQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentPairUsingQrCodeBinding>inflateInternal(inflater, R.layout.fragment_pair_using_qr_code, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPairUsingQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPairUsingQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, leaving the caller to attach the
        // returned root.
        return androidx.databinding.ViewDataBinding.<FragmentPairUsingQrCodeBinding>inflateInternal(inflater, R.layout.fragment_pair_using_qr_code, null, false, component);
    }

    public static FragmentPairUsingQrCodeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPairUsingQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks which generated binding the library builds for view; the result is
        // cast to this type.
        return (FragmentPairUsingQrCodeBinding)bind(component, view, R.layout.fragment_pair_using_qr_code);
    }
}
