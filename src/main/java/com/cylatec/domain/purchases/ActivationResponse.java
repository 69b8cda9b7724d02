/*
 * Jackson fills the status field through its annotation; there is no setter, and the enum has two
 * values.
 */
package com.cylatec.domain.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer of POST /purchase/roaming/check.
 */
public class ActivationResponse {

    public enum Status {
        SUCCESS, FAILURE
    }

    @JsonProperty(value = "status")
    private Status status;

    public Status getStatus() {
        return status;
    }
}
