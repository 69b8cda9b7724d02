package com.cylatec.task;

import com.cylatec.config.AppConfig;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;
import fi.vincit.androidutilslib.task.TextTask;
import fi.vincit.httpclientandroidlib.entity.StringEntity;

/**
 * Subscribes to push messages on the push server.
 * <p>
 * Registration ID is read from the user preferences.
 * The request body is a JSON array pushed as String, which contains the list of subscriptions.
 */
@SuppressWarnings("unused")
public class PushServerListenTask extends TextTask {

  private static final String TAG = "PushServerListenTask";

  private PushListenCallback callback = null;

  /**
   * The body is sent exactly as given, so the caller must pass a JSON array string.
   */
  public PushServerListenTask(WorkContext workContext, String subscriptionJSONArray){
    super(workContext, getSubscriptionUrl(workContext));
    YZLog.d(TAG, "Registering for push messages: " + subscriptionJSONArray);
    setHttpMethod(HttpMethod.POST);
    setHeader("Content-Type", "application/json");
    setHttpEntity(new StringEntity(subscriptionJSONArray, "UTF-8"));
  }

  /**
   * Static because it runs inside the super() call. The registration ID is read once, when the
   * task is built.
   */
  private static String getSubscriptionUrl(WorkContext workContext) {
    return AppConfig.serverPushUrl
        + String.format("/subscriber/%s/subscriptions", PreferenceHelper.getPushRegistrationID(workContext));
  }

  @Override
  protected void onFinishText(String result) {
    // Without a callback the result is dropped.
    if (callback != null)
      callback.onFinish(result);
  }

  @Override
  protected void onError() {
    super.onError();
    YZLog.v(TAG, "PUSH server message listener onError: " + getError().getMessage());
    if (callback != null) {
      // The no-argument onFinish is the empty-body success path, and here it is reached only from
      // the error route.
      if(getHttpStatusCode() == 204)
        callback.onFinish(); // 204 no content means success with this call
      else
        callback.onError(getError().getMessage());
    }
  }

  public interface PushListenCallback {
    void onFinish(String result);
    void onFinish();
    void onError(String errorMsg);
  }

  /**
   * Optional. It must be set before the task finishes, or the outcome is not delivered.
   */
  public void setCallback(PushListenCallback listener) {
    this.callback = listener;
  }

}
