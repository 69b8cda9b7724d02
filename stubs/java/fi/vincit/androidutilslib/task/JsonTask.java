// Stand-in for fi.vincit.androidutilslib (not served): a NetworkTask whose reply the subclass parses
// with Jackson; the mapper ignores properties that the model classes lack.
package fi.vincit.androidutilslib.task;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import fi.vincit.androidutilslib.context.WorkContext;

public abstract class JsonTask extends NetworkTask {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public JsonTask(WorkContext context, String url) {
        super(context, url);
    }

    protected ObjectMapper getObjectMapper() {
        return MAPPER;
    }
}
