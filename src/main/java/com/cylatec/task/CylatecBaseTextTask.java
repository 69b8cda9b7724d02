/*
 * Runs a request whose reply is kept as plain text and passes that text to an optional callback.
 * The auth header is set in the constructor. Success updates the local offset before onFinish is
 * called, and failure sends the status code to the reachability check and then to onError.
 */
package com.cylatec.task;

import com.cylatec.util.NetworkUtils;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.TextTask;

public abstract class CylatecBaseTextTask extends TextTask {

    protected CylatecBaseTextCallback mCallback = null;

    public static abstract class CylatecBaseTextCallback {

        protected abstract void onFinish(String result);

        protected abstract void onError(int errorStatusCode);
    }

    public CylatecBaseTextTask(WorkContext context, String url, CylatecBaseTextCallback callback) {
        super(context, url);
        mCallback = callback;
        NetworkUtils.setBasicAuthHeader(context, this);
    }

    @Override
    protected void onFinishText(String result) {
        NetworkUtils.updateLocalOffset(getWorkContext().getContext(), getHttpResponse());
        if (mCallback != null) {
            mCallback.onFinish(result);
        }
    }

    @Override
    protected void onError() {
        super.onError();
        final int statusCode = getHttpStatusCode();
        // The reachability check runs even when mCallback is null.
        NetworkUtils.startReachabilityCheck(getWorkContext().getContext(), statusCode);
        if (mCallback != null) {
            mCallback.onError(statusCode);
        }
    }
}
