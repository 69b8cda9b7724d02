/*
 * Holds one geofence area and lets it travel in a Parcel, so it can be passed through intents or
 * bundles. writeToParcel and CREATOR must handle the five fields in one order, id then name, type,
 * points and radius; changing one side without the other shifts every later field.
 */
package com.cylatec.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A geofence area of a tag. Points are "lng lat" pairs joined by commas; radius is whole metres
 * (circles only); type is CIRCLE, RECTANGLE or POLYGON.
 */
public class GeofenceArea implements Parcelable {
    private long id;
    private String name;
    private String type;
    private String points;
    /**
     * Kept as a string, as are the points; a null is written and read back as null by the parcel
     * string methods.
     */
    private String radius;

    public GeofenceArea() {
    }

    public GeofenceArea(String name) {
        this.name = name;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getPoints() { return points; }
    public void setPoints(String points) { this.points = points; }

    public String getRadius() { return radius; }
    public void setRadius(String radius) { this.radius = radius; }

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(type);
        out.writeString(points);
        out.writeString(radius);
    }

    public static final Creator<GeofenceArea> CREATOR = new Creator<GeofenceArea>() {
        @Override
        public GeofenceArea createFromParcel(Parcel in) {
            // The name passed here is overwritten at once by the value read from the parcel.
            GeofenceArea area = new GeofenceArea(null);
            area.id = in.readLong();
            area.name = in.readString();
            area.type = in.readString();
            area.points = in.readString();
            area.radius = in.readString();
            return area;
        }

        @Override
        public GeofenceArea[] newArray(int size) {
            return new GeofenceArea[size];
        }
    };
}
