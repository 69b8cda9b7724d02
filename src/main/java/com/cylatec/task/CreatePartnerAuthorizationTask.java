/*
 * Starts authorizing a link between one tag and a partner by POSTing to that partner's initialize
 * path, with the tag id and tag name as query values; the reply reaches the callback as a
 * PartnerAuthorization.
 */
package com.cylatec.task;

import com.cylatec.domain.Partner;
import com.cylatec.domain.PartnerAuthorization;
import com.cylatec.domain.Tag;
import com.cylatec.util.StaticUtilities;

import android.net.Uri;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask.HttpMethod;

/**
 * Create Tag Partner connection authorization
 */
public class CreatePartnerAuthorizationTask extends CylatecBaseObjectTask<PartnerAuthorization> {

    public CreatePartnerAuthorizationTask(WorkContext workContext,
                                          Partner p,
                                          Tag t,
                                          CylatecBaseObjectCallback<PartnerAuthorization> callback) {
        // The partner segment is the partner's toString in lower case, and Uri.encode
        // percent-encodes the tag name so spaces or ampersands cannot break the query; e.g.
        // partner FOO, tag 7 named "My dog" gives
        // /partners/foo/initialize?linkTagId=7&linkTagName=My%20dog.
        super(workContext,
                StaticUtilities.createRESTURL(String.format("/partners/%s/initialize?linkTagId=%d&linkTagName=%s",
                        p.toString().toLowerCase(),
                        t.getId(),
                        Uri.encode(t.getName()))), PartnerAuthorization.class, callback);
        setHttpMethod(HttpMethod.POST);
    }

}
