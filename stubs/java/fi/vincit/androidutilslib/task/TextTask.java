// Stand-in for fi.vincit.androidutilslib (not served): a NetworkTask whose reply is read as UTF-8 text.
package fi.vincit.androidutilslib.task;

import fi.vincit.androidutilslib.context.WorkContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class TextTask extends NetworkTask {
    private String mText;

    public TextTask(WorkContext context, String url) {
        super(context, url);
    }

    @Override
    protected void onAsyncStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = inputStream.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        mText = new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    void finished() {
        onFinishText(mText);
    }

    protected abstract void onFinishText(String result);
}
