/*
 * Picks the picture shown for a tag: the santa_logo drawable when tag.isSantaparkTag() is true,
 * otherwise cylatec_reindeer, which is also what a null tag gets.
 */
package com.cylatec.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cylatec.R;
import com.cylatec.domain.Tag;

public class DemoUtils
{
    
    public static Drawable getDemoTagImage(Context context, final Tag tag)
    {
        // A null tag is handled first so that isSantaparkTag() is never called on null.
        if (tag == null)
        {
            return ContextCompat.getDrawable(context, R.drawable.cylatec_reindeer);
        }
        else
        {
            if (tag.isSantaparkTag())
            {
                return ContextCompat.getDrawable(context, R.drawable.santa_logo);
            }
            else
            {
                return ContextCompat.getDrawable(context, R.drawable.cylatec_reindeer);
            }
        }
    }
    
}
