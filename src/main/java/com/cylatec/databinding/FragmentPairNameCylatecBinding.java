/*
 * Declares the typed binding for the name-entry layout. Every inflate and bind factory resolves to
 * layout fragment_pair_name_cylatec through ViewDataBinding, and a concrete subclass supplies the
 * view references and the keyboardOpen setter. The overloads without a component fall back to
 * DataBindingUtil's default component.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base binding for fragment_pair_name_cylatec. It exposes the views that carry ids and the bindable
 * keyboardOpen flag.
 */
public abstract class FragmentPairNameCylatecBinding extends ViewDataBinding {

    public final Button getStartedButtonWithKeyboardOpen;

    public final Button getStartedButtonWithNoKeyboard;

    public final EditText nameEditText;

    public final CircleImageView profileImage;

    public final ImageButton selectImageButton;

    @Bindable
    protected boolean mKeyboardOpen;

    /**
     * The views arrive already cast from the subclass's binding slots, and _localFieldCount tells
     * the base class how many observables the subclass tracks.
     */
    protected FragmentPairNameCylatecBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            Button getStartedButtonWithKeyboardOpen, Button getStartedButtonWithNoKeyboard, EditText nameEditText,
                                            CircleImageView profileImage, ImageButton selectImageButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.getStartedButtonWithKeyboardOpen = getStartedButtonWithKeyboardOpen;
        this.getStartedButtonWithNoKeyboard = getStartedButtonWithNoKeyboard;
        this.nameEditText = nameEditText;
        this.profileImage = profileImage;
        this.selectImageButton = selectImageButton;
    }

    public abstract void setKeyboardOpen(boolean KeyboardOpen);

    public boolean getKeyboardOpen() {
        return mKeyboardOpen;
    }

    @NonNull
    public static FragmentPairNameCylatecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; when attachToRoot is true, the inflated tree is added to root as its
        // parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPairNameCylatecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPairNameCylatecBinding>inflateInternal(inflater, R.layout.fragment_pair_name_cylatec, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPairNameCylatecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPairNameCylatecBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root stays detached and gets no layout parameters
        // from a container.
        return ViewDataBinding.<FragmentPairNameCylatecBinding>inflateInternal(inflater, R.layout.fragment_pair_name_cylatec, null, false, component);
    }

    @NonNull
    public static FragmentPairNameCylatecBinding bind(@NonNull View view) {
        // Wraps a view that has already been inflated, using the default component, instead of
        // inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPairNameCylatecBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from fragment_pair_name_cylatec.
        return (FragmentPairNameCylatecBinding)bind(component, view, R.layout.fragment_pair_name_cylatec);
    }
}
