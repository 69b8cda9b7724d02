/*
 * Requests a backup email for one tag by POSTing the email address and the device locale to
 * /tags/{tag}/backup; only a text reply comes back.
 */
package com.cylatec.task;

import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

import java.util.Locale;

public class ResetEmailSendTask extends CylatecBaseTextTask {

	public ResetEmailSendTask(WorkContext workContext, long tagID, String address, CylatecBaseTextCallback callback) {
		super(workContext, StaticUtilities.createRESTURL("/tags/" + tagID + "/backup"), callback);
		setHttpMethod(HttpMethod.POST);
		addParameter("email", address);
		// The locale string, for example en_US, is sent as lang.
		addParameter("lang", Locale.getDefault().toString());
	}

}
