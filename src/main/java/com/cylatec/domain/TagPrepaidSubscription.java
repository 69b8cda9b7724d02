/*
 * Observable data-binding model of a tag's prepaid subscription, with an id, pending days, a
 * current-validity flag, an activation date and an expiry date. It holds no logic of its own, so
 * every value is whatever the caller last set.
 */
package com.cylatec.domain;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.Date;

public class TagPrepaidSubscription extends BaseObservable {
    private Long id;
    private Integer pendingDays;
    /**
     * Boxed Boolean, so it can be null when validity is unknown as well as true or false.
     */
    private Boolean validNow;
    private Date validUntilDate;
    private Date activationDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPendingDays() {
        return pendingDays;
    }

    public void setPendingDays(Integer pendingDays) {
        this.pendingDays = pendingDays;
    }

    @Bindable
    public Boolean getValidNow() {
        return validNow;
    }

    public void setValidNow(Boolean validNow) {
        this.validNow = validNow;
    }

    @Bindable
    public Date getValidUntilDate() {
        return validUntilDate;
    }

    public void setValidUntilDate(Date validUntilDate) {
        this.validUntilDate = validUntilDate;
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

}
