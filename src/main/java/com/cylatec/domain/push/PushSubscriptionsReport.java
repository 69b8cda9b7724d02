/*
 * Builds the list of push topic names the device should subscribe to, one group per tag in the
 * shared tag list, and turns that list into JSON. Each name is the tag id plus an event suffix.
 * Demo tags get only the sync topic. Other tags get fixed alert topics, plus the optional,
 * geofence and sensor events that are switched on in stored preferences. getJSON then prefixes
 * each name with the member id and uses it as a key with a null value. The constructor is private,
 * so a report can only be made through generateSubscriptionsReport.
 */
package com.cylatec.domain.push;

import android.content.Context;

import com.cylatec.Cylatec;
import com.cylatec.config.AppConfig;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;
import com.cylatec.util.PreferenceHelper;

import fi.vincit.androidutilslib.context.WorkContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSubscriptionsReport
{
    /**
     * Topic names without the member prefix, kept in the order they were added and set once by the
     * factory.
     */
    private ArrayList<String> subscriptionMessages;

    private PushSubscriptionsReport()
    {

    }

    public static PushSubscriptionsReport generateSubscriptionsReport(Context context)
    {
        ArrayList<String> subscriptionMessages = new ArrayList<String>();

        // Reads the singleton tag list as it is when the report is built; an empty list gives an
        // empty report.
        for(Tag tag : TagList.getInstance())
        {
            if(tag.isDemoTag())
            {
                // A demo tag adds only its sync topic, so tag 42 gives "42_sync".
                subscriptionMessages.add(tag.getId() + "_sync");
            }
            else
            {
                subscriptionMessages.add(tag.getId() + "_sync");
                subscriptionMessages.add(tag.getId() + "_sos");
                subscriptionMessages.add(tag.getId() + "_indoor_sos");
                subscriptionMessages.add(tag.getId() + "_sos_acknowledge");
                subscriptionMessages.add(tag.getId() + "_prepaid_subscription_expiring");

                //The code below adds the proactive and other optional notifications
                //the user has subscribed to.

                for(String event : AppConfig.PUSH_DEVICE_OPTIONAL_SUBSCRIPTIONS)
                {
                    // An optional event is added only when the stored per-tag preference for it is
                    // true, giving names like "42_<event>".
                    if(PreferenceHelper.getPrefPushDeviceSubscriptionEvent(context, tag.getId(), event))
                    {
                        subscriptionMessages.add(tag.getId() + "_" + event);
                    }
                }

                //Next we add all currently subscribed geofence/area entering and area leaving events on
                //the list.

                List<String> prefPushGeoAreaSubscriptionEventEntering = PreferenceHelper.getPrefPushGeoAreaSubscriptionEvent(context, tag.getId(), "area_enter");
                List<String> prefPushGeoAreaSubscriptionEventLeaving = PreferenceHelper.getPrefPushGeoAreaSubscriptionEvent(context, tag.getId(), "area_exit");

                // Each stored area identifier is joined with the direction suffix, so area 7 on
                // tag 42 gives "42_7_area_enter"; the exit loop below gives "42_7_area_exit".
                for(int i = 0; i < prefPushGeoAreaSubscriptionEventEntering.size(); i++)
                {
                    subscriptionMessages.add(tag.getId() + "_" + prefPushGeoAreaSubscriptionEventEntering.get(i) + "_area_enter");
                }

                for(int i = 0; i < prefPushGeoAreaSubscriptionEventLeaving.size(); i++)
                {
                    subscriptionMessages.add(tag.getId() + "_" + prefPushGeoAreaSubscriptionEventLeaving.get(i) + "_area_exit");
                }

                for(String event: AppConfig.PUSH_DEVICE_SENSOR_ALERT_SUBSCRIPTION)
                {
                    // Sensor alert events use the same per-tag preference check as the optional
                    // events above.
                    if (PreferenceHelper.getPrefPushDeviceSubscriptionEvent(context, tag.getId(), event)){
                        subscriptionMessages.add(tag.getId() + "_" + event);
                    }
                }
            }
        }

        PushSubscriptionsReport subscriptionsReport = new PushSubscriptionsReport();
        subscriptionsReport.subscriptionMessages = subscriptionMessages;

        return subscriptionsReport;
    }

    //Returns the subscription report in JSON format
    public String getJSON(WorkContext workContext)
    {
        JSONObject subscriptionJSON = new JSONObject();
        // One member id is read from the app context and shared by every key.
        String memberId = Cylatec.id(workContext.getContext());

        try
        {
            for(String subscription : subscriptionMessages)
            {
                // Each topic becomes a key whose value is JSON null, so member m1 and "42_sync"
                // give {"m1_42_sync":null}. A repeated name replaces the earlier key, so
                // duplicates collapse into one entry.
                subscriptionJSON.put(memberId + "_" + subscription, JSONObject.NULL);
            }

            return subscriptionJSON.toString();
        }
        catch(JSONException e)
        {
            // On a JSON error the stack trace is printed and null is returned, so callers receive
            // null instead of a JSON string.
            e.printStackTrace();
            return null;
        }
    }
}
