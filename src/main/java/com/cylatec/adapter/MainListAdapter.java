/*
 * Extends a data-binding list adapter so that rows whose item is a MainGridFragment.GridItem get a
 * profile image border that animates on a shared trigger in TagAnimations. Each bind first
 * detaches the listener left on the recycled row and ends any animator stored on the border. It
 * then sets the border's resting state from the tag and registers a new listener, which
 * TagAnimations calls on each tick. The listener and the animator are stored on the views under
 * their own tag ids, so the next bind of the same view can find and release them.
 */
package com.cylatec.adapter;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagState;
import com.cylatec.fragment.MainGridFragment;
import com.cylatec.util.TagAnimations;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;

public class MainListAdapter<T> extends BindingListViewAdapter<T> {

    public MainListAdapter(int itemTypeCount) {
        super(itemTypeCount);
    }

    @Override
    public ViewDataBinding onCreateBinding(LayoutInflater inflater, final @LayoutRes int layoutId, ViewGroup viewGroup) {
        return super.onCreateBinding(inflater, layoutId, viewGroup);
    }

    @Override
    public void onBindBinding(final ViewDataBinding binding, final int bindingVariable, final @LayoutRes int layoutId, final int position, final T item) {
        //Must call parents implementation
        super.onBindBinding(binding, bindingVariable, layoutId, position, item);

        View root = binding.getRoot();

        // Only GridItem rows get border animation; any other item stops after the base binding.
        if (root == null || item == null || ! (item instanceof MainGridFragment.GridItem))
            return;

        //Remove and clean up animation listener if was previously assigned
        if (root instanceof ViewGroup) {
            // A recycled row still holds the listener from its previous item. Removing it stops
            // ticks from animating this border with the old tag's state.
            Object listenerTag = root.getTag(R.id.main_list_item_anim_listener);
            if (listenerTag != null && listenerTag instanceof TagAnimations.AnimationTriggerListener)
                TagAnimations.removeListener((TagAnimations.AnimationTriggerListener) listenerTag);
        }

        //Always get it fresh from item
        final Tag tag = ((MainGridFragment.GridItem) item).tag;

        //Frame to animate
        final View border = root.findViewById(R.id.profile_image_border);

        if (tag != null && border != null) {

            //Clean up any previous stray animation that has potential to write invalid values
            Object animTag = border.getTag(R.id.main_list_item_animator);
            // Ending the animator before the resting state is set keeps it from writing its values
            // over that state afterwards. The tag is then cleared so the stale animator is not
            // found again.
            if (animTag != null && animTag instanceof Animator) {
                Animator animator = (Animator) animTag;
                animator.end();
                border.setTag(R.id.main_list_item_animator, null);
            }

            //Initialize static state
            TagAnimations.setInitialBorderState(border, tag.getBindableState());

            //Run animation on tick
            TagAnimations.AnimationTriggerListener listener = new TagAnimations.AnimationTriggerListener() {
                @Override
                public void triggerAnimation() {
                    // The state is read on every tick rather than at bind time, so the border
                    // follows the tag's current state. Offline and powered-off tags get the static
                    // border instead of an animation.
                    TagState.State tagState = tag.getBindableState();
                    if (tagState != TagState.State.OFFLINE && tagState != TagState.State.POWEROFF)
                        TagAnimations.playAnimation(border, tagState);
                    else
                        TagAnimations.setInitialBorderState(border, tag.getBindableState());
                }
            };
            // Stored on the root so the next bind of this view can find and remove it before
            // adding its own.
            root.setTag(R.id.main_list_item_anim_listener, listener);
            TagAnimations.addListener(listener);
        }
    }
}
