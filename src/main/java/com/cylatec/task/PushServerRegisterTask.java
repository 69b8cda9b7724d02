/*
 * Registers this device with the push server, or removes that registration, depending on which
 * constructor is used. The constructor without a subscriber ID POSTs to /subscribers with proto
 * fcm, the stored FCM token and the locale; the other constructor sends a DELETE to
 * /subscriber/{id}. Results go to whichever of the two optional callbacks, register or unregister,
 * has been set. When an unregister succeeds, the stored push registration ID is cleared. A 204
 * reply counts as a successful unregister, even though it arrives through onError.
 */
package com.cylatec.task;

import com.cylatec.config.AppConfig;
import com.cylatec.domain.push.PushRegistrationResponse;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.JsonObjectTask;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

import java.util.Locale;

/**
 * Registers to or unregisters from the push server.
 * <p>
 * The FCM registration id is read from user preferences.
 * The subscriber ID is returned in a JSON object.
 */
@SuppressWarnings("unused")
public class PushServerRegisterTask extends JsonObjectTask<PushRegistrationResponse> {

    private static final String TAG = "PushServerRegisterTask";

    /**
     * Both callbacks are optional and independent; each one that is set gets notified, whichever
     * constructor built the task.
     */
    private PushRegisterCallback callback = null;
    private PushUnregisterCallback unregisterCallback = null;

    public PushServerRegisterTask(WorkContext workContext){
        super(workContext, AppConfig.serverPushUrl + "/subscribers", PushRegistrationResponse.class);
        setHttpMethod(HttpMethod.POST);
        addParameter("proto", "fcm");
        addParameter("token", PreferenceHelper.getFCMRegistrationID(workContext));
        // Locale.getDefault().toString() gives a value like en_US.
        addParameter("lang", Locale.getDefault().toString());
    }

    /**
     * Unregisters the subscriber.
     * @param subscriberID Subscriber ID that is returned when registration (POST) is done
     */
    public PushServerRegisterTask(WorkContext workContext, String subscriberID) {
        super(workContext, AppConfig.serverPushUrl + String.format("/subscriber/%s", subscriberID), PushRegistrationResponse.class);
        setHttpMethod(HttpMethod.DELETE);
    }

    @Override
    protected void onFinishObject(PushRegistrationResponse result) {
        YZLog.d(TAG, "Got PUSH server Registration response with ID: "+ result.id);
        if (callback != null) {
            callback.onFinish(result);
        }
        // The stored ID is cleared before the unregister callback runs, so the callback already
        // sees it gone.
        if (unregisterCallback != null) {
            // unregistered: forget the stored registration ID
            PreferenceHelper.setPushRegistrationID(getWorkContext(), null);
            unregisterCallback.onFinish();
        }
    }

    @Override
    protected void onError() {
        super.onError();
        YZLog.e(TAG, "Got PUSH server Registration Error: " + getError().getMessage());
        if (callback != null)
            callback.onError(getError().getMessage());
        if (unregisterCallback != null) {
            // A 204 reply is treated here as a finished unregister; this path does not clear the
            // stored registration ID.
            if(getHttpStatusCode() == 204)
                unregisterCallback.onFinish(); // 204 no content means success with this call
            else
                unregisterCallback.onError(getError().getMessage());
        }
    }

    public interface PushRegisterCallback {
        void onFinish(PushRegistrationResponse result);
        void onError(String errorMsg);
    }

    public interface PushUnregisterCallback {
        void onFinish();
        void onError(String errorMsg);
    }

    public void setCallback(PushRegisterCallback listener) {
      callback = listener;
    }

    public void setUnregisterCallback(PushUnregisterCallback listener) {
      unregisterCallback = listener;
    }
}
