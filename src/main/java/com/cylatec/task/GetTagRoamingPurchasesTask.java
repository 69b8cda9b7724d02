/*
 * Fetches, with a GET, the roaming purchases of one tag from /purchase/roaming/{tag}, and gives
 * them to the callback as a list of Roaming objects.
 */
package com.cylatec.task;

import com.cylatec.domain.purchases.Roaming;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class GetTagRoamingPurchasesTask extends CylatecBaseListTask<Roaming> {

	public GetTagRoamingPurchasesTask(WorkContext workContext, long tagID, CylatecBaseListCallback<Roaming> callback) {
		super(workContext, StaticUtilities.createRESTURL("/purchase/roaming/" + tagID), Roaming.class, callback);
		setHttpMethod(HttpMethod.GET);
	}

}
