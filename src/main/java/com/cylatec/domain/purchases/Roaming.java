/*
 * Adds an id, an end date and a status to the shared roaming fields; Jackson fills all three
 * through their JsonProperty names, and the class exposes getters only.
 */
package com.cylatec.domain.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * A roaming period bought for a tag, as GET /purchase/roaming/{tagId} lists it.
 */
public class Roaming extends RoamingBase {

    public enum Status {
        UPCOMING, ACTIVE, USED
    }

    @JsonProperty(value = "id")
    private long id;

    @JsonProperty(value = "toDate")
    private Date toDate;

    @JsonProperty(value = "status")
    private Status status;

    public long getId() {
        return id;
    }

    public Date getToDate() {
        return toDate;
    }

    public Status getStatus() {
        return status;
    }
}
