/*
 * Fetches, with a GET, the geofence areas of one tag from its /areas path, and gives them to the
 * callback as a list of GeofenceArea elements.
 */
package com.cylatec.task;

import com.cylatec.domain.GeofenceArea;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class GetGeoAreaListTask extends CylatecBaseListTask<GeofenceArea> {

	public GetGeoAreaListTask(WorkContext workContext, long tagID, CylatecBaseListCallback<GeofenceArea> callback) {
		super(workContext, StaticUtilities.createRESTURL("/tags/" + tagID + "/areas"), GeofenceArea.class, callback);
		setHttpMethod(HttpMethod.GET);
	}

}
