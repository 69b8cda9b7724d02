// Stand-in for fi.vincit.httpclientandroidlib (not served): a text request body, typed
// text/plain unless another content type is set.
package fi.vincit.httpclientandroidlib.entity;

import java.nio.charset.Charset;

public class StringEntity {
    private final byte[] mContent;
    private String mContentType;

    public StringEntity(String text, String charset) {
        mContent = text.getBytes(Charset.forName(charset));
        mContentType = "text/plain; charset=" + charset;
    }

    public byte[] getContent() {
        return mContent;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }
}
