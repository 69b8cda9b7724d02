/*
 * Caches a list that counts as stale 300 seconds after each setData call, and as stale from the
 * start since expires begins at the epoch.
 */
package com.cylatec.remoterepository;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class RepositoryStore<T> {
    private static final int STORE_EXPIRATION_SECONDS = 300;

    private Instant expires = Instant.EPOCH;
    private final List<T> data = new ArrayList<>();

    public boolean isStale() {
        return expires.isBefore(Instant.now());
    }

    public List<T> getData() {
        // Returns the internal list itself, so callers' changes alter the store directly.
        return data;
    }

    public void setData(List<T> data) {
        // Copies into the existing list rather than keeping the argument; passing getData() itself
        // would clear it before the copy.
        this.data.clear();
        this.data.addAll(data);
        this.expires = Instant.now().plusSeconds(STORE_EXPIRATION_SECONDS);
    }
}
