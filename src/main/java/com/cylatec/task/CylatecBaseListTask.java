/*
 * Fetches a JSON array through the library's list task and hands the parsed models to an optional
 * callback. The constructor adds the basic auth header to each request. On success, the local
 * offset is updated from the HTTP response before onFinish runs. On error, the library's handling
 * runs first, then the status code starts a reachability check and is passed to onError.
 */
package com.cylatec.task;

import com.cylatec.util.NetworkUtils;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.JsonListTask;

import java.util.List;

public abstract class CylatecBaseListTask<ModelType> extends JsonListTask<ModelType> {

    /**
     * May be null. Each hook checks it, so a task without a callback still updates the offset or
     * runs the reachability check.
     */
    protected CylatecBaseListCallback mCallback = null;

    public static abstract class CylatecBaseListCallback<ModelType> {

        protected abstract void onFinish(List<ModelType> results);

        protected abstract void onError(int errorStatusCode);
    }

    public CylatecBaseListTask(WorkContext context, String url, Class<ModelType> klass, CylatecBaseListCallback<ModelType> callback) {
        super(context, url, klass);
        mCallback = callback;
        NetworkUtils.setBasicAuthHeader(context, this);
    }

    @Override
    protected void onFinishObjects(List<ModelType> results) {
        NetworkUtils.updateLocalOffset(getWorkContext().getContext(), getHttpResponse());
        if (mCallback != null) {
            mCallback.onFinish(results);
        }
    }

    @Override
    protected void onError() {
        super.onError();
        final int statusCode = getHttpStatusCode();
        // This runs before the callback and also runs when no callback was given, so a failure is
        // always reported to NetworkUtils.
        NetworkUtils.startReachabilityCheck(getWorkContext().getContext(), statusCode);
        if (mCallback != null) {
            mCallback.onError(statusCode);
        }
    }
}
