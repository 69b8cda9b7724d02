/*
 * Registers this device as a user by POSTing a username and alias to /users, allowing two attempts
 * and showing a progress dialog; the created User goes to the callback.
 */
package com.cylatec.task;

import com.cylatec.R;
import com.cylatec.Cylatec;
import com.cylatec.domain.User;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

/**
 * Register Device to Cylatec backend.
 */
public class RegisterDeviceTask extends CylatecBaseObjectTask<User> {

	public RegisterDeviceTask(WorkContext workContext, String username, String alias, CylatecBaseObjectCallback<User> callback) {
		super(workContext, StaticUtilities.createRESTURL("/users"), User.class, callback);
		setTryCount(2);
		setHttpMethod(HttpMethod.POST);
		addParameter("username", username);
		addParameter("alias", alias);
		setProgressDialog(R.string.pair_registering_device, false);
	}

	@Override
	protected void onError() {
		super.onError();
		// On a 409, the stored ID is cleared through clearID, after the base error handling has
		// run.
		if (getHttpStatusCode() == 409) {
			Cylatec.clearID(getWorkContext().getContext());
		}
	}
}
