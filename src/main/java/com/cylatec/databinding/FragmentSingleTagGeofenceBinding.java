/*
 * Declares the typed binding for the single-tag geofence layout: nine views as public final
 * fields, filled once by the protected constructor, plus one bindable int, the area count.
 * Subclasses must implement setAreaCount, which in the concrete class stores the value and
 * schedules a rebind; getAreaCount returns the stored field. The inflate overloads create
 * fragment_single_tag_geofence, and the bind overloads wrap an already inflated view. The
 * component-free versions pass DataBindingUtil's default component on to the deprecated ones.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public abstract class FragmentSingleTagGeofenceBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.FrameLayout addGeofenceButton;
    @NonNull
    public final android.widget.ImageButton createFirstButton;
    @NonNull
    public final android.widget.RelativeLayout createGeofenceContainer;
    @NonNull
    public final android.widget.Button createNewButton;
    @NonNull
    public final android.widget.ListView geofenceAreaList;
    @NonNull
    public final android.widget.RelativeLayout geofenceAreaListContainer;
    @NonNull
    public final android.widget.FrameLayout historyContainer;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The subclass must pass the views in this parameter order, which follows the field names
     * alphabetically.
     */
    protected FragmentSingleTagGeofenceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout addGeofenceButton
        , android.widget.ImageButton createFirstButton
        , android.widget.RelativeLayout createGeofenceContainer
        , android.widget.Button createNewButton
        , android.widget.ListView geofenceAreaList
        , android.widget.RelativeLayout geofenceAreaListContainer
        , android.widget.FrameLayout historyContainer
        , de.hdodenhof.circleimageview.CircleImageView profileImage
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addGeofenceButton = addGeofenceButton;
        this.createFirstButton = createFirstButton;
        this.createGeofenceContainer = createGeofenceContainer;
        this.createNewButton = createNewButton;
        this.geofenceAreaList = geofenceAreaList;
        this.geofenceAreaListContainer = geofenceAreaListContainer;
        this.historyContainer = historyContainer;
        this.profileImage = profileImage;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
    // variables
    @Bindable
    protected int mAreaCount;

    /**
     * The concrete subclass stores the value in mAreaCount, marks the binding dirty and requests a
     * rebind.
     */
    public abstract void setAreaCount(int AreaCount);
    /**
     * Returns the last stored count; before any set it is the int default 0.
     */
    public int getAreaCount() {
        return mAreaCount;
    }

    @NonNull
    public static FragmentSingleTagGeofenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSingleTagGeofenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Resolves the layout by R.layout.fragment_single_tag_geofence, which decides the binding
        // type returned.
        return androidx.databinding.ViewDataBinding.<FragmentSingleTagGeofenceBinding>inflateInternal(inflater, R.layout.fragment_single_tag_geofence, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSingleTagGeofenceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSingleTagGeofenceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and attachToRoot false, so the caller must attach the returned root
        // itself.
        return androidx.databinding.ViewDataBinding.<FragmentSingleTagGeofenceBinding>inflateInternal(inflater, R.layout.fragment_single_tag_geofence, null, false, component);
    }

    public static FragmentSingleTagGeofenceBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSingleTagGeofenceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the library built a binding of this type for the given layout id.
        return (FragmentSingleTagGeofenceBinding)bind(component, view, R.layout.fragment_single_tag_geofence);
    }
}
