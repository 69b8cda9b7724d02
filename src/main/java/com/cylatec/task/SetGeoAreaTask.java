/*
 * POSTs the geofence area as a JSON body to /tags/{id}/areas and parses the reply as a
 * GeofenceArea for the callback.
 */
package com.cylatec.task;

import com.cylatec.domain.GeofenceArea;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

/**
 * Extends the base without a type argument, so only GeofenceArea.class passed below fixes the
 * parsed type.
 */
public class SetGeoAreaTask extends CylatecBaseObjectTask {

    public SetGeoAreaTask(WorkContext context, long id, GeofenceArea area, CylatecBaseObjectCallback<GeofenceArea> callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/areas"), GeofenceArea.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.POST);
        setJsonEntity(area);
    }
}
