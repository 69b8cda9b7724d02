/*
 * Posts one DebugEvent as JSON to /logger under the default API base URL, without waiting on the
 * result: the text reply is received and then dropped.
 */
package com.cylatec.task;

import com.cylatec.config.AppConfig;
import com.cylatec.domain.DebugEvent;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;
import fi.vincit.androidutilslib.task.TextTask;

public class SendDebugEventTask extends TextTask {

	public SendDebugEventTask(WorkContext workContext, DebugEvent e) {
		super(workContext, AppConfig.apiBaseUrl + "/logger");
		setHttpMethod(HttpMethod.POST);
		setJsonEntity(e);
	}

	@Override
	protected void onFinishText(String result) {
		// response is ignored
	}

}
