/*
 * Holds the applied and pending versions of a tag configuration, mapped to JSON by Jackson through
 * the annotated private fields.
 */
package com.cylatec.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Config implements Serializable {
    @JsonProperty
    private TagConfiguration current;
    @JsonProperty
    private TagConfiguration pending;

    public Config() {
    }

    public TagConfiguration getCurrent() {
        return current;
    }

    public void setCurrent(TagConfiguration current) {
        this.current = current;
    }

    public TagConfiguration getPending() {
        return pending;
    }

    public void setPending(TagConfiguration pending) {
        this.pending = pending;
    }

    /**
     * A pending configuration, once set, takes precedence; with none pending, the current one is
     * returned.
     */
    public TagConfiguration getPendingOrCurrent() {
        return pending == null ? current : pending;
    }

    @Override
    public String toString() {
        // Only non-null parts are written, so with only pending set the text begins with ",
        // pending: ".
        StringBuilder sb = new StringBuilder();
        if (current != null) {
            sb.append("current: ");
            sb.append(current);
        }

        if (pending != null) {
            sb.append(", pending: ");
            sb.append(pending);
        }

        return sb.toString();
    }
}
