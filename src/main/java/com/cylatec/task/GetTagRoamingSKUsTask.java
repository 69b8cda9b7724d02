/*
 * Fetches, with a GET, the full SKU details for one roaming code of a tag from
 * /purchase/roaming/{tag}/sku_full/{code}, and shows a progress dialog while the request runs.
 */
package com.cylatec.task;

import com.cylatec.R;
import com.cylatec.domain.purchases.SkuDetails;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class GetTagRoamingSKUsTask extends CylatecBaseListTask<SkuDetails> {

	public GetTagRoamingSKUsTask(WorkContext workContext, long tagID, String roamingCode, CylatecBaseListCallback<SkuDetails> callback) {
		// roamingCode goes into the path exactly as given, without encoding.
		super(workContext, StaticUtilities.createRESTURL("/purchase/roaming/" + tagID + "/sku_full/" + roamingCode), SkuDetails.class, callback);
		setHttpMethod(HttpMethod.GET);
		setProgressDialog(R.string.roaming_purchase_trip_duration_progress, false);
	}

}
