// Stand-in for fi.vincit.androidutilslib (not served): one HTTP request (java.net.HttpURLConnection)
// run on a background thread for a WorkContext. The body of a 2xx response (204 No Content aside)
// goes to onAsyncStream there; then, on the main thread while the WorkContext is resumed, onFinish
// runs, or onError when no response came (status -1, after the set number of tries), the status
// was not such a 2xx, or reading the body failed.
package fi.vincit.androidutilslib.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import fi.vincit.androidutilslib.config.AndroidUtilsLibConfig;
import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.util.JsonSerializator;
import fi.vincit.httpclientandroidlib.HttpResponse;
import fi.vincit.httpclientandroidlib.entity.StringEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class NetworkTask {
    public enum HttpMethod { GET, POST, PUT, DELETE }

    public enum PreAuth { Basic }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "NetworkTask");
        t.setDaemon(true);
        return t;
    });

    private final WorkContext mWorkContext;
    private final String mUrl;
    private final List<String[]> mParameters = new ArrayList<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Runnable mCancel = this::cancel;
    private HttpMethod mMethod = HttpMethod.GET;
    private StringEntity mEntity;
    private String mAuthorization;
    private int mTryCount = 1;
    private int mTimeout = 30 * 1000;
    private int mProgressText;
    private boolean mProgressCancelable;
    private int mFinishToast;
    private ProgressDialog mProgressDialog;
    private Future<?> mFuture;
    private volatile boolean mCancelled;
    private volatile int mStatusCode = -1;
    private volatile HttpResponse mResponse;
    private volatile Exception mError;

    public NetworkTask(WorkContext context, String url) {
        mWorkContext = context;
        mUrl = url;
    }

    public WorkContext getWorkContext() {
        return mWorkContext;
    }

    public void setHttpMethod(HttpMethod method) {
        mMethod = method;
    }

    /** Sent in the query string of a GET or DELETE, else as a form body unless an entity is set. */
    public void addParameter(String name, String value) {
        mParameters.add(new String[]{name, value});
    }

    public void setHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void setHttpEntity(StringEntity entity) {
        mEntity = entity;
    }

    /** The object as a JSON body (Jackson). */
    public void setJsonEntity(Object object) {
        mEntity = new StringEntity(new JsonSerializator().toJson(object), "UTF-8");
        mEntity.setContentType("application/json; charset=UTF-8");
    }

    /** Preemptive: the credentials go with the first request, not after a 401. */
    public void setHttpAuth(String user, String password, PreAuth preAuth) {
        String pair = user + ":" + password;
        mAuthorization = "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }

    /** Requests that got no response are tried again, up to count requests in all. */
    public void setTryCount(int count) {
        mTryCount = count;
    }

    /** Connect and read timeout of each try, in milliseconds. */
    public void setTimeout(int millis) {
        mTimeout = millis;
    }

    /** Shows a progress dialog with this text while the task runs (when its context is an activity). */
    public void setProgressDialog(int textResId, boolean cancelable) {
        mProgressText = textResId;
        mProgressCancelable = cancelable;
    }

    /** Shows a toast with this text when the task finishes without error. */
    public void setFinishToast(int textResId) {
        mFinishToast = textResId;
    }

    public int getHttpStatusCode() {
        return mStatusCode;
    }

    public HttpResponse getHttpResponse() {
        return mResponse;
    }

    public Exception getError() {
        return mError;
    }

    public void start() {
        mWorkContext.register(mCancel);
        if (mCancelled) {
            return;
        }
        if (mProgressText != 0) {
            new Handler(Looper.getMainLooper()).post(this::showProgressDialog);
        }
        mFuture = EXECUTOR.submit(this::run);
    }

    /** Stops the request; neither onFinish nor onError runs after this. */
    public void cancel() {
        mCancelled = true;
        if (mFuture != null) {
            mFuture.cancel(true);
        }
        mWorkContext.unregister(mCancel);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissProgressDialog();
        } else {
            new Handler(Looper.getMainLooper()).post(this::dismissProgressDialog);
        }
    }

    /** Reads the body of a successful response, on the background thread. */
    protected abstract void onAsyncStream(InputStream inputStream) throws Exception;

    protected void onFinish() {
    }

    protected void onError() {
        Log.w("NetworkTask", mMethod + " " + mUrl + " failed (" + mStatusCode + "): " + mError);
    }

    /** Hands a success to the subclass's finish hook. */
    void finished() {
        onFinish();
    }

    private void run() {
        for (int i = 0; i < Math.max(1, mTryCount) && !mCancelled; i++) {
            mStatusCode = -1;
            mResponse = null;
            try {
                request();
                mError = null;
                break;
            } catch (Exception e) {
                mError = e;
                if (mStatusCode != -1) {
                    break;
                }
            }
        }
        if (!mCancelled) {
            mWorkContext.deliver(this::deliver);
        }
    }

    private void request() throws Exception {
        String url = mUrl;
        String form = null;
        if (!mParameters.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String[] p : mParameters) {
                sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
            }
            form = sb.toString();
        }
        boolean hasBody = mMethod == HttpMethod.POST || mMethod == HttpMethod.PUT;
        if (form != null && (!hasBody || mEntity != null)) {
            url += (url.contains("?") ? "&" : "?") + form;
            form = null;
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod(mMethod.name());
            c.setConnectTimeout(mTimeout);
            c.setReadTimeout(mTimeout);
            c.setUseCaches(false);
            if (AndroidUtilsLibConfig.Task.DEFAULT_USER_AGENT != null) {
                c.setRequestProperty("User-Agent", AndroidUtilsLibConfig.Task.DEFAULT_USER_AGENT);
            }
            if (mAuthorization != null) {
                c.setRequestProperty("Authorization", mAuthorization);
            }
            byte[] body = null;
            if (hasBody) {
                body = new byte[0];
                if (mEntity != null) {
                    body = mEntity.getContent();
                    c.setRequestProperty("Content-Type", mEntity.getContentType());
                } else if (form != null) {
                    body = form.getBytes(StandardCharsets.UTF_8);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                }
            }
            for (Map.Entry<String, String> h : mHeaders.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            mResponse = new HttpResponse(c.getHeaderFields());
            mStatusCode = status;
            if (status / 100 != 2 || status == HttpURLConnection.HTTP_NO_CONTENT) {
                throw new IOException("HTTP " + status + " " + c.getResponseMessage());
            }
            try (InputStream in = c.getInputStream()) {
                onAsyncStream(in);
            }
        } finally {
            c.disconnect();
        }
    }

    private void deliver() {
        mWorkContext.unregister(mCancel);
        dismissProgressDialog();
        if (mCancelled) {
            return;
        }
        if (mError != null) {
            onError();
            return;
        }
        if (mFinishToast != 0) {
            Toast.makeText(mWorkContext.getContext(), mFinishToast, Toast.LENGTH_SHORT).show();
        }
        finished();
    }

    private void showProgressDialog() {
        Context context = mWorkContext.getContext();
        if (mCancelled || mProgressDialog != null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getText(mProgressText));
        mProgressDialog.setCancelable(mProgressCancelable);
        mProgressDialog.setOnCancelListener(dialog -> cancel());
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }
}
