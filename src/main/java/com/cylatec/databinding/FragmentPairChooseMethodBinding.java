/*
 * Declares the typed view holder for the screen where a pairing method is chosen. It holds
 * thirteen final view references: QR, Bluetooth and NFC each have a button, image, title and
 * supported-models text, plus one shared info text. There are no bindable variables, so the views
 * are only exposed for callers to wire up. Static factories inflate the layout or wrap an existing
 * view. Each form without a component argument forwards to its deprecated variant with the default
 * component.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentPairChooseMethodBinding extends ViewDataBinding {
    /**
     * The fields are final and assigned once in the constructor, each to the view the subclass
     * mapped into the matching slot.
     */
    @NonNull
    public final TextView bleSupportedModelsText;
    @NonNull
    public final ImageButton bluetoothButton;
    @NonNull
    public final CircleImageView bluetoothImage;
    @NonNull
    public final TextView bluetoothTitleText;
    @NonNull
    public final ImageButton nfcButton;
    @NonNull
    public final CircleImageView nfcImage;
    @NonNull
    public final TextView nfcSupportedModelsText;
    @NonNull
    public final TextView nfcTitleText;
    @NonNull
    public final ImageButton qrButton;
    @NonNull
    public final CircleImageView qrImage;
    @NonNull
    public final TextView qrSupportedModelsText;
    @NonNull
    public final TextView qrTitleText;
    @NonNull
    public final TextView supportedModelsInfoText;
    /**
     * The parameters are in alphabetical order of field name and must match the order in which the
     * subclass passes array slots; swapping two views of the same type would compile and still
     * bind the wrong view.
     */
    protected FragmentPairChooseMethodBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView bleSupportedModelsText, ImageButton bluetoothButton,
        CircleImageView bluetoothImage, TextView bluetoothTitleText, ImageButton nfcButton,
        CircleImageView nfcImage, TextView nfcSupportedModelsText, TextView nfcTitleText,
        ImageButton qrButton, CircleImageView qrImage, TextView qrSupportedModelsText,
        TextView qrTitleText, TextView supportedModelsInfoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bleSupportedModelsText = bleSupportedModelsText;
        this.bluetoothButton = bluetoothButton;
        this.bluetoothImage = bluetoothImage;
        this.bluetoothTitleText = bluetoothTitleText;
        this.nfcButton = nfcButton;
        this.nfcImage = nfcImage;
        this.nfcSupportedModelsText = nfcSupportedModelsText;
        this.nfcTitleText = nfcTitleText;
        this.qrButton = qrButton;
        this.qrImage = qrImage;
        this.qrSupportedModelsText = qrSupportedModelsText;
        this.qrTitleText = qrTitleText;
        this.supportedModelsInfoText = supportedModelsInfoText;
    }
    /**
     * Inflates with no parent, so the root view gets no layout params from a container.
     */
    @NonNull
    public static FragmentPairChooseMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPairChooseMethodBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        return ViewDataBinding.<FragmentPairChooseMethodBinding>inflateInternal(inflater, R.layout.fragment_pair_choose_method, null, false, component);
    }
    /**
     * The view takes root's layout params, and attachToRoot true also adds it to root as a child.
     */
    @NonNull
    public static FragmentPairChooseMethodBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPairChooseMethodBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPairChooseMethodBinding>inflateInternal(inflater, R.layout.fragment_pair_choose_method, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPairChooseMethodBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a fragment_pair_choose_method layout, because the result is
     * cast to this type.
     */
    @NonNull
    @Deprecated
    public static FragmentPairChooseMethodBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentPairChooseMethodBinding)bind(component, view, R.layout.fragment_pair_choose_method);
    }
}
