/*
 * Observable data-binding model of a tag's monthly subscription, holding its status, subscription
 * id and end date. isValid reduces the status to a yes/no answer.
 */
package com.cylatec.domain;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.Date;

public class TagMonthlySubscription extends BaseObservable {

    private Status status;
    private Long subscriptionId;
    private Date endAt;

    @Bindable
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Bindable
    public Long getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    @Bindable
    public Date getEndAt() {
        return endAt;
    }

    public void setEndAt(Date endAt) {
        this.endAt = endAt;
    }

    /**
     * A null status is invalid. Only ACTIVE and PENDING_CANCEL count as valid, so a subscription
     * that is pending cancellation stays usable, while PENDING, ON_HOLD and the rest do not.
     */
    public boolean isValid() {
        return status != null && (status == Status.PENDING_CANCEL ||
                status == Status.ACTIVE);
    }

    public enum Status {
        PENDING, ACTIVE, DELETED, CANCELLED, EXPIRED, ON_HOLD, PENDING_CANCEL, SWITCHED;
    }
}
