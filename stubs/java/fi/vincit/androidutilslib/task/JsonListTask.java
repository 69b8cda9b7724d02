// Stand-in for fi.vincit.androidutilslib (not served): a NetworkTask whose JSON reply is an array of
// objects of the given class.
package fi.vincit.androidutilslib.task;

import fi.vincit.androidutilslib.context.WorkContext;

import java.io.InputStream;
import java.util.List;

public abstract class JsonListTask<T> extends JsonTask {
    private final Class<T> mClass;
    private List<T> mResults;

    public JsonListTask(WorkContext context, String url, Class<T> klass) {
        super(context, url);
        mClass = klass;
    }

    @Override
    protected void onAsyncStream(InputStream inputStream) throws Exception {
        mResults = getObjectMapper().readValue(inputStream,
                getObjectMapper().getTypeFactory().constructCollectionType(List.class, mClass));
    }

    @Override
    void finished() {
        onFinishObjects(mResults);
    }

    protected abstract void onFinishObjects(List<T> results);
}
