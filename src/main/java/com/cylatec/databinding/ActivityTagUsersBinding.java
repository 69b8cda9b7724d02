/*
 * Declares the typed binding for the activity_tag_users layout. It holds the add-user button, the
 * list and the toolbar found during binding, plus static factories that either inflate the layout
 * or bind an existing view and return this type. The overloads without a component argument fill
 * in the default binding component and delegate to the deprecated overloads that take one.
 */
package com.cylatec.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTagUsersBinding extends ViewDataBinding {

    @NonNull
    public final Button addUserButton;
    @NonNull
    public final ListView list;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The views arrive already located by the concrete subclass, and each final field is assigned
     * once here.
     */
    protected ActivityTagUsersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button addUserButton
        , ListView list
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addUserButton = addUserButton;
        this.list = list;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityTagUsersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTagUsersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates activity_tag_users under the given parent and returns its
        // binding, cast to this type.
        return (ActivityTagUsersBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.cylatec.R.layout.activity_tag_users, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTagUsersBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTagUsersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and false for attach, so the inflated view comes back unattached.
        return (ActivityTagUsersBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.cylatec.R.layout.activity_tag_users, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityTagUsersBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTagUsersBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (ActivityTagUsersBinding)bind(bindingComponent, view, com.cylatec.R.layout.activity_tag_users);
    }
}
