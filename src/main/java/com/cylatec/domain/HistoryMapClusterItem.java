/*
 * Wraps one tag location as a map cluster item. The position is built once from the given
 * coordinates, and the location and its index are kept alongside for callers.
 */
package com.cylatec.domain;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class HistoryMapClusterItem implements ClusterItem {

    private final LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private TagLocation tagLocation;
    /**
     * Set once in the constructor and returned unchanged by getIndex.
     */
    private final int index;

    public HistoryMapClusterItem(double lat, double lng, TagLocation tagLocation, int index) {
        mPosition = new LatLng(lat, lng);
        this.tagLocation = tagLocation;
        this.index = index;
    }

    public TagLocation getTagLocation() {
        return tagLocation;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }

}
