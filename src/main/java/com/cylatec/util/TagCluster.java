/*
 * Groups tags that share one map marker: members holds the tags, pixelPosition and coordinates are
 * public fields for the marker's screen and map position. The cluster ID is the first member's ID,
 * while updateCoordinates places the cluster at the lowest-ID member; coordinates change only when
 * it runs, not on addMember or removeMember.
 */
package com.cylatec.util;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagLocation;

import java.util.ArrayList;
import java.util.List;

public class TagCluster {
    private static final String TAG = "TagCluster";
    public List<Tag> members = new ArrayList<>();
    public Point pixelPosition;
    public LatLng coordinates;

    public boolean hasTagWithId(long tagId) {
        for (Tag tag : members) {
            if (tag.getId() == tagId) {
                return true;
            }
        }

        return false;
    }

    public long getId() {

        // An empty cluster logs a warning and reports -1.
        if (members.size() == 0) {
            YZLog.w(TAG, "getId() called for empty cluster!");
            return -1;
        }

        return members.get(0).getId();
    }

    public void updateCoordinates() {
        long clusterId = Long.MAX_VALUE;
        double clusterLat = 0;
        double clusterLng = 0;

        // If the lowest-ID member lacks a location, the coordinates of the last earlier member
        // that lowered the ID and had one are kept, or (0, 0).
        for (Tag tag : members) {
            if (tag.getId() < clusterId) {
                TagLocation tagLocation = tag.getLocation();
                clusterId = tag.getId();
                if (tagLocation != null) {
                    clusterLat = tagLocation.coordinateLat;
                    clusterLng = tagLocation.coordinateLng;
                }
            }
        }

        // the cluster takes the location of the member with the lowest ID;
        // an empty cluster keeps its coordinates

        if (clusterId < Long.MAX_VALUE) {
            coordinates = new LatLng(clusterLat, clusterLng);
        }
    }

    public void addMember(Tag newMember) {
        members.add(newMember);
    }

    public boolean removeMember(Tag member) {
        for (int i = 0; i < members.size(); i++) {
            // Matches by equals and removes only the first match.
            if (members.get(i).equals(member)) {
                members.remove(i);
                return true;
            }
        }

        return false;
    }
}
