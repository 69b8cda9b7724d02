package com.cylatec.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.cylatec.R;

public class ViewBlinkAnimator {

    /**
     * Only one animation can be run on a view. Call stopAnimation() if an animation was previously started.
     */
    public static void startAnimation(final View view, float minAlpha, float maxAlpha, long durationPerPhase) {
        // The running animator is stored in the view's tag. Its presence means a blink is active,
        // and a second start, even with other values, is ignored.
        ObjectAnimator animator = view.getTag(R.id.view_blink_animator) instanceof ObjectAnimator ? (ObjectAnimator) view.getTag(R.id.view_blink_animator) : null;
        if (animator != null)
            return;     // animation is already in progress

        // create & run the animation
        animator = ObjectAnimator.ofFloat(view, "alpha", maxAlpha, minAlpha, maxAlpha).setDuration(durationPerPhase);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        view.setTag(R.id.view_blink_animator, animator);
        animator.start();
    }

    /**
     * Does nothing if no animation is currently running (these were started via startAnimation())
     */
    public static void stopAnimation(View view) {
        ObjectAnimator animator = view.getTag(R.id.view_blink_animator) instanceof ObjectAnimator ? (ObjectAnimator) view.getTag(R.id.view_blink_animator) : null;
        // end() jumps to the final keyframe, which leaves the view at maxAlpha.
        if (animator != null)
            animator.end();
        view.setTag(R.id.view_blink_animator, null);
    }
}
