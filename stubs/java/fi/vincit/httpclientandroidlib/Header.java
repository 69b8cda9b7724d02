// Stand-in for fi.vincit.httpclientandroidlib (not served): one header of an HTTP response.
package fi.vincit.httpclientandroidlib;

public class Header {
    private final String mName;
    private final String mValue;

    public Header(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return mName + ": " + mValue;
    }
}
