package com.cylatec.domain;

import java.io.Serializable;

/**
 * The tag's latest sensor reading; the temperature is in degrees Celsius.
 */
public class SensorData implements Serializable {
    private Integer temperature;

    public Integer getTemperature() { return temperature; }
    public void setTemperature(Integer temperature) { this.temperature = temperature; }
}
