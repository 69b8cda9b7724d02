/*
 * Unpairs a user from tag tagId with a DELETE to /tags/{tagId}/users. The user is named by the
 * "userId" parameter, and the unpair-complete string is set as the finish toast.
 */
package com.cylatec.task;

import com.cylatec.R;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

public class UnpairUserTask extends CylatecBaseTextTask {

    public UnpairUserTask(WorkContext context, long tagId, long userId, CylatecBaseTextTask.CylatecBaseTextCallback callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + tagId + "/users"), callback);
        setHttpMethod(NetworkTask.HttpMethod.DELETE);
        // The user is picked by this parameter, not by the path, which names only the tag.
        addParameter("userId", String.valueOf(userId));
        setFinishToast(R.string.tag_users_dialog_unpair_complete);
    }
}
