/*
 * Resumes tag id with a bodyless POST to /tags/{id}/resume, and the callback receives the reply
 * text.
 */
package com.cylatec.task;

import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

public class UnpauseTagTask extends CylatecBaseTextTask {

    public UnpauseTagTask(WorkContext context, long id, CylatecBaseTextTask.CylatecBaseTextCallback callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/resume"), callback);
        setHttpMethod(NetworkTask.HttpMethod.POST);
    }
}
