/*
 * Removes a tag's link to a partner by POSTing the tag id and authorization id to the partner's
 * unlinkTag path; it matches the link request except that it sends no tag name.
 */
package com.cylatec.task;

import com.cylatec.domain.PartnerAuthorization;
import com.cylatec.domain.Tag;
import com.cylatec.util.StaticUtilities;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

/**
 * Unlink tag from Partner
 */
public class PartnerUnlinkTagTask extends CylatecBaseTextTask {

    public PartnerUnlinkTagTask(WorkContext workContext, Tag tag, PartnerAuthorization auth, CylatecBaseTextCallback callback) {
        // authId is placed in the query without encoding.
        super(workContext, StaticUtilities.createRESTURL(
                String.format("/partners/%s/unlinkTag?tagId=%s&authId=%s", auth.partner.toString().toLowerCase(), tag.getId(), auth.authId)),
                callback);
        setHttpMethod(HttpMethod.POST);
    }
}
