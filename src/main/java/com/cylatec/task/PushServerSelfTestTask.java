package com.cylatec.task;

import com.cylatec.config.AppConfig;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

public class PushServerSelfTestTask extends CylatecBaseTextTask {

  private static final String TAG = "PushServerSelfTestTask";

  /**
   * Tests that the server-side push subscriptions are working
   * (Sending push message from the server to that subscriber)
   */
  public PushServerSelfTestTask(WorkContext workContext, String subscriberID, CylatecBaseTextCallback callback) {
    // Asks the push server to send a test push to this subscriber, e.g. id abc gives
    // /subscriber/abc/test.
    super(workContext, AppConfig.serverPushUrl + String.format("/subscriber/%s", subscriberID) + "/test", callback);
    setHttpMethod(HttpMethod.POST);
  }
}
