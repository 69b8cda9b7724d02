/*
 * Declares the typed handle for the activity_notification_settings layout: its header text and
 * divider, the included title binding, the event list and the toolbar. It also declares two
 * bindable inputs, a view model and a tag. The inputs live in protected fields that the getters
 * read back, while the abstract setters are left to the concrete subclass, which stores the value,
 * marks it dirty and schedules a rebind. Instances come from the static inflate and bind methods,
 * which pass this layout's resource id to the base class.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.activity.NotificationSettingsActivity;
import com.cylatec.domain.Tag;

public abstract class ActivityNotificationSettingsBinding extends ViewDataBinding {

    @NonNull
    public final View notificationSettingsHeaderDivider;

    @NonNull
    public final TextView notificationSettingsHeaderText;

    @NonNull
    public final ViewTitleBinding pairTitle;

    @NonNull
    public final ListView pushNotificationEventList;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The subclass reads this when it binds the event list; it stays null until setViewModel is
     * called.
     */
    @Bindable
    protected NotificationSettingsActivity.ViewModel mViewModel;
    /**
     * Source for the title, subtitle and highlight of the included title binding; the subclass
     * observes it for property changes.
     */
    @Bindable
    protected Tag mTag;

    protected ActivityNotificationSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                View notificationSettingsHeaderDivider, TextView notificationSettingsHeaderText,
                ViewTitleBinding pairTitle, ListView pushNotificationEventList,Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notificationSettingsHeaderDivider = notificationSettingsHeaderDivider;
        this.notificationSettingsHeaderText = notificationSettingsHeaderText;
        this.pairTitle = pairTitle;
        this.pushNotificationEventList = pushNotificationEventList;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable NotificationSettingsActivity.ViewModel viewModel);
    @Nullable
    public NotificationSettingsActivity.ViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Takes the domain Tag type imported above, not a view tag; getTag below likewise returns that
     * domain object.
     */
    public abstract void setTag(@Nullable Tag tag);
    @Nullable
    public Tag getTag() {
        return mTag;
    }

    @NonNull
    public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated
    public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout params are applied
        // and the caller adds the root view itself.
        return (ActivityNotificationSettingsBinding) inflateInternal(inflater, R.layout.activity_notification_settings, null, false, component);
    }

    @NonNull

    public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    @Deprecated

    public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityNotificationSettingsBinding) inflateInternal(inflater, R.layout.activity_notification_settings, root, attachToRoot, component);
    }

    @NonNull

    public static ActivityNotificationSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @Nullable
    public static ActivityNotificationSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityNotificationSettingsBinding)bind(component, view, R.layout.activity_notification_settings);
    }
}
