package com.cylatec.util;

import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.SphericalUtil;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagClusterManager {

    private static final String TAG = "TagClusterMgr";

    private static final long CLUSTERING_THROTTLING_INTERVAL = 700;

    private List<TagCluster> clusters = new ArrayList<>();   // these are sorted from older to newer
    private Map<Tag, Point> mTagPixelCoordinates = new HashMap<>();

    private Listener mListener;
    private Handler mHandler = new Handler();

    private long mLastUpdate;
    private Runnable mUpdateClusteringRunnable;
    private Projection mPendingProjection;
    private int mPendingDistanceThreshold;


    //------------------------------------- init --------------------------------------------------

    public TagClusterManager() {
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void init() {
        // we now cluster manually by just calling updateClustersNow()
    }

    public void destroy() {
        if (mUpdateClusteringRunnable != null) {
            mHandler.removeCallbacks(mUpdateClusteringRunnable);
        }
        mUpdateClusteringRunnable = null;
    }

    //------------------------------------- updates -----------------------------------------------

    public void reset() {
        clusters.clear();
        if (mListener != null) {
            mListener.onClusteringReset();
        }

        if (mUpdateClusteringRunnable != null) {
            mHandler.removeCallbacks(mUpdateClusteringRunnable);
        }
        mUpdateClusteringRunnable = null;
        mLastUpdate = 0;
    }

    /**
     * If too many updates is asked to be done, this method will delay it (with a max delay of CLUSTERING_THROTTLING_INTERVAL)
     */
    public void updateClustersWithThrottling(final Projection projection, final int distanceThresholdInPixels) {
        // An update within CLUSTERING_THROTTLING_INTERVAL ms of the last finished one is deferred.
        // While one is pending, further calls only replace its projection and threshold.
        // mLastUpdate of 0 means no update has run yet, or reset() was called.
        boolean willUpdateSuccessivelyTooQuickly = (mLastUpdate != 0    // if 0, this means this is the first one
                && (mLastUpdate + CLUSTERING_THROTTLING_INTERVAL >= SystemClock.uptimeMillis()));

        if (willUpdateSuccessivelyTooQuickly) {
            mPendingProjection = projection;
            mPendingDistanceThreshold = distanceThresholdInPixels;
            if (mUpdateClusteringRunnable == null) {
                // schedule update!
                mUpdateClusteringRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateClustersNow(mPendingProjection, mPendingDistanceThreshold);
                    }
                };
                // The delay counts from this call, not from the remaining time. With a 700 ms
                // interval, the deferred run starts 700 ms after the first throttled call.
                mHandler.postDelayed(mUpdateClusteringRunnable, CLUSTERING_THROTTLING_INTERVAL);
            }
        } else {
            if (mUpdateClusteringRunnable != null) {
                mHandler.removeCallbacks(mUpdateClusteringRunnable);
            }
            mUpdateClusteringRunnable = null;
            updateClustersNow(projection, distanceThresholdInPixels);
        }
    }

    /**
     * Rebuilds the clusters from the current tag list and notifies the listener of the changes
     */
    public void updateClustersNow(final Projection projection, final int distanceThresholdInPixels) {
        // A direct rebuild supersedes any pending throttled one, so it is cancelled here.
        if (mUpdateClusteringRunnable != null)
            mHandler.removeCallbacks(mUpdateClusteringRunnable);
        mUpdateClusteringRunnable = null;

        // ids of tags that were in multi-member clusters before this update
        Set<Long> oldClusteredTagIds = new HashSet<>();
        // This must be gathered before the cluster list changes. It feeds the previouslyClustered
        // flag of onMemberAddedToCluster.
        for (TagCluster cluster : clusters) {
            if (cluster.members.size() > 1) {
                for (Tag tag : cluster.members) {
                    oldClusteredTagIds.add(tag.getId());
                }
            }
        }

        List<TagCluster> newClusters = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();
        tags.addAll(TagList.getInstance());
        // Sorting fixes the seed order. The greedy pass below depends on that order, so the same
        // tags give the same clusters.
        Collections.sort(tags);
        // If projection is null, no tag gets pixel coordinates, so every tag becomes its own
        // single-member cluster.
        updateTagPixelCoordinates(tags, projection, new VisibleArea(projection));

        Set<Tag> assignedTags = new HashSet<>();
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            if (assignedTags.contains(tag))
                continue;

            TagCluster newCluster = new TagCluster();

            newCluster.addMember(tag);
            newCluster.updateCoordinates();
            newClusters.add(newCluster);
            assignedTags.add(tag);

            for (int j = i + 1; j < tags.size(); j++) {
                Tag otherTag = tags.get(j);
                if (assignedTags.contains(otherTag))
                    continue;
                // Distance is measured to the seed tag, not to the cluster center. Two members may
                // therefore be nearly twice the threshold apart.
                if (isTagNearTag(tag, otherTag, distanceThresholdInPixels)) {
                    newCluster.addMember(otherTag);
                    newCluster.updateCoordinates();     // update cluster center coordinates
                    assignedTags.add(otherTag);
                }
            }
        }

        // i advances only when nothing is removed, because remove() shifts the next cluster into
        // slot i.
        for (int i = 0; i < clusters.size(); ) {
            TagCluster cluster = clusters.get(i);
            long id = cluster.getId();
            boolean matchFound = false;

            // matching
            for (int j = 0; j < newClusters.size(); j++) {
                if (newClusters.get(j).getId() == id) {
                    // The old cluster object is kept and updated in place, matched by getId(), so
                    // the listener keeps the instances it already holds.
                    compareClustersAndSendCallbacks(cluster, newClusters.get(j), oldClusteredTagIds);
                    matchFound = true;
                    break;
                }
            }

            if (!matchFound) {
                clusters.remove(cluster);
                // The listener is called here without a null check, so it must be set before any
                // update that adds or removes clusters.
                mListener.onRemovedCluster(cluster);
            } else {
                i++;
            }
        }

        for (TagCluster cluster : newClusters) {
            long id = cluster.getId();
            boolean matchFound = false;
            for (int j = 0; j < clusters.size(); j++) {
                if (clusters.get(j).getId() == id) {
                    matchFound = true;
                    break;
                }
            }
            if (!matchFound) {
                // New clusters go to the end, which keeps the list ordered from older to newer.
                clusters.add(cluster);
                mListener.onNewCluster(cluster);
            }
        }

        // This is stamped at the end, so the throttle window starts after the rebuild finishes,
        // whether it ran directly or deferred.
        mLastUpdate = SystemClock.uptimeMillis();
    }


    /**
     * Helper function for updateClustersNow
     *
     * @param clusterOld cluster object that's currently in the map
     * @param clusterNew cluster object that we would like to see in the map (send out the callbacks)
     */
    private void compareClustersAndSendCallbacks(TagCluster clusterOld, TagCluster clusterNew, Set<Long> oldClusteredTagIds) {

        // if a tag is no longer in the cluster
        for (Tag tag : clusterOld.members) {
            // Callbacks fire while clusterOld still holds its old member list; members are
            // replaced only afterwards.
            if (!clusterNew.hasTagWithId(tag.getId())) {
                mListener.onMemberRemovedFromCluster(clusterOld, tag);
            }
        }
        // if a tag has been added to the cluster
        for (Tag tag : clusterNew.members) {
            if (!clusterOld.hasTagWithId(tag.getId())) {
                boolean wasClusteredBefore = oldClusteredTagIds.contains(tag.getId());
                mListener.onMemberAddedToCluster(clusterOld, tag, wasClusteredBefore);
            }
        }

        // update the cluster itself
        if (!clusterOld.members.equals(clusterNew.members)) {
            // clusterOld now shares the member list of clusterNew, which is discarded after this
            // update.
            clusterOld.members = clusterNew.members;
            clusterOld.updateCoordinates();
            // This fires only when the member list actually changed.
            mListener.onMemberCountUpdated(clusterOld, clusterOld.members.size());
        }
    }

    public static class VisibleArea {
        private LatLngBounds bounds;

        public VisibleArea(Projection projection) {
            // With bounds left null, isInside() always returns false.
            if (projection == null) {
                YZLog.w(TAG, "Projection is null!");
                return;
            }

            VisibleRegion region = projection.getVisibleRegion();
            if (region == null || region.latLngBounds == null) {
                YZLog.w(TAG, "VisibleRegion is null!");
                return;
            }

            bounds = region.latLngBounds;

            // add some border buffer around the visible bounds
            double marginMeters = estimateMargin();
            extend(bounds.northeast, marginMeters);
            extend(bounds.southwest, marginMeters);
        }

        public boolean isInside(LatLng pos) {
            return (bounds != null && bounds.contains(pos));
        }

        private double estimateMargin() {
            // The margin is 20% of the corner-to-corner distance. For example, a 10 km diagonal
            // gives a 2 km margin.
            return SphericalUtil.computeDistanceBetween(bounds.southwest, bounds.northeast) * 0.20;     // 20% buffer
        }

        private void extend(LatLng pos, double marginMeters) {
            // Offsetting a corner at headings 0, 90, 180 and 270 grows the bounds north, east,
            // south and west.
            bounds = bounds.including(SphericalUtil.computeOffset(pos, marginMeters, 0));
            bounds = bounds.including(SphericalUtil.computeOffset(pos, marginMeters, 90));
            bounds = bounds.including(SphericalUtil.computeOffset(pos, marginMeters, 180));
            bounds = bounds.including(SphericalUtil.computeOffset(pos, marginMeters, 270));
        }
    }


    //------------------------------------- Updates helper functions ------------------------------

    /**
     * Updates internal map of tags' coordinates in pixel coordinates (this is useful in comparing proximities in pixels and not in latlng)
     */
    private void updateTagPixelCoordinates(List<Tag> tags, Projection projection, VisibleArea visibleArea) {
        mTagPixelCoordinates.clear();
        for (Tag tag : tags) {
            if (tag.getLocation() == null)
                continue;
            LatLng position = tag.getLocation().getLatLng();
            // Tags outside the extended area get no pixel point, so isTagNearTag() never groups
            // them.
            if (position != null && visibleArea.isInside(position)) {
                mTagPixelCoordinates.put(tag, projection.toScreenLocation(position));
            }
        }
    }

    /**
     * @return true if data in mTagPixelCoordinates are near; false otherwise & in case data are not present
     */
    private boolean isTagNearTag(Tag tag1, Tag tag2, int distanceThresholdInPixels) {
        Point p1 = mTagPixelCoordinates.get(tag1);
        Point p2 = mTagPixelCoordinates.get(tag2);
        if (p1 == null || p2 == null)
            return false;

        // Squared distances avoid a square root, and the test is strict. With a threshold of 50,
        // the points (0,0) and (30,40) give 2500, which is not less than 2500, so they are not
        // near.
        return (p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y) < distanceThresholdInPixels * distanceThresholdInPixels;
    }

    //------------------------------------- interfaces & support classes --------------------------


    public interface Listener {
        void onClusteringReset();       // called after clusters.clear() has been called

        void onNewCluster(TagCluster cluster);     // the cluster has already been added to the internal list

        /**
         * previouslyClustered is true when the tag was in a multi-member cluster before this
         * update.
         */
        void onMemberAddedToCluster(TagCluster cluster, Tag member, boolean previouslyClustered);

        void onMemberRemovedFromCluster(TagCluster cluster, Tag member);

        void onMemberCountUpdated(TagCluster cluster, int memberCount);

        void onRemovedCluster(TagCluster cluster);

    }
}
