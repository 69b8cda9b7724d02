/*
 * Plain set of feature flags for a tag, all false by default, read by Tag's capability checks.
 */
package com.cylatec.domain;

import java.io.Serializable;

public class TagCapabilities implements Serializable {
    public boolean rx;
    public boolean geofencing;
    public boolean sos;
    public boolean constantAlert;
    public boolean proximityFinder;
    public boolean sensorData;
    public boolean pollingMode;
    public boolean geozilla;
    public boolean flightMode;
}
