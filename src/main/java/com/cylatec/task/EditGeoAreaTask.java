/*
 * Updates or deletes one geofence area of a tag at /tags/{tag}/areas/{area}; the constructor
 * chosen decides between a PUT with the area as JSON and a DELETE with no body.
 */
package com.cylatec.task;

import com.cylatec.domain.GeofenceArea;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class EditGeoAreaTask extends CylatecBaseTextTask {

	public EditGeoAreaTask(WorkContext workContext, long tagID, GeofenceArea area, CylatecBaseTextCallback callback) {
		super(workContext, StaticUtilities.createRESTURL("/tags/" + tagID + "/areas/" + area.getId()), callback);
		setHttpMethod(HttpMethod.PUT);
		// The id in the path comes from the same area object that is sent as the JSON body.
		setJsonEntity(area);
	}

	/**
	 * Constructor for deleting area
	 */
	public EditGeoAreaTask(WorkContext workContext, long tagID, long areaID, CylatecBaseTextCallback callback) {
		super(workContext, StaticUtilities.createRESTURL("/tags/" + tagID + "/areas/" + areaID), callback);
		setHttpMethod(HttpMethod.DELETE);
	}
}
