/*
 * Declares the typed view holder for the screen where a model is chosen. It exposes twelve view
 * fields, set once in the constructor, and four boolean visibility variables with getters. It also
 * provides static factories that inflate or bind the layout. The setters are abstract, so a
 * subclass stores each flag and pushes it to the views. Each factory without a component argument
 * forwards to its deprecated twin with DataBindingUtil's default component, so both paths reach
 * ViewDataBinding with the same layout resource.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for fragment_pair_choose_cylatec_model. Four boolean variables decide which model choices
 * are shown.
 */
public abstract class FragmentPairChooseCylatecModelBinding extends ViewDataBinding {
    /**
     * The view fields are final and are assigned only by the constructor, so they keep the views
     * found when the layout was mapped; callers can read them but cannot replace them.
     */
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final ImageButton cylatecDemoModelButton;
    @NonNull
    public final CircleImageView cylatecDemoModelImage;
    @NonNull
    public final ImageButton cylatecFreedomModelButton;
    @NonNull
    public final CircleImageView cylatecFreedomModelImage;
    @NonNull
    public final ImageButton cylatecOneModelButton;
    @NonNull
    public final CircleImageView cylatecOneModelImage;
    @NonNull
    public final TextView cylatecOneTitleText;
    @NonNull
    public final ImageButton cylatecSmartModelButton;
    @NonNull
    public final CircleImageView cylatecSmartModelImage;
    @NonNull
    public final TextView cylatecSmartTitleText;
    /**
     * These are the bindable backing fields returned by the getters; the subclass setters write
     * them and then request a rebind, so writing a field directly would change the getter's result
     * without updating any view.
     */
    @Bindable
    protected boolean mDemoVisibility;
    @Bindable
    protected boolean mSmartVisibility;
    @Bindable
    protected boolean mOneVisibility;
    @Bindable
    protected boolean mFreedomVisibility;
    /**
     * Takes the views in the same order as the fields are declared and passes _localFieldCount
     * unchanged to ViewDataBinding; a subclass must hand each array slot to the matching
     * parameter, because two views of the same type could be swapped without any compile error.
     */
    protected FragmentPairChooseCylatecModelBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView textView, TextView textView2, ImageButton cylatecDemoModelButton,
        CircleImageView cylatecDemoModelImage, ImageButton cylatecFreedomModelButton,
        CircleImageView cylatecFreedomModelImage, ImageButton cylatecOneModelButton,
        CircleImageView cylatecOneModelImage, TextView cylatecOneTitleText,
        ImageButton cylatecSmartModelButton, CircleImageView cylatecSmartModelImage,
        TextView cylatecSmartTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.textView2 = textView2;
        this.cylatecDemoModelButton = cylatecDemoModelButton;
        this.cylatecDemoModelImage = cylatecDemoModelImage;
        this.cylatecFreedomModelButton = cylatecFreedomModelButton;
        this.cylatecFreedomModelImage = cylatecFreedomModelImage;
        this.cylatecOneModelButton = cylatecOneModelButton;
        this.cylatecOneModelImage = cylatecOneModelImage;
        this.cylatecOneTitleText = cylatecOneTitleText;
        this.cylatecSmartModelButton = cylatecSmartModelButton;
        this.cylatecSmartModelImage = cylatecSmartModelImage;
        this.cylatecSmartTitleText = cylatecSmartTitleText;
    }
    /**
     * The setter is abstract; the getter returns whatever the subclass last stored, which is false
     * until a setter runs because that is the Java default for a boolean field.
     */
    public abstract void setDemoVisibility(boolean demoVisibility);
    public boolean getDemoVisibility() {
        return mDemoVisibility;
    }
    public abstract void setSmartVisibility(boolean smartVisibility);
    public boolean getSmartVisibility() {
        return mSmartVisibility;
    }
    public abstract void setOneVisibility(boolean oneVisibility);
    public boolean getOneVisibility() {
        return mOneVisibility;
    }
    public abstract void setFreedomVisibility(boolean freedomVisibility);
    public boolean getFreedomVisibility() {
        return mFreedomVisibility;
    }
    /**
     * Inflates with no parent, so the root view stays detached and gets no layout params from a
     * container.
     */
    @NonNull
    public static FragmentPairChooseCylatecModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPairChooseCylatecModelBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable Object component) {
        // Passing null as the parent and false for attach yields a detached root view.
        return ViewDataBinding.<FragmentPairChooseCylatecModelBinding>inflateInternal(inflater, R.layout.fragment_pair_choose_cylatec_model, null, false, component);
    }
    /**
     * Here root supplies the layout params for the inflated view; when attachToRoot is true, the
     * view is also added to root as a child.
     */
    @NonNull
    public static FragmentPairChooseCylatecModelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPairChooseCylatecModelBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPairChooseCylatecModelBinding>inflateInternal(inflater, R.layout.fragment_pair_choose_cylatec_model, root, attachToRoot, component);
    }
    /**
     * Wraps a view that is already inflated, using the default component.
     */
    @NonNull
    public static FragmentPairChooseCylatecModelBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPairChooseCylatecModelBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of a fragment_pair_choose_cylatec_model layout, because the
        // result is cast to this type.
        return (FragmentPairChooseCylatecModelBinding)bind(component, view, R.layout.fragment_pair_choose_cylatec_model);
    }
}
