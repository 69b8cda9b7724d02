/*
 * Declares the typed binding for the activity_tracker layout. It holds the history views, the
 * swipe-refresh wrapper, the filter bar row, the toolbar and two included bindings, one for the
 * title and one for the history filter bar. It also holds four bindable variables: hasItems,
 * loadingFailed, tag and isDateSelected. Getters read the protected fields directly, while the
 * setters are abstract, so the concrete binding can mark dirty bits and request a rebind as it
 * stores each value. The static inflate and bind factories fall back to the default binding
 * component when none is given.
 */
package com.cylatec.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ActivityTrackerBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected boolean mHasItems;
    @Bindable
    protected boolean mLoadingFailed;
    /**
     * Holds the last value passed to setTag and may be null; getTag returns it as is.
     */
    @Bindable
    protected com.cylatec.domain.Tag mTag;
    @Bindable
    protected boolean mIsDateSelected;
    @NonNull
    public final FrameLayout historyContainer;
    @NonNull
    public final ListView historyList;
    /**
     * The included filter-bar binding; the concrete binding sets its date, map and route flags.
     */
    @NonNull
    public final com.cylatec.databinding.LayoutHistoryFilterBarBinding includeFilterRaw;
    @NonNull
    public final LinearLayout llFilterBar;
    /**
     * The included title binding, which receives the tag's formatted name, state text and
     * highlight flag.
     */
    @NonNull
    public final com.cylatec.databinding.ViewTitleBinding pairTitle;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Nested bindings and views come in already located and cast by the concrete subclass.
     */
    protected ActivityTrackerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout historyContainer
        , ListView historyList
        , com.cylatec.databinding.LayoutHistoryFilterBarBinding includeFilterRaw
        , LinearLayout llFilterBar
        , com.cylatec.databinding.ViewTitleBinding pairTitle
        , SwipeRefreshLayout swipeRefreshLayout
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.historyContainer = historyContainer;
        this.historyList = historyList;
        this.includeFilterRaw = includeFilterRaw;
        this.llFilterBar = llFilterBar;
        this.pairTitle = pairTitle;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }
    /**
     * Abstract because storing the field alone would not flag a change or schedule a rebind.
     */
    public abstract void setHasItems(boolean HasItems);

    public boolean getLoadingFailed() {
        return mLoadingFailed;
    }
    public boolean getHasItems() {
        return mHasItems;
    }
    public abstract void setLoadingFailed(boolean LoadingFailed);
    /**
     * The implementation also moves the property observer to the new tag.
     */
    public abstract void setTag(@Nullable com.cylatec.domain.Tag Tag);

    @Nullable
    public com.cylatec.domain.Tag getTag() {
        return mTag;
    }
    public abstract void setIsDateSelected(boolean IsDateSelected);

    public boolean getIsDateSelected() {
        return mIsDateSelected;
    }

    @NonNull
    public static ActivityTrackerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTrackerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates activity_tracker and returns its binding, cast to this type.
        return (ActivityTrackerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.cylatec.R.layout.activity_tracker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTrackerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTrackerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and false for attach, so the root comes back unattached.
        return (ActivityTrackerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.cylatec.R.layout.activity_tracker, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityTrackerBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTrackerBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from activity_tracker.
        return (ActivityTrackerBinding)bind(bindingComponent, view, com.cylatec.R.layout.activity_tracker);
    }
}
