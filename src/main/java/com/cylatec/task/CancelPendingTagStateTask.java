/*
 * Asks the backend to cancel a pending state change for one tag by POSTing to that tag's
 * cancelPendingState path.
 */
package com.cylatec.task;

import com.cylatec.domain.TagState;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class CancelPendingTagStateTask extends CylatecBaseTextTask {

	public CancelPendingTagStateTask(WorkContext workContext, long tagID, TagState.State stateToCancel, CylatecBaseTextCallback callback) {
		super(workContext, StaticUtilities.createRESTURL("/tags/" + tagID + "/cancelPendingState"), callback);
		setHttpMethod(HttpMethod.POST);
		// String.valueOf gives the state's toString text, or the literal "null" when stateToCancel
		// is null.
		addParameter("state", String.valueOf(stateToCancel));
	}

}
