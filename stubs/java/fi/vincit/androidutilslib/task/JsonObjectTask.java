// Stand-in for fi.vincit.androidutilslib (not served): a NetworkTask whose JSON reply is one object
// of the given class.
package fi.vincit.androidutilslib.task;

import fi.vincit.androidutilslib.context.WorkContext;

import java.io.InputStream;

public abstract class JsonObjectTask<T> extends JsonTask {
    private final Class<T> mClass;
    private T mResult;

    public JsonObjectTask(WorkContext context, String url, Class<T> klass) {
        super(context, url);
        mClass = klass;
    }

    @Override
    protected void onAsyncStream(InputStream inputStream) throws Exception {
        mResult = getObjectMapper().readValue(inputStream, mClass);
    }

    @Override
    void finished() {
        onFinishObject(mResult);
    }

    protected abstract void onFinishObject(T result);
}
