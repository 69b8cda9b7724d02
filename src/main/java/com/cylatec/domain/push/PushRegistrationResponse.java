/*
 * Holds a push registration record bound from the JSON fields id, proto, token, created and
 * updated, and turns itself back into JSON through toString.
 */
package com.cylatec.domain.push;

import com.fasterxml.jackson.annotation.JsonProperty;

import fi.vincit.androidutilslib.util.JsonSerializator;

public class PushRegistrationResponse {

    @JsonProperty("id")
    public String id;

    @JsonProperty("proto")
    public String proto;

    @JsonProperty("token")
    public String token;

    @JsonProperty("created")
    public long created;

    @JsonProperty("updated")
    public long updated;

    /**
     * The empty public constructor lets Jackson create an instance before it fills the annotated
     * fields.
     */
    public PushRegistrationResponse() {

    }

    @Override
    public String toString() {
        final JsonSerializator jsonSerializator = new JsonSerializator();
        return jsonSerializator.toJson(this);
    }

}
