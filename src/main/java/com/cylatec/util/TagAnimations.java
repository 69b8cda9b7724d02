/*
 * Animates the outline around tag markers according to tag state. Offline, powered-off and
 * sleeping tags get a static border, other states get a slow breathing scale, and SOS gets a
 * double expanding flash. An AnimationTimer posts a repeating Handler runnable. Each round it
 * optionally notifies weakly held listeners, then reduces each AnimatedTagView's tags to one state
 * and plays that state on its border view. The static listener list is shared by every timer and
 * has no locking, so every call must stay on one thread. setInitialBorderState gives a view its
 * resting look without animating, and setAnimatedHeight animates a view's layout height.
 */
package com.cylatec.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TagAnimations {
    /**
     * Outline alpha for each state: offline is dimmest and SOS is fully opaque.
     */
    static final float OFFLINE_BORDER_ALPHA = 0.3f;
    static final float DEFAULT_BORDER_ALPHA = 0.7f;
    static final float SLEEP_BORDER_ALPHA = 0.7f;
    static final float SOS_BORDER_ALPHA = 1.0f;

    /**
     * SOS pulses grow from 0.9 to 1.3 of the view's size, so the outline draws outside its bounds
     * and needs parents that do not clip.
     */
    private static final float SOS_START_SCALE = 0.9f;
    private static final float SOS_END_SCALE = 1.3f;
    /**
     * A decelerating curve for the SOS growth, built once in the static initialiser and shared by
     * every SOS animator.
     */
    private static Interpolator mSosScaleInterpolator;

    /**
     * Weak references let a registered listener be garbage collected without removing itself.
     * Cleared entries stay in the list until removeListener or purgeDanglingListeners drops them.
     */
    private static List<WeakReference<AnimationTriggerListener>> mListeners = new ArrayList<>();

    static {
        mSosScaleInterpolator = new DecelerateInterpolator(1.2f);
    }

    // Listeners notified by an AnimationTimer on each animation round.
    public interface AnimationTriggerListener {
        public void triggerAnimation();
    }

    /**
     * Pairs one outline view with the tags it represents. The combined state of all its tags
     * decides the animation, and an entry with a null view is skipped.
     */
    public static class AnimatedTagView {
        public View borderView;
        public List<Tag> tags;
    }

    public static void addListener(AnimationTriggerListener aListener) {
        // Duplicates are not checked, so a listener registered twice fires twice per round.
        mListeners.add(new WeakReference<>(aListener));
    }

    public static void removeListener(AnimationTriggerListener aListener) {
        // Compares by identity and removes only the first match. Passing null removes the first
        // cleared reference.
        for (int i = 0; i < mListeners.size(); ++i) {
            if (mListeners.get(i).get() == aListener) {
                mListeners.remove(i);
                break;
            }
        }
    }

    public static void purgeDanglingListeners() {
        // Iterates backwards so that removing an entry does not shift the indices still to be
        // visited.
        for (int i = mListeners.size() - 1; i >= 0; --i) {
            if (mListeners.get(i).get() == null) mListeners.remove(i);
        }
    }

    private static void triggerAnimationListeners() {
        // Listeners run in registration order. They must not add or remove listeners from inside
        // triggerAnimation, because the fail-fast iterator would throw
        // ConcurrentModificationException.
        for (WeakReference<AnimationTriggerListener> listenerRef : mListeners) {
            AnimationTriggerListener listener = listenerRef.get();
            if (listener != null) listener.triggerAnimation();
        }
    }

    /**
     * Reduces a group of tags to one state by priority: any SOS_ALERT wins, then any ACTIVE, then
     * OFFLINE if every tag is offline or powered off, otherwise SLEEP. For example, SLEEP plus
     * OFFLINE gives SLEEP and POWEROFF plus OFFLINE gives OFFLINE. A null or empty list gives
     * OFFLINE, because allOffline is never cleared.
     */
    private static void playAnimation(AnimatedTagView aAnimatedView) {
        if (aAnimatedView != null && aAnimatedView.borderView != null) {
            TagState.State state = TagState.State.SLEEP;
            boolean isSos = false;
            boolean isMoving = false;
            boolean allOffline = true;
            if (aAnimatedView.tags != null) {
                for (Tag tag : aAnimatedView.tags) {
                    TagState.State tagState = tag.getBindableState();
                    if (tagState == TagState.State.SOS_ALERT) isSos = true;
                    else if (tagState == TagState.State.ACTIVE) isMoving = true;
                    if (tagState != TagState.State.OFFLINE && tagState != TagState.State.POWEROFF)
                        allOffline = false;
                }
            }
            if (isSos) state = TagState.State.SOS_ALERT;
            else if (isMoving) state = TagState.State.ACTIVE;
            else if (allOffline) state = TagState.State.OFFLINE;
            playAnimation(aAnimatedView.borderView, state);
        }
    }

    /**
     * Sets the outline's starting look and, for animated states, builds and starts an AnimatorSet.
     * Offline, powered-off and sleeping outlines return early with no animator, so the animator
     * already stored on the view is not replaced.
     */
    public static void playAnimation(View aMarkerOutline, TagState.State aState) {
        aMarkerOutline.setVisibility(View.VISIBLE);

        // Clipping behavior is not inherited from the parents, so
        // for the animation to be able to expand outwards, the parent hierarchy needs
        // to allow it.
        if (aState == TagState.State.SOS_ALERT) {
            // Up to three ancestor levels stop clipping. The walk ends at the first ancestor that
            // is not a ViewGroup.
            ViewParent aParentView = aMarkerOutline.getParent();
            if (aParentView != null && aParentView instanceof ViewGroup) {
                ViewGroup aGPar = (ViewGroup) aParentView;
                aGPar.setClipChildren(false);
                aGPar.setClipToPadding(false);
                aParentView = aGPar.getParent();
                if (aParentView != null && aParentView instanceof ViewGroup) {
                    aGPar = (ViewGroup) aParentView;
                    aGPar.setClipChildren(false);
                    aGPar.setClipToPadding(false);
                    aParentView = aGPar.getParent();
                    if (aParentView != null && aParentView instanceof ViewGroup) {
                        aGPar = (ViewGroup) aParentView;
                        aGPar.setClipChildren(false);
                        aGPar.setClipToPadding(false);
                    }
                }
            }
        }


        AnimatorSet set = new AnimatorSet();

        if (aState == TagState.State.POWEROFF || aState == TagState.State.OFFLINE) {
            aMarkerOutline.setAlpha(TagAnimations.OFFLINE_BORDER_ALPHA);
            aMarkerOutline.setBackgroundResource(R.drawable.marker_outline_border_offline);
            return;
        } else if (aState == TagState.State.SLEEP) {
            aMarkerOutline.setAlpha(TagAnimations.SLEEP_BORDER_ALPHA);
            aMarkerOutline.setBackgroundResource(R.drawable.marker_outline_border);
            return;
        } else if (aState == TagState.State.SOS_ALERT){
            aMarkerOutline.setAlpha(TagAnimations.SOS_BORDER_ALPHA);
            aMarkerOutline.setScaleX(SOS_START_SCALE);
            aMarkerOutline.setScaleY(SOS_START_SCALE);
            aMarkerOutline.setBackgroundResource(R.drawable.marker_outline_border_sos);

            // Two pulses start at 0 and 1000 ms. Each grows to 1.3 while fading to alpha 0 over
            // 700 ms, snaps back to 0.9 through zero-duration animators, then fades in to 1.0 over
            // 200 ms. The second pulse therefore ends at 1900 ms.
            int delay = 0;
            for (int i = 0; i < 2; ++i) {
                long duration = 700;
                // With a single value, ObjectAnimator animates from the property's current value
                // when it starts, so each grow begins from the reset scale and alpha.
                ObjectAnimator growXAnim = ObjectAnimator.ofFloat(aMarkerOutline, "scaleX", SOS_END_SCALE).setDuration(duration);
                growXAnim.setInterpolator(mSosScaleInterpolator);
                ObjectAnimator growYAnim = ObjectAnimator.ofFloat(aMarkerOutline, "scaleY", SOS_END_SCALE).setDuration(duration);
                growYAnim.setInterpolator(mSosScaleInterpolator);
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(aMarkerOutline, "alpha", 0).setDuration(duration);
                ObjectAnimator resetxAnim = ObjectAnimator.ofFloat(aMarkerOutline, "scaleX", SOS_START_SCALE).setDuration(0);
                ObjectAnimator resetyAnim = ObjectAnimator.ofFloat(aMarkerOutline, "scaleY", SOS_START_SCALE).setDuration(0);
                ObjectAnimator alphaBackAnim = ObjectAnimator.ofFloat(aMarkerOutline, "alpha", SOS_BORDER_ALPHA).setDuration(200);
                set.play(growXAnim).with(growYAnim).with(alphaAnim).after(delay);
                set.play(resetxAnim).with(resetyAnim).after(alphaAnim);
                set.play(alphaBackAnim).after(resetxAnim);

                delay += 1000;
            }
        } else {
            // The breathing pulse for every other state scales to 1.1 over 1000 ms and back to 1.0
            // over 1000 ms, 2000 ms in total.
            aMarkerOutline.setAlpha(TagAnimations.DEFAULT_BORDER_ALPHA);
            aMarkerOutline.setBackgroundResource(R.drawable.marker_outline_border);
            ObjectAnimator growXAnim = ObjectAnimator.ofFloat(aMarkerOutline, "scaleX", 1.1f).setDuration(1000);
            ObjectAnimator growYAnim = ObjectAnimator.ofFloat(aMarkerOutline, "scaleY", 1.1f).setDuration(1000);
            ObjectAnimator resetxAnim = ObjectAnimator.ofFloat(aMarkerOutline, "scaleX", 1.0f).setDuration(1000);
            ObjectAnimator resetyAnim = ObjectAnimator.ofFloat(aMarkerOutline, "scaleY", 1.0f).setDuration(1000);
            set.play(growXAnim).with(growYAnim);
            set.play(resetxAnim).with(resetyAnim).after(growXAnim);
        }


        // The started set is stored as a view tag under main_list_item_animator, so code holding
        // the view can reach it later, for example to cancel it.
        aMarkerOutline.setTag(R.id.main_list_item_animator, set);

        set.start();
    }

    /**
     * Applies the same background and alpha as playAnimation without animating. It also resets the
     * scale so the view does not keep a size left by an earlier pulse. SOS starts at 0.9, the
     * scale its pulse begins from.
     */
    public static void setInitialBorderState(View aMarkerOutline, TagState.State aState) {
        if (aState == TagState.State.POWEROFF || aState == TagState.State.OFFLINE) {
            aMarkerOutline.setBackgroundResource(R.drawable.marker_outline_border_offline);
            aMarkerOutline.setAlpha(TagAnimations.OFFLINE_BORDER_ALPHA);
            aMarkerOutline.setScaleX(1.0f);
            aMarkerOutline.setScaleY(1.0f);
        } else if (aState == TagState.State.SOS_ALERT){
            aMarkerOutline.setBackgroundResource(R.drawable.marker_outline_border_sos);
            aMarkerOutline.setAlpha(TagAnimations.SOS_BORDER_ALPHA);
            aMarkerOutline.setScaleX(SOS_START_SCALE);
            aMarkerOutline.setScaleY(SOS_START_SCALE);
        } else if (aState == TagState.State.SLEEP){
            aMarkerOutline.setBackgroundResource(R.drawable.marker_outline_border);
            aMarkerOutline.setAlpha(TagAnimations.SLEEP_BORDER_ALPHA);
            aMarkerOutline.setScaleX(1.0f);
            aMarkerOutline.setScaleY(1.0f);
        } else {
            aMarkerOutline.setBackgroundResource(R.drawable.marker_outline_border);
            aMarkerOutline.setAlpha(TagAnimations.DEFAULT_BORDER_ALPHA);
            aMarkerOutline.setScaleX(1.0f);
            aMarkerOutline.setScaleY(1.0f);
        }
    }

    public static class AnimationTimer {

        /**
         * The no-argument Handler binds to the looper of the thread that constructs the timer, so
         * the timer must be created on a looper thread such as the main thread.
         */
        private Handler mHandler = new Handler();
        /**
         * Guards start so that repeated calls do not post a second runnable and double the round
         * rate.
         */
        private boolean mAnimationsRunning;

        /**
         * Delays in milliseconds: the first round runs after 500, then one round every 2200.
         */
        private int FIRST_ANIMATION_DELAY = 500;
        private int ANIMATION_INTERVAL = 2200;

        private List<AnimatedTagView> mTagViewsToBeAnimated;
        private boolean mTriggerListeners;

        public void setViewsToBeAnimated(List<AnimatedTagView> aTagViewsToBeAnimated) {
            // The list is kept by reference, so changes the caller makes between rounds are picked
            // up on the next round.
            mTagViewsToBeAnimated = aTagViewsToBeAnimated;
        }

        public void setTriggerListeners(boolean isTriggerListeners) {
            mTriggerListeners = isTriggerListeners;
        }

        public void start() {
            if (!mAnimationsRunning) {
                mHandler.postDelayed(mAnimationRunnable, FIRST_ANIMATION_DELAY);
                mAnimationsRunning = true;
            }
        }

        public void stop() {
            // Cancels only pending rounds; animators that have already started run to their end.
            mAnimationsRunning = false;
            mHandler.removeCallbacks(mAnimationRunnable);
        }

        public boolean isRunning() {
            return mAnimationsRunning;
        }

        private Runnable mAnimationRunnable = new Runnable() {
            public void run() {
                if (mTriggerListeners) {
                    triggerAnimationListeners();
                }

                if (mTagViewsToBeAnimated != null) {
                    for (AnimatedTagView aAnimatedTagView : mTagViewsToBeAnimated) {
                        playAnimation(aAnimatedTagView);
                    }
                }

                // Reposting itself keeps the rounds going until stop removes the pending callback.
                mHandler.postDelayed(this, ANIMATION_INTERVAL);
            }
        };

    }

    /**
     * Animates the layout height from the current height to targetHeight over duration
     * milliseconds, setting LayoutParams.height and requesting a layout on each frame. The view is
     * made visible first so an expand from a gone view shows. Reaching 0 sets GONE, so 240 to 0
     * collapses the view and removes it from layout. A view not yet laid out reports height 0 and
     * so starts from 0.
     */
    public static void setAnimatedHeight(final View view, int duration, final int targetHeight) {
        final int startHeight = view.getHeight();
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(targetHeight == 0 ? View.GONE : View.VISIBLE);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
}
