// Stand-in for Firebase (instance ids): the real one needs Google's servers and the Google Play services app.
// The token is made here (a random UUID) and kept in the app's SharedPreferences; a new one goes to the app's
// FirebaseMessagingService (the service of action com.google.firebase.MESSAGING_EVENT) as onNewToken.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String TOKEN = "token";

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The running application: the real library gets it from a content provider that the stand-in lacks. */
    private static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
    }

    public void deleteInstanceId() throws IOException {
        prefs().edit().remove(TOKEN).commit();
    }

    /** Returns the token, making and announcing a new one when there is none. */
    public synchronized String getInstanceId() {
        String token = prefs().getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs().edit().putString(TOKEN, token).commit();
            Context context = context();
            context.startService(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                    .setPackage(context.getPackageName()).putExtra(FirebaseMessagingService.EXTRA_TOKEN, token));
        }
        return token;
    }
}
