/*
 * Starts or stops the buzzer and LED blink of tag id with a POST to /tags/{id}/buzzAndBlink. The
 * enabled flag sets the duration in the query string.
 */
package com.cylatec.task;

import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

public class TagConfigurationBuzzerAndLedBlinkTask extends CylatecBaseTextTask {

    public TagConfigurationBuzzerAndLedBlinkTask(WorkContext context,
            long id, boolean enabled, CylatecBaseTextTask.CylatecBaseTextCallback callback) {
        // getSecond must be static because it runs inside the super call, before the instance
        // exists.
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/buzzAndBlink" + getSecond(enabled)), callback);
        setHttpMethod(NetworkTask.HttpMethod.POST);
    }

    /**
     * Returns "?seconds=60" when enabled and "?seconds=0" when not. For example, enabled for id 7
     * gives /tags/7/buzzAndBlink?seconds=60.
     */
    private static String getSecond(boolean enabled) {
        if(!enabled) {
            return "?seconds=0";
        } else {
            return "?seconds=60";
        }
    }    
}
