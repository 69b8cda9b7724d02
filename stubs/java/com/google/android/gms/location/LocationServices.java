// Stand-in for Google Play services: the real fused location provider needs the Google Play services app.
package com.google.android.gms.location;

public final class LocationServices {
    /** Handed to GoogleApiClient.Builder.addApi. */
    public static final Object API = "LocationServices.API";
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
