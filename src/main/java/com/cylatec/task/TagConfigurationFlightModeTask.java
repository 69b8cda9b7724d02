/*
 * Sets flight mode on tag id with a POST to /tags/{id}/setFlightMode. The duration is always sent,
 * and an optional start time is added. The callback receives the reply text.
 */
package com.cylatec.task;

import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

import java.util.Calendar;

public class TagConfigurationFlightModeTask extends CylatecBaseTextTask {

    public TagConfigurationFlightModeTask(WorkContext context, long id, int duration, Calendar date,
            CylatecBaseTextTask.CylatecBaseTextCallback callback) {
        // The start time is added as &start= with the date as formatted by getDateInUTC. For
        // example, duration 30 for id 4 gives /tags/4/setFlightMode?duration=30&start= followed by
        // that text.
        super(context, StaticUtilities.createRESTURL(
                "/tags/" + id + "/setFlightMode?duration="
                + duration + "&start="
                + StaticUtilities.getDateInUTC(date)), callback);
        setHttpMethod(NetworkTask.HttpMethod.POST);
    }

    public TagConfigurationFlightModeTask(WorkContext context, long id, int duration, CylatecBaseTextTask.CylatecBaseTextCallback callback) {
        // No start parameter is sent, so the request carries the duration alone.
        super(context, StaticUtilities.createRESTURL(
                "/tags/" + id + "/setFlightMode?duration="
                + duration), callback);
        setHttpMethod(NetworkTask.HttpMethod.POST);
    }
}
