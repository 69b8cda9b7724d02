/*
 * Reads or writes a tag's configuration at /tags/{id}/config, and both forms parse the reply as a
 * Config.
 */
package com.cylatec.task;

import com.cylatec.domain.Config;
import com.cylatec.domain.TagConfiguration;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

public class TagConfigurationTask extends CylatecBaseObjectTask<Config> {

    public TagConfigurationTask(WorkContext context, long id, CylatecBaseObjectCallback<Config> callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/config"), Config.class, callback);
        // GET form: the fetched Config reaches the callback.
        setHttpMethod(NetworkTask.HttpMethod.GET);
    }

    /**
     * POST form with no callback: the reply only updates the local offset, and the saved Config is
     * not returned to the caller. On failure, only the reachability check runs.
     */
    public TagConfigurationTask(WorkContext context, long id, TagConfiguration configuration) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/config"), Config.class);
        setHttpMethod(NetworkTask.HttpMethod.POST);
        setJsonEntity(configuration);
    }  
}
