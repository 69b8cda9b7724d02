/*
 * POSTs a RoamingCheck as JSON to /purchase/roaming/check and delivers an ActivationResponse on
 * success. On failure it routes by HTTP status: 400 and 404 go to onRoamingCheckFailedInvalid, 409
 * goes to onRoamingCheckFailedConflict, and any other code goes to the generic onError with that
 * code.
 */
package com.cylatec.task;

import com.cylatec.domain.purchases.ActivationResponse;
import com.cylatec.domain.purchases.RoamingCheck;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class RoamingCheckTask extends CylatecBaseObjectTask<ActivationResponse> {

	@SuppressWarnings("hiding")
	private final String TAG = RoamingCheckTask.class.getSimpleName();

	public RoamingCheckTask(WorkContext workContext, RoamingCheck rc, RoamingCheckListener<ActivationResponse> callback) {
		super(workContext, StaticUtilities.createRESTURL("/purchase/roaming/check"), ActivationResponse.class, callback);
		// mCallback is not declared in this class; keeping the listener there lets onError reach
		// the listener-only methods.
		this.mCallback = callback;
		setHttpMethod(HttpMethod.POST);
		setJsonEntity(rc);
	}

	@Override
	protected void onError() {
		super.onError();
		int httpStatusCode = getHttpStatusCode();
		int responseCode = getHttpStatusCode();
		// The casts below hold because the constructor accepts only a RoamingCheckListener.
		switch (responseCode) {
			case 400:
			case 404:
				((RoamingCheckListener) mCallback).onRoamingCheckFailedInvalid();
				break;
			case 409:
				((RoamingCheckListener) mCallback).onRoamingCheckFailedConflict();
				break;
			default:
				mCallback.onError(httpStatusCode);
				break;
		}
	}

	/**
	 * Adds two failure hooks to the base object callback, and every listener must implement both.
	 */
	public static abstract class RoamingCheckListener<RoamingResponse> extends CylatecBaseObjectTask.CylatecBaseObjectCallback<RoamingResponse> {

		protected abstract void onRoamingCheckFailedInvalid();

		protected abstract void onRoamingCheckFailedConflict();

	}
}
