/*
 * POSTs a tag's mode to /tags/{id}/mode as the "mode" parameter, and the callback gets the reply
 * text.
 */
package com.cylatec.task;

import com.cylatec.domain.TagMode;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

public class SetTagModeTask extends CylatecBaseTextTask {

    public SetTagModeTask(WorkContext context, long id, TagMode.Mode mode, CylatecBaseTextTask.CylatecBaseTextCallback callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/mode"), callback);
        setHttpMethod(NetworkTask.HttpMethod.POST);
        // String.valueOf sends the mode's toString text, and a null mode is sent as the word null.
        addParameter("mode", String.valueOf(mode));
    }
}
