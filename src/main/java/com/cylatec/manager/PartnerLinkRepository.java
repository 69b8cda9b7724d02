/*
 * Keeps a per-tag cache of partner links and a per-partner cache of authorizations, and sends link
 * and unlink requests for a tag through background tasks. It is a process-wide singleton, and init
 * must be called with a WorkContext before getInstance. Reads go through getLinks, which fetches
 * only when the tag's store is stale. Link and unlink first obtain an authorization, then send the
 * request, then tell listeners and force a fresh fetch of the tag's links. Registered listeners
 * hear of list and status changes, except for the caller that started the change, which hears
 * through its own callback instead.
 */
package com.cylatec.manager;

import com.cylatec.domain.Partner;
import com.cylatec.domain.PartnerAuthorization;
import com.cylatec.domain.PartnerLink;
import com.cylatec.domain.Tag;
import com.cylatec.remoterepository.RepositoryStore;
import com.cylatec.task.CreatePartnerAuthorizationTask;
import com.cylatec.task.GetPartnerLinksTask;
import com.cylatec.task.PartnerLinkTagTask;
import com.cylatec.task.PartnerUnlinkTagTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.task.CylatecBaseObjectTask;
import com.cylatec.task.CylatecBaseTextTask;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerLinkRepository {
    private static final String TAG = "PartnerLinkRepository";

    public interface Listener {

        void partnerLinkListUpdated();

        void linkStatusChanged(final long tagId, boolean linked);

    }

    public interface PartnerAuthCallback {

        void completed(PartnerAuthorization authorization);

        void failed(int httpStatus);

    }

    public interface PartnerLinkCallback {

        void completed();

        void failed(int httpStatus);

    }

    public interface PartnerLinkListCallback {

        void completed(List<PartnerLink> links);

        void failed(int httpStatus);

    }

    /**
     * init replaces this on every call, so a later init drops all cached links and authorizations.
     */
    private static PartnerLinkRepository sInstance = null;

    public static void init(WorkContext context) {
        sInstance = new PartnerLinkRepository(context);
    }

    public static PartnerLinkRepository getInstance() {
        if (sInstance == null)
            throw new RuntimeException(PartnerLinkRepository.class.getSimpleName() +
                " not initialized! Call " + PartnerLinkRepository.class.getSimpleName() +
                ".init(workContext)");

        return sInstance;
    }

    /**
     * Callback that ignores both outcomes, for callers of getLinks that only want the cache
     * filled.
     */
    public static PartnerLinkListCallback NoOperation = new PartnerLinkListCallback() {
        @Override
        public void completed(List<PartnerLink> links) {
        }

        @Override
        public void failed(int httpStatus) {
        }
    };

    private final WorkContext appContext;
    /**
     * Link stores keyed by tag id, created lazily by getStore.
     */
    private final Map<Long, RepositoryStore<PartnerLink>> links;
    private final List<Listener> listeners;
    /**
     * Authorizations are added on success and removed nowhere in this class, so the first one
     * fetched for a partner is reused from then on.
     */
    private final Map<Partner, PartnerAuthorization> authorizations;
    /**
     * Tag ids with a link or unlink request running, used to allow only one such request per tag
     * at a time.
     */
    private final List<Long> requestsInFlight;

    private PartnerLinkRepository(WorkContext context) {
        appContext = context;
        links = new HashMap<>();
        listeners = new ArrayList<>();
        authorizations = new HashMap<>();
        requestsInFlight = new ArrayList<>();
    }

    /**
     * Passing null notifies every listener; passing the caller skips it, because it gets the
     * result through its own callback.
     */
    private void notifyListUpdated(Listener dontNotify) {
        for (int i = 0; i < listeners.size(); i++) {
            Listener target = listeners.get(i);
            if (target != dontNotify) {
                target.partnerLinkListUpdated();
            }
        }
    }

    private void notifyLinkStatusChanged(final Tag tag, final boolean linked, Listener dontNotify) {
        for (int i = 0; i < listeners.size(); i++) {
            Listener target = listeners.get(i);
            if (target != dontNotify) {
                target.linkStatusChanged(tag.getId(), linked);
            }
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * A tag seen for the first time gets an empty store, which is registered so that later calls
     * share it.
     */
    private RepositoryStore<PartnerLink> getStore(Tag tag) {
        final RepositoryStore<PartnerLink> store;
        if (links.containsKey(tag.getId())) {
            store = links.get(tag.getId());
        } else {
            store = new RepositoryStore<>();
            links.put(tag.getId(), store);
        }
        return store;
    }

    /**
     * Fetches regardless of staleness and notifies every listener on success; a failure is only
     * logged, and the old data stays in the store.
     */
    private void forceRefreshLinks(Tag tag) {
        final RepositoryStore<PartnerLink> store = getStore(tag);
        new GetPartnerLinksTask(appContext, tag, new CylatecBaseListTask.CylatecBaseListCallback<PartnerLink>() {
            @Override
            protected void onFinish(List<PartnerLink> results) {
                store.setData(results);
                notifyListUpdated(null);
            }

            @Override
            protected void onError(int statusCode) {
                YZLog.e(TAG, "Force refresh partner links failed, HTTP " + statusCode);
            }
        }).start();
    }

    /**
     * A fresh store answers synchronously with the cached data and notifies no listener. A stale
     * one answers from the task's callback after storing the result, then notifies every listener
     * except the caller. On error the store is left as it was.
     */
    public void getLinks(Tag tag, final Listener caller, final PartnerLinkListCallback repositoryCallback) {
        final RepositoryStore<PartnerLink> store = getStore(tag);
        if (store.isStale()) {
            new GetPartnerLinksTask(appContext, tag, new CylatecBaseListTask.CylatecBaseListCallback<PartnerLink>() {
                @Override
                protected void onFinish(List<PartnerLink> results) {
                    store.setData(results);
                    repositoryCallback.completed(results);
                    notifyListUpdated(caller);
                }

                @Override
                protected void onError(int statusCode) {
                    repositoryCallback.failed(statusCode);
                }
            }).start();
        } else {
            repositoryCallback.completed(store.getData());
        }
    }

    /**
     * The cache key is the partner alone, so the tag matters only when the first authorization for
     * that partner is created.
     */
    public void getAuthorization(final Partner partner, Tag tag, final PartnerAuthCallback callback) {
        if (authorizations.containsKey(partner)) {
            callback.completed(authorizations.get(partner));
        } else {
            new CreatePartnerAuthorizationTask(appContext, partner, tag,
                    new CylatecBaseObjectTask.CylatecBaseObjectCallback<PartnerAuthorization>() {
                        @Override
                        protected void onFinish(PartnerAuthorization result) {
                            authorizations.put(partner, result);
                            callback.completed(result);
                        }

                        @Override
                        protected void onError(int statusCode) {
                            callback.failed(statusCode);
                        }
                    }).start();
        }
    }

    /**
     * Reads only the cached links, with no fetch, and looks for a link made by the stored user id
     * for this partner.
     */
    public boolean isLinkedWithCurrentUser(Tag tag, final Partner partner) {
        return getStore(tag).getData()
                .stream()
                .anyMatch(p -> p.userId == PreferenceHelper.getUserId(appContext) &&
                        p.partner == partner);
    }

    /**
     * Linking is allowed unless some cached link is marked unique; for two links flagged unique
     * false and true, anyMatch finds the second and the result is false.
     */
    public boolean canBeLinked(Tag tag, final Partner partner) {
        final List<PartnerLink> links = getStore(tag).getData();
        final boolean hasUniqueLink = links.stream().anyMatch(x -> x.unique == true);
        return links.isEmpty() || !hasUniqueLink;
    }

    /**
     * A second call for the same tag while one is still running returns at once, without invoking
     * the callback.
     */
    public void doTagLink(final Tag tag, final Partner partner, final Listener listener, final PartnerLinkCallback callback) {
        if (requestsInFlight.contains(tag.getId())) {
            YZLog.i(TAG, "Skipping doTagLink, tagId in flight");
            return;
        }

        // Every path below removes the id again, whether the authorization fails, the link task
        // fails or the link succeeds.
        requestsInFlight.add(tag.getId());

        getAuthorization(partner, tag, new PartnerAuthCallback() {
            @Override
            public void completed(PartnerAuthorization auth) {
                new PartnerLinkTagTask(appContext, tag, auth, new CylatecBaseTextTask.CylatecBaseTextCallback() {
                    @Override
                    protected void onFinish(String payloadText) {
                        // The id is released before the callback runs, so the callback can start
                        // another request for this tag.
                        requestsInFlight.remove(tag.getId());
                        callback.completed();
                        notifyLinkStatusChanged(tag, true, listener);
                        // The refetch runs last and, once new data arrives, notifies every
                        // listener, including the one that started the link.
                        forceRefreshLinks(tag);
                    }

                    @Override
                    protected void onError(int statusCode) {
                        requestsInFlight.remove(tag.getId());
                        callback.failed(statusCode);
                    }
                }).start();
            }

            @Override
            public void failed(int httpStatus) {
                requestsInFlight.remove(tag.getId());
                callback.failed(httpStatus);
            }
        });
    }

    /**
     * Mirrors doTagLink, using PartnerUnlinkTagTask and reporting a false link status to
     * listeners.
     */
    public void doTagUnlink(final Tag tag, final Partner partner, final Listener listener, final PartnerLinkCallback callback) {
        if (requestsInFlight.contains(tag.getId())) {
            YZLog.i(TAG, "Skipping doTagUnlink, tagId in flight");
            return;
        }

        requestsInFlight.add(tag.getId());

        getAuthorization(partner, tag, new PartnerAuthCallback() {
            @Override
            public void completed(PartnerAuthorization auth) {
                new PartnerUnlinkTagTask(appContext, tag, auth, new CylatecBaseTextTask.CylatecBaseTextCallback() {
                    @Override
                    protected void onFinish(String payloadText) {
                        requestsInFlight.remove(tag.getId());
                        callback.completed();
                        notifyLinkStatusChanged(tag, false, listener);
                        forceRefreshLinks(tag);
                    }

                    @Override
                    protected void onError(int statusCode) {
                        requestsInFlight.remove(tag.getId());
                        callback.failed(statusCode);
                    }
                }).start();
            }

            @Override
            public void failed(int httpStatus) {
                requestsInFlight.remove(tag.getId());
                callback.failed(httpStatus);
            }
        });
    }

}
