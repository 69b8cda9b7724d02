/*
 * Reads or replaces the social user linked to tag id at /tags/{id}/socialuser, and the reply is
 * parsed as a SocialUser.
 */
package com.cylatec.task;

import com.cylatec.domain.SocialUser;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;
import fi.vincit.httpclientandroidlib.entity.StringEntity;

public class TagSocialTask extends CylatecBaseObjectTask<SocialUser> {

    public TagSocialTask(WorkContext context, long id, CylatecBaseObjectCallback<SocialUser> callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/socialuser"),
               SocialUser.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.GET);
    }

    /**
     * userJSON is sent as the body exactly as given, with no serialization by this task.
     */
    public TagSocialTask(WorkContext context, long id, String userJSON, CylatecBaseObjectCallback<SocialUser> callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/socialuser"),
               SocialUser.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.POST);
        // The header marks the body as JSON, because the StringEntity built below is given only a
        // charset, not a content type.
        setHeader("Content-Type", "application/json");
        setHttpEntity(new StringEntity(userJSON, "UTF-8"));
    }
}
