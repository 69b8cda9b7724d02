package com.cylatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose horizontal position can be animated as a fraction of its own width
 * (property "xFraction": 1 is one width to the right, -1 one width to the left), as the pair
 * screen's slide animators do.
 */
public class SlidingLinearLayout extends LinearLayout {

    private float mXFraction;

    public SlidingLinearLayout(Context context) {
        super(context);
    }

    public SlidingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getXFraction() {
        return mXFraction;
    }

    public void setXFraction(float xFraction) {
        mXFraction = xFraction;
        setTranslationX(getWidth() * xFraction);
    }

    /**
     * An animation may start before the first layout, while the width is still 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setTranslationX(w * mXFraction);
    }
}
