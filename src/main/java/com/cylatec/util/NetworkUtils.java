/*
 * Static HTTP helpers that share no state. One attaches Basic credentials to a NetworkTask. One
 * records the gap between the device clock and a server's Date header. One starts a reachability
 * test after a connection error. One builds the User-Agent string. The clock offset is not kept
 * here: it is handed to Cylatec.setServerTimeOffset for other code to read.
 */
package com.cylatec.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.cylatec.Cylatec;
import com.cylatec.interfaces.GenericReachabilityCallback;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.task.NetworkTask;
import fi.vincit.httpclientandroidlib.Header;
import fi.vincit.httpclientandroidlib.HttpResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetworkUtils
{
	
	// ////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////
	// ////////////////////     Class Constants            ////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////// 

	private static final String TAG = "NetworkUtils"; 

	
	// ////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////
	// ////////////////////     Interface Functions        ////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////// 
	public static void setBasicAuthHeader(WorkContext work, NetworkTask task) {
		// Credentials are attached only when both the id and the stored password are non-null.
		// Otherwise the task is left without auth.
		String userId = Cylatec.id(work.getContext());
		String password = PreferenceHelper.getUserPassword(work);
		if(userId != null && password != null) {
			task.setHttpAuth(userId, password, NetworkTask.PreAuth.Basic);
		}
	}
	
	public static void updateLocalOffset(Context context, HttpResponse response) {
		Header dateHeader = response.getFirstHeader("Date");
		if(dateHeader != null) {
			// The pattern is the HTTP date form, for example "Tue, 04 Jun 2019 10:00:00 GMT".
			// Locale.ENGLISH lets the day and month names parse whatever the device locale is.
			SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
			try {
				Date serverDate = dateFormatter.parse(dateHeader.getValue());
				// The offset is positive when the device clock is ahead. Example: device at
				// 10:00:05 and server header at 10:00:00 gives 5000 ms.
				long localToServerOffset = System.currentTimeMillis() - serverDate.getTime();
				Cylatec.setServerTimeOffset(context, localToServerOffset);
			}
			catch (ParseException e) {
				// A parse failure is only logged. setServerTimeOffset is not called, so this
				// response leaves the stored offset unchanged.
				YZLog.e(TAG, "Error parsing server time: \"" + dateHeader.toString() + "\"");
			}
		}
	}

	public static void startReachabilityCheck(Context context, int status) {
		Cylatec app = (context==null ? null : (Cylatec)context.getApplicationContext());
		// -1 marks a connection error
		if(app!=null && app.isAppInForeground() && status==-1) {
			ReachabilityTest test = new ReachabilityTest(context,
					"www.google.com", 80,
					new GenericReachabilityCallback(context));
			test.execute();
		}
	}

	/**
	 * Format is "Cylatec App/<versionName>/<versionCode> (<model>; Android <release>)". Locale.US
	 * keeps the digits ASCII.
	 */
	public static String getUserAgent(Context context) {
		// get app version and code
		String version = null;
		int code;
		try {
			// Any failure while reading package info is rethrown unchecked, so the caller never
			// gets a partial agent string.
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pinfo.versionName;
			code = pinfo.versionCode;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

		String androidVersion = Build.VERSION.RELEASE;
		String model = android.os.Build.MODEL;

		return String.format(Locale.US, "Cylatec App/%s/%d (%s; Android %s)", version, code, model, androidVersion);
	}
}
