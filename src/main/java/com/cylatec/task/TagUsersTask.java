/*
 * GETs the users linked to tag id from /tags/{id}/users and passes them to the callback as a list
 * of User.
 */
package com.cylatec.task;

import com.cylatec.domain.User;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

public class TagUsersTask extends CylatecBaseListTask<User> {

    public TagUsersTask(WorkContext context, long id, CylatecBaseListCallback<User> callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/users"), User.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.GET);
    }
}
