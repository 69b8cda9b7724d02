/*
 * Acknowledges an SOS alert for one tag by sending a POST to the tag's acknowledgeSos REST path,
 * and reports the text response through the given callback.
 */
package com.cylatec.task;

import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class AcknowledgeSosAlertTask extends CylatecBaseTextTask {

	public AcknowledgeSosAlertTask(WorkContext workContext, long tagID, CylatecBaseTextCallback callback) {
		super(workContext, StaticUtilities.createRESTURL("/tags/" + tagID + "/acknowledgeSos"), callback);
		setHttpMethod(HttpMethod.POST);
	}

}
