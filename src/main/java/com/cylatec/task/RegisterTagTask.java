/*
 * Pairs the user with a tag by POSTing to /tags/{tag}/users, allowing two attempts and showing a
 * pairing progress dialog; the callback receives the resulting Tag. tagID is a string and goes
 * into the path as given.
 */
package com.cylatec.task;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

/**
 * Registers user to tag.
 */
public class RegisterTagTask extends CylatecBaseObjectTask<Tag> {

	public RegisterTagTask(WorkContext workContext, String tagID, CylatecBaseObjectCallback<Tag> callback) {
		super(workContext, StaticUtilities.createRESTURL("/tags/" + tagID + "/users"), Tag.class, callback);
		setTryCount(2);
		setProgressDialog(R.string.pair_in_progress, false);
		setHttpMethod(HttpMethod.POST);
	}

}
