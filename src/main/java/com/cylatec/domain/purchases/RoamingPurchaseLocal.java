package com.cylatec.domain.purchases;

/**
 * A roaming purchase being put together in the purchase dialog: tag, destination, start date and
 * the chosen product.
 */
public class RoamingPurchaseLocal extends RoamingBase {

    private long tagId;
    private String productID;
    private String productTitle;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    /**
     * A check needs the destination, the start date and the product.
     */
    public boolean allowRoamingCheck() {
        return countryCode != null && fromDate != null && productID != null;
    }
}
