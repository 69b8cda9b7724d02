/*
 * Pairs a tag's current state with a pending one; both fields are public and also reachable
 * through accessors.
 */
package com.cylatec.domain;

import java.io.Serializable;

public class State implements Serializable {
    public TagState current;
    public TagState pending;

    public State() {
    }

    public TagState getCurrent() {
        return current;
    }

    public void setCurrent(TagState current) {
        this.current = current;
    }

    public TagState getPending() {
        return pending;
    }

    public void setPending(TagState pending) {
        this.pending = pending;
    }

    @Override
    public String toString() {
        // Null parts are skipped, so with only pending set the text begins with ", pending: ".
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
