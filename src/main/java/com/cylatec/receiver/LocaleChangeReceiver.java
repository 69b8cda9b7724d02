/*
 * On any broadcast, calls FCMRegistrationService.scheduleJob with null and then recreates
 * notification channels through PushNotificationService.
 */
package com.cylatec.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylatec.service.FCMRegistrationService;
import com.cylatec.service.PushNotificationService;

public class LocaleChangeReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        FCMRegistrationService.scheduleJob(null);
        PushNotificationService.createNotificationChannels(context);
    }

}
