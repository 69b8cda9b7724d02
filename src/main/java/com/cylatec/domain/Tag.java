/*
 * Holds one tag's identity, status, configuration, location and billing data as a data-binding
 * observable that views bind to. Server data reaches an existing instance through mergeTagInfo,
 * which copies fields from a freshly parsed Tag, notifies every bindable getter those fields feed,
 * and posts a TagModeChangedEvent on the default EventBus when the current mode changes. Derived
 * bindable getters compute remaining quota, distance from the device and the next expected poll
 * time from the stored fields, an optional shown-location override and one device location shared
 * by all tags. Capability and price-group checks answer feature questions and return false when
 * the data behind them is missing.
 */
package com.cylatec.domain;

import android.graphics.drawable.Drawable;
import android.location.Location;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.cylatec.BR;
import com.cylatec.Cylatec;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class Tag extends BaseObservable implements Serializable, Comparable<Tag> {
    // Milliseconds we wait 'longer' than the official contact+polling interval
    // Contact info might not get to the server immediately - wait 'a bit' for the server 2b updated
    private final static long LAG_COMPENSATION_MILLIS = 1000 * 30;
    
    /**
     * Fixed one-minute wait, in milliseconds, added to the last contact time when the real state
     * is POST_ALERT; that case never reads the configured intervals.
     */
    private final static long TAG_POST_ALERT_POLL_INTERVAL = 60000;
    
    /**
     * These two affixes are matched anywhere in priceGroup with contains(), while the two prefixes
     * below must start it, via startsWith().
     */
    private final static String CAMPAIGN_ACTIVE_AFFIX = "campaign";
    private final static String SANTAPARK_DEVICE_AFFIX = "santapark";
    
    private final static String EXTERNALLY_BILLED_PRICEGROUP_PREFIX = "ext_";
    private final static String DEMO_PRICEGROUP_PREFIX = "demo_";
    
    /**
     * Zero until assigned; equals, hashCode and compareTo all read it.
     */
    private long id = 0;
    /**
     * -1 stands for no battery reading yet; setBatteryValue and mergeTagInfo replace it.
     */
    private int batteryValue = -1;
    private String nfcId, btId;
    
    /**
     * Jackson skips this property, and mergeTagInfo does not copy it, so a name set locally
     * survives server merges.
     */
    @JsonIgnore
    private String name;

    private String imei;
    private int packetUsage;
    private int packetLimit;
    private String packetStatus;
    private Date lastContact;
    private boolean charging;
    /**
     * transient keeps both subscriptions out of Java serialization; mergeTagInfo still copies them
     * from the source tag.
     */
    private transient TagMonthlySubscription subscription;
    private transient TagPrepaidSubscription prepaidSubscription;

    private String priceGroup;

    private TagLocation location;

    private TagCapabilities capabilities;
    private SensorData sensorData;

    private Config config;

    //
    // CONTRACT FOR A TAG
    //
    private State state;
    private String pairCode;

    private Date lastProximityAlertTimestamp;
    /**
     * Has no setter; inside this class only mergeTagInfo assigns it.
     */
    private int proximityAlertTimeout;

    /**
     * Like the timeout above, the flight start and duration have no setters here; mergeTagInfo is
     * the only method in this class that assigns them.
     */
    private Date flightStarting;
    private int flightDuration;
    
    //
    // END CONTRACT
    //
    
    // dynamic values, not from contract
    
    // location shown instead of the latest tag location, if set
    @JsonIgnore
    private transient TagLocation mShownLocation;
    
    /**
     * setIsUpdatingFromServer switches this flag and notifies its binding; mergeTagInfo turns it
     * off once the new data has been copied.
     */
    @JsonIgnore
    private transient boolean mUpdatingFromServer;

    // static across all Tags
    private static Location deviceLocation;

    //
    // Tag Icon
    //
    @JsonIgnore
    private transient Drawable tagImage;

    /**
     * The device location is one static value shared by every Tag; after it changes, each tag
     * needs handleDeviceLocationChange so its bound distance, date and accuracy refresh.
     */
    public static Location getDeviceLocation() { return deviceLocation; }

    public static void setDeviceLocation(Location newLocation) {
        deviceLocation = newLocation;
    }

    /**
     * Leaves every field at its default, so id is 0, battery is -1 and state, config and location
     * are null.
     */
    public Tag() {
    }

    /**
     * Sets only identity fields and the name; state, config and location stay null until set or
     * merged.
     */
    public Tag(long id, String nfcId, String btId, String name, String imei) {
        this.id = id;
        this.nfcId = nfcId;
        this.btId = btId;
        this.name = name;
        this.imei = imei;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Bindable
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
        // A setter must keep notifying every data-binding property whose getter reads the field it
        // changes.
        notifyPropertyChanged(BR.imei);
    }

    public Date getLastProximityAlertTimestamp() { return lastProximityAlertTimestamp; }

    public void setLastProximityAlertTimestamp(final Date lastProximityAlertTimestamp) {
        this.lastProximityAlertTimestamp = lastProximityAlertTimestamp;
    }

    public int getProximityAlertTimeout() { return proximityAlertTimeout; }

    public Date getFlightStarting() {
        return this.flightStarting;
    }

    public int getFlightDuration() {
        return this.flightDuration;
    }

    public String getNfcId() {
        return nfcId;
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public String getPairCode() { return pairCode; }

    public void setPairCode(String pairCode) { this.pairCode = pairCode; }

    @Bindable
    public int getBatteryValue() {
        return batteryValue;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
        notifyPropertyChanged(BR.batteryValue);
    }

    @Bindable
    public boolean getCharging() {
      return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        notifyPropertyChanged(BR.charging);
    }

    public int getPacketUsage() {
        return packetUsage;
    }

    public void setPacketUsage(int packetUsage) {
        this.packetUsage = packetUsage;
    }

    public int getPacketLimit() {
        return packetLimit;
    }

    public void setPacketLimit(int packetLimit) {
        this.packetLimit = packetLimit;
    }

    public String getPacketStatus() { return packetStatus; }

    public void setPacketStatus(String packetStatus) { this.packetStatus = packetStatus; }

    public State getState() { return state; }

    /**
     * Notifies bindableState, alertStatePending and hasUnacknowledgedSosAlert because those
     * getters are computed from this field rather than stored.
     */
    public void setState(State state) {
        this.state = state;

        notifyPropertyChanged(BR.bindableState);
        notifyPropertyChanged(BR.alertStatePending);
        notifyPropertyChanged(BR.hasUnacknowledgedSosAlert);
    }

    @Bindable
    public Config getConfig() {
        return config;
    }

    /**
     * bindableMode and bindablePendingMode are read out of config, so they are notified along with
     * config itself.
     */
    public void setConfig(Config config) {
        this.config = config;

        notifyPropertyChanged(BR.bindableMode);
        notifyPropertyChanged(BR.bindablePendingMode);
        notifyPropertyChanged(BR.config);
    }

    @Bindable
    public Date getLastContact() {
        return lastContact;
    }

    public void setLastContact(Date lastContact) {
        this.lastContact = lastContact;
        
        notifyPropertyChanged(BR.lastContact);        
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    /**
     * Quota figures in bytes; both setters notify quotaRemainingPercentage, which is derived from
     * the pair.
     */
    private long quotaTotalBytes;
    private long quotaUsedBytes;

    public long getQuotaUsedBytes() { return quotaUsedBytes;}
    public void setQuotaUsedBytes(long bytes) {
        quotaUsedBytes = bytes;

        notifyPropertyChanged(BR.quotaRemainingPercentage);
    }

    public long getQuotaTotalBytes() { return quotaTotalBytes;}
    public void setQuotaTotalBytes(long bytes) {
        quotaTotalBytes = bytes;

        notifyPropertyChanged(BR.quotaRemainingPercentage);
    }

    @Bindable
    public int getQuotaRemainingPercentage() {
        // A zero total means no known quota and is reported as -1, which also avoids dividing by
        // zero.
        if(quotaTotalBytes == 0) return -1;

        double quotaUsed = quotaUsedBytes;
        double quotaTotal = quotaTotalBytes;

        // Remaining share, truncated to an int: 250 used of 1000 gives (1 - 0.25) * 100 = 75,
        // while 1200 used of 1000 gives -20 and is clamped to 0.
        int percentageUsed = Math.max(0, (int) ((1 - (quotaUsed / quotaTotal)) * 100));

        return percentageUsed;
    }

    /**
     * Returns null without a current state. OFFLINE in the current state wins over everything;
     * otherwise, when bindable is true and the pending state is ALERT, that pending ALERT is
     * reported ahead of the current state; in all other cases the current state is returned.
     */
    public TagState.State getStateEnum(boolean bindable) { 
        if(state == null || state.getCurrent() == null) return null;
        
        if(state.getCurrent().getState().equals(TagState.State.OFFLINE))
            return TagState.State.OFFLINE;
        else if(bindable && state.getPending() != null && state.getPending().getState().equals(TagState.State.ALERT))
            return state.getPending().getState();
        else 
            return state.getCurrent().getState(); 
    }

    /**
     * Copies server data from sourceTag into this bound instance so views keep observing the same
     * object; id, nfcId, btId, name and the tag image are left as they are.
     */
    public void mergeTagInfo(Tag sourceTag) {
        imei = sourceTag.imei;
        notifyPropertyChanged(BR.imei);

        batteryValue = sourceTag.batteryValue;
        notifyPropertyChanged(BR.batteryValue);

        charging = sourceTag.charging;
        notifyPropertyChanged(BR.charging);

        packetUsage = sourceTag.packetUsage;
        packetLimit = sourceTag.packetLimit;
        packetStatus = sourceTag.packetStatus;

        state = sourceTag.state;
        notifyPropertyChanged(BR.bindableState);
        notifyPropertyChanged(BR.alertStatePending);
        notifyPropertyChanged(BR.hasUnacknowledgedSosAlert);

        // emptyState is derived from state, so it refreshes together with the other state
        // bindables.
        notifyPropertyChanged(BR.emptyState);

        // Captured before config is replaced so the modes before and after the merge can be
        // compared at the end; reading it after the assignment would only ever see the new mode.
        final TagMode.Mode oldMode = getBindableMode(); // mode before the update
        config = sourceTag.config;

        lastContact = sourceTag.lastContact;
        lastProximityAlertTimestamp = sourceTag.lastProximityAlertTimestamp;
        proximityAlertTimeout = sourceTag.proximityAlertTimeout;
        notifyPropertyChanged(BR.lastContact);

        final TagMode.Mode newMode = getBindableMode();
        notifyPropertyChanged(BR.bindableMode);
        notifyPropertyChanged(BR.config);
        notifyPropertyChanged(BR.bindablePendingMode);

        quotaUsedBytes = sourceTag.quotaUsedBytes;
        quotaTotalBytes = sourceTag.quotaTotalBytes;
        subscription = sourceTag.subscription;
        prepaidSubscription = sourceTag.prepaidSubscription;
        flightStarting = sourceTag.flightStarting;
        flightDuration = sourceTag.flightDuration;

        notifyPropertyChanged(BR.quotaRemainingPercentage);
        notifyPropertyChanged(BR.subscription);
        notifyPropertyChanged(BR.prepaidSubscription);
        
        location = sourceTag.location;
        
        // state was already replaced above, so this checks the new state: outside ALERT and
        // SOS_ALERT the override is dropped and views fall back to the latest location, while in
        // an alert state it is kept.
        if(!isInAlertState()) {
            setShownLocation(null);            
        }
        
        // Notified here because location itself changed, even when the override was kept and
        // setShownLocation was not called.
        notifyPropertyChanged(BR.tagLocationAccuracy);
        notifyPropertyChanged(BR.tagLocationDate);
        notifyPropertyChanged(BR.distanceToTag);

        pairCode = sourceTag.pairCode;
        capabilities = sourceTag.capabilities;
        priceGroup = sourceTag.priceGroup;

        sensorData = sourceTag.sensorData;

        // Runs after every field is copied, so the refresh flag clears only once the data is
        // complete.
        setIsUpdatingFromServer(false);

        // Posted only when the current mode actually differs, for example null to a mode or one
        // mode to another; an unchanged mode posts nothing.
        if(oldMode != newMode)
            EventBus.getDefault().post(new TagModeChangedEvent(getId(), newMode));
    }

    /**
     * Event sent on the default EventBus; tagId is public, while newMode is visible only within
     * this package.
     */
    public static class TagModeChangedEvent {
        TagModeChangedEvent(final long tagId, final TagMode.Mode newMode) { this.tagId = tagId; this.newMode = newMode;}
        public long tagId;
        TagMode.Mode newMode;
    }

    // true while the next expected status update is not overdue
    public boolean hasPolledAsExpected() {
        // An unknown estimate of 0 also counts as on time, as does any value kept positive by the
        // 30-second lag window.
        long nexUpdate = getNextStatusUpdateEstimate();
        return nexUpdate >= 0;
    }

    // will return the time until the next contact the tag will be polling in the future
    // can yield > 0 or < 0, where >0 means the update is still ahead, and < 0
    // means the expected update is overdue
    // 0 means we don't have info on when this will be
    @Bindable
    public long getNextStatusUpdateEstimate() {
        // make sure we have neccssary info
        if(state == null || config == null ||
                lastContact == null || state.getCurrent() == null) {
            // Any missing piece means no estimate, returned as 0.
            return 0;
        }

        TagState currentState = state.getCurrent();

        TagState.State realState = currentState.getRealState();
        Long nextUpdate = (long) 0;

        // POST_ALERT is checked on getRealState() rather than getState(), and needs only
        // lastContact, not config.getCurrent().
        if(realState != null && realState.equals(TagState.State.POST_ALERT)) {
            nextUpdate = lastContact.getTime() + TAG_POST_ALERT_POLL_INTERVAL;
        } else {

            if(config.getCurrent() == null) return 0;

            // Configured intervals are in seconds, hence the * 1000 before adding the last contact
            // time in milliseconds; ACTIVE with activeInterval 300 and a last contact 200 s ago
            // puts the next update 100 000 ms from now.
            if(currentState.getState().equals(TagState.State.ACTIVE) || currentState.getState().equals(TagState.State.SLEEP)) {
                nextUpdate = (long) (currentState.getState().equals(TagState.State.ACTIVE) ?
                        config.getCurrent().getActiveInterval() :
                        config.getCurrent().getSleepInterval());
                        nextUpdate = (nextUpdate * 1000) + lastContact.getTime();
            } else if(config.getCurrent().getMode() == TagMode.Mode.CONSTANT_ALERT && currentState.getState().equals(TagState.State.ALERT)) {
                nextUpdate = (long) config.getCurrent().getAlertInterval();
                nextUpdate = (nextUpdate * 1000) + lastContact.getTime();
            } else {
                return 0; // No idea..
            }
        }

        // Positive means the update is still ahead, negative that it is late, measured against the
        // local clock.
        long diff = (nextUpdate - new Date().getTime());

        // allow some lag before the update counts as overdue
        if(diff > -LAG_COMPENSATION_MILLIS)
            diff += LAG_COMPENSATION_MILLIS;

        // Traced through the lag rule: 100 000 ms ahead becomes 130 000; 20 000 ms late (-20 000)
        // becomes +10 000 and still counts as on time; 100 000 ms late stays -100 000. The
        // app-wide server time offset is added last.
        return diff + Cylatec.getServerTimeOffset();
    }

    public TagLocation getLocation() { return location; }

    public void setLocation(final TagLocation location) { this.location = location; }

    public TagCapabilities getCapabilities() { return capabilities; }

    public void setCapabilities(final TagCapabilities deviceCapabilities) {
        this.capabilities = deviceCapabilities;
    }
    
    @Bindable
    public float getDistanceToTag() {
        // The shown location, when set, takes priority over the latest tag location, as in the
        // date and accuracy getters below.
        TagLocation location = mShownLocation != null ? mShownLocation : this.location;
        
        if(deviceLocation != null && location != null) {
            // A throwaway Location is built only to call distanceTo, which gives the distance in
            // metres; -1 means the device or tag position is missing.
            final Location tagLocation = new Location("dummy");
            tagLocation.setLatitude(location.coordinateLat);
            tagLocation.setLongitude(location.coordinateLng);

            return deviceLocation.distanceTo(tagLocation);
        } else
            return -1;
    }
    
    @Bindable
    public Date getTagLocationDate() {
        if(mShownLocation != null) return mShownLocation.getTimestamp();
        else if(location != null) return location.getTimestamp();
        else return null;
    }
    
    @Bindable
    public int getTagLocationAccuracy() {
        if(mShownLocation != null) return mShownLocation.getAccuracy();
        else if(location != null) return location.getAccuracy();
        else return -1;
    }
    
    public TagLocation getShownLocation() { return mShownLocation; }
    
    /**
     * Setting or clearing the override changes all three location-derived bindables, so each one
     * is notified.
     */
    public void setShownLocation(TagLocation mShownLocation) {
        this.mShownLocation = mShownLocation;
        
        notifyPropertyChanged(BR.distanceToTag);
        notifyPropertyChanged(BR.tagLocationDate);
        notifyPropertyChanged(BR.tagLocationAccuracy);
    }

    // called when the device location changes just to notify the databinding
    public void handleDeviceLocationChange() {
        notifyPropertyChanged(BR.distanceToTag);
        notifyPropertyChanged(BR.tagLocationAccuracy);
        notifyPropertyChanged(BR.tagLocationDate);
    }
    
    @Bindable
    public TagState.State getBindableState() {
        // Unlike getStateEnum, this never forces OFFLINE or substitutes a pending ALERT; it is the
        // plain current state, or null.
        if(state != null && state.getCurrent() != null) 
            return state.getCurrent().getState();
        else
            return null;
    }

    @Bindable
    public boolean isEmptyState() {
        // False whenever state or its current part is missing.
        return state != null && state.getCurrent() != null && state.getCurrent().isEmptyState();
    }
    
    @Bindable
    public boolean getAlertStatePending() {
        // True only when a pending state exists and it is ALERT; the pending state's field is read
        // directly.
        if(state != null) {
            TagState pending = state.getPending();
            if(pending != null) {
                return pending.state.equals(TagState.State.ALERT);
            }
        }
        
        return false;
    }

    @Bindable
    @JsonIgnore
    public Drawable getTagImage() { return tagImage; }

    @JsonIgnore
    public void setTagImage(Drawable drawable) { tagImage = drawable; notifyPropertyChanged(BR.tagImage); }
    
    @Bindable
    public boolean getIsUpdatingFromServer() {
        return mUpdatingFromServer;
    }
    
    public void setIsUpdatingFromServer(boolean value) {
        mUpdatingFromServer = value;
        
        notifyPropertyChanged(BR.isUpdatingFromServer);
    }

    public String getPriceGroup() { return priceGroup; }

    public void setPriceGroup(String priceGroup) { this.priceGroup = priceGroup; }

    @Override
    public String toString() {
        // Builds a multi-line summary, one field per line; nfcId, btId, location and quota values
        // are not part of it.
        String ret = "";
        ret += "ID: " + id + "\n";
        ret += "IMEI: " + imei + "\n";
        ret += "batteryValue: " + batteryValue + "\n";
        ret += "packetUsage: " + packetUsage + "\n";
        ret += "packetLimit: " + packetLimit + "\n";
        ret += "packetStatus: " + packetStatus + "\n";
        ret += "charging: " + charging + "\n";
        ret += "state: " + state + "\n";
        ret += "config: " + config + "\n";
        ret += "lastContact: " + lastContact + "\n";
        ret += "name: " + name + "\n";

        return ret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means a Tag subclass never equals a plain Tag.
        if (o == null || getClass() != o.getClass()) return false;

        Tag tag = (Tag) o;

        // Identity is id plus imei, nfcId and btId, each compared null-safely; name, state and the
        // other status fields play no part.
        if (id != tag.id) return false;
        if (imei != null ? !imei.equals(tag.imei) : tag.imei != null) return false;
        if (nfcId != null ? !nfcId.equals(tag.nfcId) : tag.nfcId != null) return false;
        return btId != null ? btId.equals(tag.btId) : tag.btId == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, then mixes in the
        // same three strings equals compares, so equal tags hash alike.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (imei != null ? imei.hashCode() : 0);
        result = 31 * result + (nfcId != null ? nfcId.hashCode() : 0);
        result = 31 * result + (btId != null ? btId.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(Tag other) {
        // Orders by id alone, ascending, using comparisons rather than subtraction so large ids
        // cannot overflow the result.
        if(this.getId() < other.getId()) return -1;
        if(this.getId() > other.getId()) return 1;
        else return 0;
    }
    
    //
    // Capabilities
    //
    
    public boolean isRxModeSupported() {return capabilities != null && capabilities.rx;}

    /**
     * Each capability check returns false while capabilities is null, as it is after either
     * constructor.
     */
    public boolean isGeofencingSupported() {return capabilities != null && capabilities.geofencing;}
    // SOS Button
    public boolean isSosButtonSupported() { return capabilities != null && capabilities.sos; }

    // Constant Alert
    public boolean isConstantAlertModeSupported() { return capabilities != null && capabilities.constantAlert; }

    // Proximity Finder
    public boolean isProximityAlertSupported() { return capabilities != null && capabilities.proximityFinder; }

    public boolean isPollingModeSupported() { return capabilities != null && capabilities.pollingMode; }

    public boolean isFlightModeSupported() { return capabilities != null && capabilities.flightMode; }

    //
    // Helper functions to deal with tag modes
    //

    @Bindable
    public TagMode.Mode getBindableMode() {
        // Mode of the current configuration, or null when config or its current part is missing;
        // mergeTagInfo compares this value before and after a merge.
        if(config != null && config.getCurrent() != null)
            return config.getCurrent().getMode();
        else
            return null;
    }

    @Bindable
    public TagMode.Mode getBindablePendingMode() {
        if(config != null && config.getPending() != null)
            return config.getPending().getMode();
        else
            return null;
    }

    //
    //  Configuration Limits
    //  (editable sensor parameters)

    @Bindable
    public TagConfigSensorLimits getBindableSensorLimits() {
        // Sensor limits come from the current or pending configuration; null when config or the
        // chosen part is missing.
        if(config != null && config.getCurrent() != null)
            return config.getCurrent().getSensorLimit();
        else
            return null;
    }

    @Bindable
    public TagConfigSensorLimits getBindablePendingSensorLimits() {
        if(config != null && config.getPending() != null)
            return config.getPending().getSensorLimit();
        else
            return null;
    }
    
    /**
     * True only while the current state is SOS_ALERT and nothing pending moves away from it: no
     * State, no pending entry, a pending entry without state, or a pending SOS_ALERT all count as
     * unacknowledged; any other pending state means acknowledgment is under way.
     */
    @Bindable
    public boolean getHasUnacknowledgedSosAlert() {
        // Is an SOS alert happening, ever?
        if(getBindableState() != TagState.State.SOS_ALERT) return false;
        
        // Is it acknowledged?
        final State tagState = getState();
        if(tagState == null) {
            return true;
        }
        
        if(tagState.getPending() == null) {
            return true;
        }
        
        // is it just being acknowledged?
        TagState.State pendingState = tagState.getPending().getState();
        if(pendingState == null || pendingState == TagState.State.SOS_ALERT) {
            return true;
        }
        
        // its in the past:
        return false;
    }

    /**
     * Both ALERT and SOS_ALERT count, judged on the current state only, never on a pending one.
     */
    public boolean isInAlertState() {
        return getBindableState() == TagState.State.ALERT || getBindableState() == TagState.State.SOS_ALERT;
    }

    /**
     * A zero total means no quota and is never exceeded; otherwise reaching the total already
     * counts, for example 1000 used of 1000.
     */
    public boolean isQuotaExceeded() {
        return getQuotaTotalBytes() > 0 && getQuotaUsedBytes() >= getQuotaTotalBytes();
    }

    @Bindable
    public TagMonthlySubscription getSubscription() { return subscription; }

    public void setSubscription(final TagMonthlySubscription tagSubscription) { this.subscription = tagSubscription; }

    @Bindable
    public boolean isExternallyBilledDevice() { return priceGroup != null && priceGroup.startsWith(EXTERNALLY_BILLED_PRICEGROUP_PREFIX); }

    @Bindable
    public boolean isDemoTag() { return priceGroup != null && priceGroup.startsWith(DEMO_PRICEGROUP_PREFIX);  }

    @Bindable
    public boolean isCampaignTag() {
        // contains() matches the affix at any position in priceGroup, not only at its start.
        return priceGroup != null && priceGroup.contains(CAMPAIGN_ACTIVE_AFFIX);
    }

    @Bindable
    public boolean isSantaparkTag(){
        return priceGroup != null && priceGroup.contains(SANTAPARK_DEVICE_AFFIX);
    }

    @Bindable
    public TagPrepaidSubscription getPrepaidSubscription() {
        return prepaidSubscription;
    }

    public void setPrepaidSubscription(TagPrepaidSubscription prepaidSubscription) {
        this.prepaidSubscription = prepaidSubscription;
    }

    public SensorData getSensorData() { return sensorData; }

    public void setSensorData(final SensorData sensorData) { this.sensorData = sensorData; }
    /**
     * Reads a further capability flag; false when capabilities is null.
     */
    public boolean getPartnersAvailable() { return capabilities != null && capabilities.geozilla; }
}
