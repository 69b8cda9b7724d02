/*
 * Fetches, with a GET, the tag list from the /tags path, and returns it to the callback as Tag
 * objects.
 */
package com.cylatec.task;

import com.cylatec.domain.Tag;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class GetTagsTask extends CylatecBaseListTask<Tag> {

	public GetTagsTask(WorkContext workContext, CylatecBaseListCallback<Tag> callback) {
		super(workContext, StaticUtilities.createRESTURL("/tags"), Tag.class, callback);
		setHttpMethod(HttpMethod.GET);
	}
}
