/*
 * Fetches one tag by id with a GET from /tags/{tag}, and hands the decoded Tag object to the
 * callback.
 */
package com.cylatec.task;

import com.cylatec.domain.Tag;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class GetTagTask extends CylatecBaseObjectTask<Tag> {

    public GetTagTask(WorkContext workContext, long tagID, CylatecBaseObjectCallback<Tag> callback) {
        super(workContext, StaticUtilities.createRESTURL("/tags/" + tagID), Tag.class, callback);
        setHttpMethod(HttpMethod.GET);
    }

}
