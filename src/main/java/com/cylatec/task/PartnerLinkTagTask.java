/*
 * Completes a tag-partner link by POSTing to the partner's linkTag path with the tag id, the
 * authId from the PartnerAuthorization that the initialize request returned, and the tag name;
 * only a text reply comes back.
 */
package com.cylatec.task;

import com.cylatec.domain.PartnerAuthorization;
import com.cylatec.domain.Tag;
import com.cylatec.util.StaticUtilities;

import android.net.Uri;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

/**
 * Link Tag to the Partner
 */
public class PartnerLinkTagTask extends CylatecBaseTextTask {

    public PartnerLinkTagTask(WorkContext workContext, Tag tag, PartnerAuthorization auth, CylatecBaseTextCallback callback) {
        // The partner segment is auth.partner in lower case, and only the tag name is URL-encoded;
        // the tag id and authId are inserted with %s as they format.
        super(workContext, StaticUtilities.createRESTURL(
                String.format("/partners/%s/linkTag?tagId=%s&authId=%s&tagName=%s",
                        auth.partner.toString().toLowerCase(),
                        tag.getId(),
                        auth.authId,
                        Uri.encode(tag.getName()))),
                callback);
        setHttpMethod(HttpMethod.POST);
    }
}
