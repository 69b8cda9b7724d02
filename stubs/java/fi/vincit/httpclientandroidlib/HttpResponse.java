// Stand-in for fi.vincit.httpclientandroidlib (not served): the headers of a response that NetworkTask
// received.
package fi.vincit.httpclientandroidlib;

import java.util.List;
import java.util.Map;

public class HttpResponse {
    private final Map<String, List<String>> mHeaders;

    public HttpResponse(Map<String, List<String>> headers) {
        mHeaders = headers;
    }

    /** Header names match in any case; null when the response has no such header. */
    public Header getFirstHeader(String name) {
        for (Map.Entry<String, List<String>> e : mHeaders.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey()) && !e.getValue().isEmpty()) {
                return new Header(e.getKey(), e.getValue().get(0));
            }
        }
        return null;
    }
}
