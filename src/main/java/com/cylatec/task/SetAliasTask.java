/*
 * POSTs a new alias for user id as the "alias" form parameter to /users/{id}/alias. On finish the
 * alias-change-complete string is set as the toast, and the callback receives the reply text.
 */
package com.cylatec.task;

import com.cylatec.R;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

public class SetAliasTask extends CylatecBaseTextTask {

    public SetAliasTask(WorkContext context, long id, String newAlias, CylatecBaseTextTask.CylatecBaseTextCallback callback) {
        super(context, StaticUtilities.createRESTURL("/users/" + id + "/alias"), callback);
        setHttpMethod(NetworkTask.HttpMethod.POST);
        addParameter("alias", newAlias);
        setFinishToast(R.string.tag_users_dialog_change_alias_complete);
    }
}
