/*
 * Declares the typed handle for the activity_pair layout: a frame container, the included title
 * binding and the toolbar, with one bindable string title. getTitle reads the protected field,
 * while setTitle is abstract so the concrete subclass can store the value, mark it dirty and
 * schedule a rebind. The static inflate and bind methods pass this layout's resource id to the
 * base class, which creates the binding.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class ActivityPairBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ViewTitleBinding pairTitle;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Copied into the included title binding's title on each pass that sees this value changed or
     * a full refresh.
     */
    @Bindable
    protected String mTitle;

    /**
     * Stores the views the subclass found by slot; all three are final and set only here.
     */
    protected ActivityPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
                FrameLayout container,ViewTitleBinding pairTitle,Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.pairTitle = pairTitle;
        this.toolbar = toolbar;
    }

    public abstract void setTitle(@Nullable String Title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and does not attach, so the caller must insert the returned root view
        // into a hierarchy.
        return (ActivityPairBinding) inflateInternal(inflater, R.layout.activity_pair, null, false, component);
    }

    @NonNull

    public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated

    public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityPairBinding) inflateInternal(inflater, R.layout.activity_pair, root, attachToRoot, component);
    }

    @NonNull

    public static ActivityPairBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @Nullable
    public static ActivityPairBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPairBinding)bind(component, view, R.layout.activity_pair);
    }
}
