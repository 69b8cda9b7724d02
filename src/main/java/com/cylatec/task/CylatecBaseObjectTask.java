/*
 * Fetches or sends one JSON object through the library's object task and passes the parsed result
 * to an optional callback. Every constructor sets the basic auth header. Success updates the local
 * offset from the response before onFinish is called. Failure passes the status code first to the
 * reachability check, then to onError.
 */
package com.cylatec.task;

import com.cylatec.util.NetworkUtils;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.JsonObjectTask;

public abstract class CylatecBaseObjectTask<ModelType> extends JsonObjectTask<ModelType> {

    /**
     * Stays null when the constructor without a callback is used. The hooks then only update the
     * offset or start the reachability check.
     */
    protected CylatecBaseObjectCallback mCallback = null;

    public static abstract class CylatecBaseObjectCallback<ModelType> {

        protected abstract void onFinish(ModelType result);

        protected abstract void onError(int errorStatusCode);
    }

    public CylatecBaseObjectTask(WorkContext context, String url, Class<ModelType> klass, CylatecBaseObjectCallback<ModelType> callback) {
        super(context, url, klass);
        mCallback = callback;
        NetworkUtils.setBasicAuthHeader(context, this);
    }

    /**
     * Without a callback the parsed result is dropped after the offset update, so this form suits
     * requests whose reply is not needed.
     */
    public CylatecBaseObjectTask(WorkContext context, String url, Class<ModelType> klass) {
        super(context, url, klass);
        NetworkUtils.setBasicAuthHeader(context, this);
    }

    @Override
    protected void onFinishObject(ModelType result) {
        NetworkUtils.updateLocalOffset(getWorkContext().getContext(), getHttpResponse());
        if (mCallback != null) {
            mCallback.onFinish(result);
        }
    }

    @Override
    protected void onError() {
        // The library's error handling runs before the status code is read and forwarded.
        super.onError();
        final int statusCode = getHttpStatusCode();
        NetworkUtils.startReachabilityCheck(getWorkContext().getContext(), statusCode);
        if (mCallback != null) {
            mCallback.onError(statusCode);
        }
    }
}
