/*
 * Jackson-mapped request body that carries a roaming purchase's tag id, SKU, start date and
 * country code. It is built only from a RoamingPurchaseLocal.
 */
package com.cylatec.domain.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class RoamingCheck {

    /**
     * The JSON property names match the field names, so the serialized keys are tagId, sku,
     * fromDate and countryCode.
     */
    @JsonProperty(value = "tagId")
    private Long tagId;

    @JsonProperty(value = "sku")
    private String sku;

    @JsonProperty(value = "fromDate")
    private Date fromDate;

    @JsonProperty(value = "countryCode")
    private String countryCode;

    /**
     * Private, so code outside this class has to use the factory method; Jackson can still use it
     * by reflection.
     */
    private RoamingCheck() {
    }

    /**
     * Copies four values from the local purchase. Its product ID becomes the sku field, and the
     * other three keep their meaning.
     */
    public static RoamingCheck generateFromRoamingPurchase(RoamingPurchaseLocal roamingPurchaseLocal) {

        RoamingCheck roamingCheck = new RoamingCheck();

        roamingCheck.tagId = roamingPurchaseLocal.getTagId();
        roamingCheck.sku = roamingPurchaseLocal.getProductID();
        roamingCheck.fromDate = roamingPurchaseLocal.getFromDate();
        roamingCheck.countryCode = roamingPurchaseLocal.getCountryCode();

        return roamingCheck;

    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


}
