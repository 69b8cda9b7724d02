/*
 * Fetches, with a GET, the list of roaming country strings for one tag from
 * /purchase/roaming/{tag}/countries, and shows a destination-fetching progress dialog while the
 * request runs.
 */
package com.cylatec.task;

import com.cylatec.R;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class GetTagRoamingCountriesTask extends CylatecBaseListTask<String> {

	public GetTagRoamingCountriesTask(WorkContext workContext, long tagID, CylatecBaseListCallback<String> callback) {
		super(workContext, StaticUtilities.createRESTURL("/purchase/roaming/" + tagID + "/countries"), String.class, callback);
		setHttpMethod(HttpMethod.GET);
		setProgressDialog(R.string.roaming_purchase_destination_fetching, false);
	}

}
