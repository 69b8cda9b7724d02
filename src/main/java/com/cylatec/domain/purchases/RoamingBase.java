/*
 * Gives the roaming classes their vendor, destination and start date, mapped from JSON by property
 * name. The fields are protected so subclasses can test them directly, as the local purchase's
 * check does; vendor has no setter here, unlike the destination and start date.
 */
package com.cylatec.domain.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Fields shared by roaming purchases: vendor, lower-case alpha-2 country code and start date.
 */
public class RoamingBase implements Serializable {

    @JsonProperty(value = "vendor")
    protected String vendor;

    @JsonProperty(value = "countryCode")
    protected String countryCode;

    @JsonProperty(value = "fromDate")
    protected Date fromDate;

    public String getVendor() {
        return vendor;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }
}
