/*
 * Serializable snapshot of a tag's status: the reported state and a second realState, when the
 * status was recorded, and who acknowledged it and when. It also carries RX-mode and empty-state
 * flags. getEffectiveTimestamp picks the time that best describes the state; everything else is
 * plain storage.
 */
package com.cylatec.domain;

import java.io.Serializable;
import java.util.Date;

public class TagState implements Serializable {

    public long id;
    public boolean acknowledgedByCurrentUser;
    public String acknowledgedBy;
    /**
     * state and realState are set independently, and no code here keeps them in step.
     */
    public State state;
    private State realState;
    private Date timestamp;
    private Date acknowledgedAt;
    private boolean rxMode;
    private boolean emptyState;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public State getRealState() {
        return realState;
    }

    public void setRealState(State realState) {
        this.realState = realState;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prefers the acknowledgement time over the original timestamp. A state recorded at 10:00 and
     * acknowledged at 10:05 reports 10:05, and it falls back to 10:00 while acknowledgedAt is
     * null.
     */
    public Date getEffectiveTimestamp() {
        return acknowledgedAt != null ? acknowledgedAt : timestamp;
    }

    public String getAcknowledgedBy() {
        return acknowledgedBy;
    }

    public void setAcknowledgedBy(String acknowledgedBy) {
        this.acknowledgedBy = acknowledgedBy;
    }

    public boolean isAcknowledgedByCurrentUser() {
        return acknowledgedByCurrentUser;
    }

    public void setAcknowledgedByCurrentUser(boolean acknowledgedByCurrentUser) {
        this.acknowledgedByCurrentUser = acknowledgedByCurrentUser;
    }

    public Date getAcknowledgedAt() {
        return acknowledgedAt;
    }

    public void setAcknowledgedAt(Date acknowledgedAt) {
        this.acknowledgedAt = acknowledgedAt;
    }

    public boolean isRxMode() {
        return rxMode;
    }

    public void setRxMode(boolean rxMode) {
        this.rxMode = rxMode;
    }

    public boolean isEmptyState() {
        return emptyState;
    }

    public void setEmptyState(boolean emptyState) {
        this.emptyState = emptyState;
    }

    /**
     * Covers both normal and alert states; SOS_ALERT_ACK sits beside SOS_ALERT as a separate
     * value.
     */
    public enum State {
        ACTIVE, SLEEP, POWEROFF, ALERT, PRE_SLEEP, POST_ALERT, OFFLINE, SOS_ONLY, SOS_ALERT, SOS_ALERT_ACK, FLIGHT_MODE
    }

    @Override
    public String toString() {
        // Shows "state - timestamp" using Date's default formatting; the acknowledgement fields
        // are left out.
        return state +
                " - " +
                timestamp;
    }
}
