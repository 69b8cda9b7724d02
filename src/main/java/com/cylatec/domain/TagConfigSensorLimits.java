/*
 * Holds editable sensor thresholds for temperature, humidity and acceleration as a bindable object
 * inside a TagConfiguration, with Jackson reading and writing the private fields directly.
 */
package com.cylatec.domain;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.cylatec.BR;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TagConfigSensorLimits extends BaseObservable implements Serializable  {

    /**
     * Bounds exposed as plain constants; the setters below store any int without checking them
     * against these values.
     */
    public static final int TEMPERATURE_MIN_VALUE = -128;
    public static final int TEMPERATURE_MAX_VALUE = 127;

    public static final int HUMIDITY_MIN_VALUE = 0;
    public static final int HUMIDITY_MAX_VALUE = 101;

    public static final int ACCELERATION_MAX_VALUE = 10;

    @JsonProperty
    private int
        temperatureMax,
        temperatureMin,
        humidityMax,
        humidityMin,
        accelerationMax;

    //temperature

    @Bindable
    public int getTemperatureMax() { return temperatureMax;}
    
    /**
     * Setting a value notifies the matching bindable so views showing it refresh.
     */
    public void setTemperatureMax(int value) {
        temperatureMax = value;

        notifyPropertyChanged(BR.temperatureMax);
    }

    @Bindable
    public int getTemperatureMin() { return temperatureMin;}
    
    public void setTemperatureMin(int value) {
        temperatureMin = value;
            notifyPropertyChanged(BR.temperatureMin);
    }
    
    //humidity

    @Bindable
    public int getHumidityMax() { return humidityMax;}

    public void setHumidityMax(int value) {
        humidityMax = value;
        notifyPropertyChanged(BR.humidityMax);
    }

    @Bindable
    public int getHumidityMin() { return humidityMin;}

    public void setHumidityMin(int value) {
        humidityMin = value;
        notifyPropertyChanged(BR.humidityMin);
    }

    @Bindable
    public int getAccelerationMax() { return accelerationMax;}

    public void setAccelerationMax(int value) {
        accelerationMax = value;
    }
}
