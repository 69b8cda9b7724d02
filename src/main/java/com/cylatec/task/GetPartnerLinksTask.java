/*
 * Fetches, with a GET, the partner links of one tag by passing the tag id as the tagId query
 * value, and gives the callback a list of PartnerLink elements.
 */
package com.cylatec.task;

import com.cylatec.domain.PartnerLink;
import com.cylatec.domain.Tag;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

/**
 * Get Tag partner links
 */
public class GetPartnerLinksTask extends CylatecBaseListTask<PartnerLink> {

    public GetPartnerLinksTask(WorkContext workContext,
                               Tag tag,
                               CylatecBaseListCallback<PartnerLink> callback) {
        // %s formats whatever getId returns, so an id of 42 yields /partners/links?tagId=42.
        super(workContext,StaticUtilities.createRESTURL(String.format("/partners/links?tagId=%s", tag.getId())),
                PartnerLink.class,
                callback);
        setHttpMethod(HttpMethod.GET);
    }
}
