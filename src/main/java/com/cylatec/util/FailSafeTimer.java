/*
 * Repeating WorkTimer that passes each trigger to an optional FailSafeCallback, which does the
 * actual condition checks; a trigger with no callback set does nothing.
 */
package com.cylatec.util;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.util.WorkTimer;

/**
 * Repeating timer that calls the callback interface on every trigger for the user to check different conditions.
 */
public class FailSafeTimer
    extends WorkTimer
{
    public interface FailSafeCallback
    {
        void onFailSafeTrigger();
    }

    /**
     * Read on every trigger, so setting or replacing it, here or through setCallback, takes effect
     * from the next trigger.
     */
    public FailSafeCallback callback;

    public FailSafeTimer(WorkContext context, int resetTime)
    {
        super(context, resetTime);
        commonConstructor();
    }

    public FailSafeTimer(WorkContext context)
    {
        super(context, 30 * 1000);
        commonConstructor();
    }

    /**
     * Shared by both constructors so that every instance repeats, whichever one built it.
     */
    private void commonConstructor()
    {
        setRepeat(true);
    }

    public void setCallback(FailSafeCallback callback)
    {
        this.callback = callback;
    }


    @Override
    public void onTrigger()
    {
        if (callback != null)
        {
            callback.onFailSafeTrigger();
        }
    }
}
