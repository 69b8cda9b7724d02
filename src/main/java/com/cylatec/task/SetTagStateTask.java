/*
 * POSTs a tag's state to /tags/{id}/states as the "state" parameter and returns the reply text to
 * the callback.
 */
package com.cylatec.task;

import com.cylatec.domain.TagState;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

public class SetTagStateTask extends CylatecBaseTextTask {

    public SetTagStateTask(WorkContext context, long id, TagState.State state, CylatecBaseTextTask.CylatecBaseTextCallback callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/states"), callback);
        setHttpMethod(NetworkTask.HttpMethod.POST);
        // String.valueOf gives the state's toString text, and a null state becomes the word null.
        addParameter("state", String.valueOf(state));
    }
}
