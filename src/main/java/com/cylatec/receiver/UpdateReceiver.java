/*
 * On any broadcast it receives, calls FCMRegistrationService.scheduleJob with null; the intent's
 * action is not checked.
 */
package com.cylatec.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylatec.service.FCMRegistrationService;

public class UpdateReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        FCMRegistrationService.scheduleJob(null);
    }

}
