// Stand-in for Google Play services: the real client needs the Google Play services app. Result codes of a connection.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
