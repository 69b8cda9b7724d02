/*
 * Fetches a tag's location list from /tags/{id}/locations/ in one of three ways: by a named type
 * segment, by a state id segment, or by a date range query. Each result is parsed into TagLocation
 * objects for the callback.
 */
package com.cylatec.task;

import com.cylatec.domain.TagLocation;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;

import java.util.Calendar;

public class TagLocationsTask extends CylatecBaseListTask<TagLocation> {

    /**
     * Path segments intended for the type constructor. The string is appended to the path as
     * given.
     */
    public static final String LOCATION_CURRENT = "current";
    public static final String LOCATION_LATEST_ALERTS = "latestalerts";

    /**
     * The type string is placed into the path unchanged, so for example LOCATION_CURRENT for id 3
     * gives /tags/3/locations/current.
     */
    public TagLocationsTask(WorkContext context, long id, String type, CylatecBaseListCallback<TagLocation> callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/locations/" + type), TagLocation.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.GET);
    }

    /**
     * Same path as the type form, but the numeric state id is the final segment, for example
     * /tags/3/locations/42.
     */
    public TagLocationsTask(WorkContext context, long id, long stateId, CylatecBaseListCallback<TagLocation> callback) {
        super(context, StaticUtilities.createRESTURL("/tags/" + id + "/locations/" + stateId), TagLocation.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.GET);
    }

    public TagLocationsTask(WorkContext context, long id, Calendar startDate, Calendar endDate, CylatecBaseListCallback<TagLocation> callback) {
        // endDate becomes "before" and startDate becomes "after", so the pair bounds the range
        // from both sides. Swapping the arguments would reverse the bounds.
        super(context, StaticUtilities.createRESTURL(
                "/tags/" + id + "/locations/"
                + "?before="
                + StaticUtilities.getDateInUTC(endDate) + "&after=" + StaticUtilities.getDateInUTC(startDate)), TagLocation.class, callback);
        setHttpMethod(NetworkTask.HttpMethod.GET);
    }
}
