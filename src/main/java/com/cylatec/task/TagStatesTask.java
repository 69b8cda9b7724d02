/*
 * Fetches a tag's state history from /tags/{id}/states/ by date, by state filter or by date range,
 * and the callback receives TagState objects.
 */
package com.cylatec.task;

import com.cylatec.domain.TagState;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

import java.util.Calendar;

public class TagStatesTask extends CylatecBaseListTask<TagState> {

    public TagStatesTask(WorkContext context, long id, Calendar date, CylatecBaseListCallback<TagState> callback) {
        // Asks for states preceding the given date, using the text produced by getDateInUTC.
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/states/" + "?preceding=" + StaticUtilities.getDateInUTC(date)), TagState.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.GET);
    }

    public TagStatesTask(WorkContext context, long id, TagState.State filter, CylatecBaseListCallback<TagState> callback) {
        // The filter's toString text becomes the last path segment. A null filter would produce
        // the segment null.
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/states/" + filter), TagState.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.GET);
    }

    public TagStatesTask(WorkContext context, long id, Calendar startDate, Calendar endDate, CylatecBaseListCallback<TagState> callback) {
        // As with locations, endDate maps to "before" and startDate maps to "after".
        super(context, StaticUtilities.createRESTURL(
                "/tags/" + id + "/states/"
                + "?before="
                + StaticUtilities.getDateInUTC(endDate) + "&after=" + StaticUtilities.getDateInUTC(startDate)), TagState.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.GET);
    }
}
