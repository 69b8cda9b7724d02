/*
 * Holds one tag configuration: mode, polling intervals in seconds, the SOS sound option and sensor
 * limits. Tag reads a current and a pending instance through Config and turns these intervals into
 * expected poll times.
 */
package com.cylatec.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Null fields, here mode, sosAlertSoundEnabled and sensorLimit, are left out of JSON; the int
 * intervals are always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TagConfiguration implements Serializable {
    private TagMode.Mode mode;

    @JsonProperty
    private int
        activeInterval,
        sleepInterval,
        alertInterval;

    /**
     * Boxed Boolean so an unset value stays null and is omitted from JSON.
     */
    private Boolean sosAlertSoundEnabled;

    @JsonProperty
    private TagConfigSensorLimits sensorLimit;

    public TagConfigSensorLimits getSensorLimit() {
        return sensorLimit;
    }

    public void setSensorLimit(TagConfigSensorLimits sensorLimit) {
        this.sensorLimit = sensorLimit;
    }

    public int getAlertInterval() {
        return alertInterval;
    }

    public void setAlertInterval(int alertInterval) {
        this.alertInterval = alertInterval;
    }

    public int getActiveInterval() {
        return activeInterval;
    }

    public void setActiveInterval(int activeInterval) {
        this.activeInterval = activeInterval;
    }

    public int getSleepInterval() {
        return sleepInterval;
    }

    public void setSleepInterval(int sleepInterval) {
        this.sleepInterval = sleepInterval;
    }

    public TagMode.Mode getMode() {
        return mode;
    }

    public void setMode(TagMode.Mode mode) { this.mode = mode; }

    public Boolean getSosAlertSoundEnabled() { return sosAlertSoundEnabled; }

    public void setSosAlertSoundEnabled(final Boolean sosAlertSoundEnabled) {
        this.sosAlertSoundEnabled = sosAlertSoundEnabled;
    }

    @Override
    public String toString() {
        // Only the three intervals appear; mode, sound option and sensor limits are not printed.
        return "Active:"+activeInterval+" Sleep:"+ sleepInterval + " Alert:"+alertInterval;
    }

}
