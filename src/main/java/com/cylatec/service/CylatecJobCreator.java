/*
 * Maps a job tag from the job library to a job: the FCM registration tag yields an
 * FCMRegistrationService built with the stored work context, and any other tag yields null.
 */
package com.cylatec.service;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import fi.vincit.androidutilslib.context.WorkContext;

public class CylatecJobCreator implements JobCreator {
    private WorkContext mWorkContext;

    public CylatecJobCreator(WorkContext mWorkContext) {
        this.mWorkContext = mWorkContext;
    }

    @Override
    public Job create(String tag) {
        if (FCMRegistrationService.TAG.equals(tag)) {
            return new FCMRegistrationService(mWorkContext);
        }
        return null;
    }
}
