/*
 * Holds one product's JSON fields and turns the period into a localised day count. All five fields
 * arrive as strings through their JsonProperty names.
 */
package com.cylatec.domain.purchases;

import android.content.Context;

import com.cylatec.R;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A purchasable roaming product of one destination; the period is its length in days.
 */
public class SkuDetails implements Serializable {

    @JsonProperty(value = "sku")
    private String sku;

    @JsonProperty(value = "period")
    private String period;

    @JsonProperty(value = "price")
    private String price;

    @JsonProperty(value = "currencyCode")
    private String currencyCode;

    @JsonProperty(value = "priceBucket")
    private String priceBucket;

    public String getSku() {
        return sku;
    }

    public String getPeriod() {
        return period;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getPriceBucket() {
        return priceBucket;
    }

    public String getFormattedPeriod(Context context) {
        // period must be a decimal integer string; null or anything else makes parseInt throw
        // NumberFormatException. For "7", days is 7, which picks the plural form for 7 and fills
        // it with 7.
        int days = Integer.parseInt(period);
        return context.getResources().getQuantityString(R.plurals.roaming_period_days, days, days);
    }
}
