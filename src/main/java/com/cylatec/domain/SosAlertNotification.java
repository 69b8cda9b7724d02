/*
 * Carries an SOS alert's tag id and optional indoor location between JSON and Android parcels. It
 * can be built by Jackson through the annotated fields, from an org.json object, or from a Parcel.
 * It is written back with toJson or writeToParcel.
 */
package com.cylatec.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class SosAlertNotification implements Parcelable{
    private final String TAG_ID = "tagId";
    private final String INDOOR_LOCATION = "indoorLocation";

    @JsonProperty(TAG_ID)
    private Long tagId;

    @JsonProperty(INDOOR_LOCATION)
    private String indoorLocation;

    public SosAlertNotification() {
    }

    private SosAlertNotification (Parcel in ) {
        tagId = in.readLong();
        indoorLocation = in.readString();
    }

    /**
     * tagId is required, so a missing key throws JSONException; indoorLocation is read only when
     * present.
     */
    public SosAlertNotification(JSONObject jsonObject) throws JSONException {
        this.setTagId(jsonObject.getLong(TAG_ID));
        if (jsonObject.has(INDOOR_LOCATION)) {
            this.setIndoorLocation(jsonObject.getString(INDOOR_LOCATION));
        }
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getIndoorLocation() {
        return indoorLocation;
    }

    public void setIndoorLocation(String indoorLocation) {
        this.indoorLocation = indoorLocation;
    }

    /**
     * Returns whether this SOS alert has an indoor location.
     */
    public boolean isIndoorSos() {
        // Both null and an empty string count as no indoor location.
        return indoorLocation != null && !indoorLocation.isEmpty();
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(TAG_ID, tagId);
            object.put(INDOOR_LOCATION, indoorLocation);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when building the JSON fails.
        return null;
    }

    public static final Creator<SosAlertNotification> CREATOR = new Creator<SosAlertNotification>() {

        public SosAlertNotification createFromParcel(Parcel in) {
            return new SosAlertNotification(in);
        }

        public SosAlertNotification[] newArray(int size) {
            return new SosAlertNotification[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written in the same order the Parcel constructor reads them. writeLong
        // unboxes tagId, so it must be set before parceling.
        parcel.writeLong(tagId);
        parcel.writeString(indoorLocation);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
