// Stand-in for fi.vincit.androidutilslib (not served): writes objects as JSON with Jackson.
package fi.vincit.androidutilslib.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonSerializator {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
