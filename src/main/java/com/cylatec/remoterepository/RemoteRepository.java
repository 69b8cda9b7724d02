/*
 * Generic holder of a single RepositoryStore; it declares no methods.
 */
package com.cylatec.remoterepository;

public class RemoteRepository<T> {
    private RepositoryStore<T> store;
}
