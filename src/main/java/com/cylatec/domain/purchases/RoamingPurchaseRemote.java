/*
 * Jackson-mapped form of a roaming purchase that adds tagId, receiptData and receiptSignature to
 * the fields inherited from RoamingBase.
 */
package com.cylatec.domain.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RoamingPurchaseRemote extends RoamingBase {

    @JsonProperty(value = "tagId")
    protected long tagId;

    @JsonProperty(value = "receiptData")
    protected String receiptData;

    @JsonProperty(value = "receiptSignature")
    protected String receiptSignature;

    /**
     * Fills tagId plus the inherited vendor, countryCode and fromDate fields from the local
     * purchase. receiptData and receiptSignature are left unset here.
     */
    public static RoamingPurchaseRemote generateFromRoamingPurchaseLocal(RoamingPurchaseLocal roamingPurchaseLocal) {
        RoamingPurchaseRemote roamingPurchaseRemote = new RoamingPurchaseRemote();

        roamingPurchaseRemote.tagId = roamingPurchaseLocal.getTagId();
        roamingPurchaseRemote.vendor = roamingPurchaseLocal.getVendor();
        roamingPurchaseRemote.countryCode = roamingPurchaseLocal.getCountryCode();
        roamingPurchaseRemote.fromDate = roamingPurchaseLocal.getFromDate();

        return roamingPurchaseRemote;
    }


}
