/*
 * Custom ConstraintLayout for an info bubble made of a message text and a rotatable tail image.
 * Each constructor calls setup(), which reads three styled attributes, inflates the bubble layout
 * into this view, and applies the values to the two child views.
 */
package com.cylatec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylatec.R;

public class InfoBubbleLayout extends ConstraintLayout {

    public TextView mMessage;

    private ImageView mTail;
    private String mText = "";
    private float mTailRotation;
    private boolean mTailVisible;


    /**
     * This constructor runs setup() without attributes, so the defaults are used.
     */
    public InfoBubbleLayout(Context context) {
        super(context);
        setup(context, null, 0, 0);
    }

    public InfoBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs, 0, 0);
    }

    public InfoBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs, defStyleAttr, 0);
    }

    private void setup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attributes are resolved against the theme; these constructors always pass 0 as
        // defStyleRes.
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.InfoBubbleLayout, defStyleAttr, defStyleRes);

        try {
            // When an attribute is absent, the tail is visible and rotated 50 degrees.
            mTailVisible = a.getBoolean(R.styleable.InfoBubbleLayout_bubbleTailVisible, true);
            mTailRotation = a.getFloat(R.styleable.InfoBubbleLayout_bubbleTailRotation, 50);
            // Returns null when bubbleText is not set, replacing the empty-string default.
            mText = a.getString(R.styleable.InfoBubbleLayout_bubbleText);
        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }

        // Inflating attaches the layout's children to this view, so the findViewById calls below
        // must follow it.
        inflate(context, R.layout.view_info_bubble, this);
        mTail = findViewById(R.id.bubble_info_tail);
        mMessage = findViewById(R.id.bubble_info_message);

        mTail.setRotation(mTailRotation);
        // GONE also frees the tail's layout space, unlike INVISIBLE.
        mTail.setVisibility(mTailVisible ? VISIBLE : GONE);
        mMessage.setText(mText);
    }
}
