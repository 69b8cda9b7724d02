/*
 * Plain data holder for one reported position of a tag: coordinates, accuracy, altitude, time and
 * the kind of source that produced the fix. It can be serialized, and getLatLng turns the
 * coordinates into a maps LatLng. isAccurate combines the source type with the accuracy value to
 * decide whether the position should be trusted.
 */
package com.cylatec.domain;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.Date;

public class TagLocation implements Serializable {

    /**
     * Only fixes of type GSM_TOWER_AND_WIFI_AP use this cutoff, and the test is strict: an
     * accuracy of 149 passes and 150 fails.
     */
    private static final int ACCURATE_WIFI_LOCATION_CUTOFF_METERS = 150;

    public long tagId;
    public Type type;
    public double coordinateLat;
    public double coordinateLng;
    public int accuracy;
    public Date timestamp;
    /**
     * Boxed so that it stays null until setAltitude is called, even though the setter takes a
     * primitive int.
     */
    public Integer altitude;

    public TagLocation() {
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public double getCoordinateLat() {
        return coordinateLat;
    }

    public void setCoordinateLat(double coordinateLat) {
        this.coordinateLat = coordinateLat;
    }

    public double getCoordinateLng() {
        return coordinateLng;
    }

    public void setCoordinateLng(double coordinateLng) {
        this.coordinateLng = coordinateLng;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Builds a new LatLng from the current coordinates on every call, so later setter calls are
     * reflected.
     */
    public LatLng getLatLng() {
        return new LatLng(getCoordinateLat(), getCoordinateLng());
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    /**
     * @return TRUE if the TagLocation has a location that we can trust
     */
    public boolean isAccurate() {
        // type must be set first, since equals is called on it. Tower-plus-WiFi fixes pass on
        // accuracy alone: 120 gives true. Any other type passes only when it is GPS_COORDINATES,
        // whatever its accuracy.
        if (type.equals(Type.GSM_TOWER_AND_WIFI_AP))
            return accuracy < ACCURATE_WIFI_LOCATION_CUTOFF_METERS;

        return type.equals(Type.GPS_COORDINATES);
    }

    @Override
    public String toString() {
        // Produces "accuracy - lat,lng - type", for example "25 - 51.5,-0.1 - GPS_COORDINATES".
        return accuracy +
                " - " +
                coordinateLat +
                ',' +
                coordinateLng +
                " - " +
                type;
    }

    public enum Type {
        GSM_COORDINATES, GPS_COORDINATES, GSM_TOWER, NO_LOCATION, GSM_TOWER_AND_WIFI_AP
    }
}
