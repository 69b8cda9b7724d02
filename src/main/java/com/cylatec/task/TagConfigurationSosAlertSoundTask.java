/*
 * POSTs an SOS alert sound configuration as the JSON body to /tags/{id}/config. The reply is
 * parsed as a Config and passed to the callback.
 */
package com.cylatec.task;

import com.cylatec.domain.Config;
import com.cylatec.domain.TagConfigurationSosAlertSound;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

public class TagConfigurationSosAlertSoundTask extends
        CylatecBaseObjectTask<Config> {

    public TagConfigurationSosAlertSoundTask(WorkContext context, long id, TagConfigurationSosAlertSound configuration, CylatecBaseObjectCallback<Config> callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/config"), Config.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.POST);
        // The configuration object is serialized as the whole request body.
        setJsonEntity(configuration);
    }  
}
