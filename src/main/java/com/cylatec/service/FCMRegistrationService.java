package com.cylatec.service;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.google.firebase.iid.FirebaseInstanceId;
import com.cylatec.domain.push.PushRegistrationResponse;
import com.cylatec.domain.push.PushSubscriptionsReport;
import com.cylatec.task.PushServerListenTask;
import com.cylatec.task.PushServerRegisterTask;
import com.cylatec.util.FCMUtils;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/********************************************************************************************************************************
	CLASS OVERVIEW:
		The FCMRegistrationService extends the Job class and implements its onRunJob operation.
		The purpose of this class is to:
			- manage the FCM registration token using the INSTANCE API
			- manage the PUSH server registration ID using this token
			- force renewal of the FCM token
			- force unregistration of the subscriber from the PUSH server

	METHODS
		void registerToPushServer(final CountDownLatch countDownLatch)
			- register to the PUSH server and set the PUSH server registration ID to shared prefs for use

		void unregisterPushServer(final CountDownLatch countDownLatch)
			- unregister the stored subscriber ID from the PUSH server
********************************************************************************************************************************/
public class FCMRegistrationService extends Job {

	/**
	 * Also serves as the job tag in scheduleJob().
	 */
	public static final String TAG = FCMRegistrationService.class.getSimpleName();

	public static final String EXTRA_FORCE_FCM_REGISTER = "com.cylatec.EXTRA_FORCE_FCM_REGISTER";
	public static final String EXTRA_FORCE_UNREGISTER_PUSHD = "com.cylatec.EXTRA_FORCE_UNREGISTER_PUSHD";

	private WorkContext mWorkContext;
	private Result mRegistrationResult;

	public FCMRegistrationService(WorkContext workContext) {
		mWorkContext = workContext;
	}

	/**
	 * setUpdateCurrent replaces a pending job with the same tag, so only the latest extras run.
	 * The job starts 1 to 60 s after scheduling once a network is connected, and retries back off
	 * exponentially from 5 s (5, 10, 20 s and so on).
	 */
	public static void scheduleJob(PersistableBundleCompat bundle) {
		new JobRequest.Builder(TAG)
				.setUpdateCurrent(true)
				.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
				.setBackoffCriteria(5_000L, JobRequest.BackoffPolicy.EXPONENTIAL)
				.setExecutionWindow(1_000L, 60_000L)
				.setExtras(bundle)
				.setRequirementsEnforced(true)
				.build()
				.schedule();
	}

	@Override
	protected Job.Result onRunJob(Params params) {
		// Every branch below counts this down exactly once. A branch that never does leaves the
		// job thread blocked in await().
		final CountDownLatch latch = new CountDownLatch(1);
		boolean isFCMRegister = false, isOnlyUnregistering = false;

		// Check params extra to see if this job requires force refresh of token
		PersistableBundleCompat bundle = params.getExtras();
		// Empty extras mean a plain push-server registration.
		if (bundle.size() > 0) {
			isFCMRegister = bundle.getBoolean(EXTRA_FORCE_FCM_REGISTER, false);
			isOnlyUnregistering = bundle.getBoolean(EXTRA_FORCE_UNREGISTER_PUSHD, false);
		}

		String fcmToken = FCMUtils.getFCMRegistrationID(mWorkContext);

		// Check first if we have a simple unregister call
		if (isOnlyUnregistering) {
			unregisterPushServer(latch);
		} else {
			// Check if we need a renewal of the token
			if (StaticUtilities.nullOrEmpty(fcmToken) || isFCMRegister) {
				// Token does not exist, request a new one at background thread
				try {
					FirebaseInstanceId.getInstance().deleteInstanceId();
					mRegistrationResult = Result.SUCCESS;
				} catch (IOException e) {
					YZLog.e(TAG, "Deleting Firebase token failed: " + e.getMessage());
					mRegistrationResult = Result.RESCHEDULE;
				}
				FirebaseInstanceId.getInstance().getInstanceId();
				latch.countDown();
			} else {
				// Register to PUSH server with token
				registerToPushServer(latch);
			}
		}
		try {
			latch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return Result.RESCHEDULE;
		}

		// Holds the value set by whichever callback counted the latch down.
		return mRegistrationResult;
	}

	/**
	 * Register to PUSH server, unregistering a previously stored subscriber ID first
	 */
	private void registerToPushServer(final CountDownLatch countDownLatch) {
		final PushServerRegisterTask task = new PushServerRegisterTask(mWorkContext);

		// Set callback
		task.setCallback(new PushServerRegisterTask.PushRegisterCallback() {
			@Override
			public void onFinish(PushRegistrationResponse callbackResult) {
				// Save ID to SharedPrefs
				YZLog.d(TAG, "PUSH server registration DONE: " + callbackResult);

				// An empty ID is treated as a failure. A non-empty one is stored before the
				// subscriptions report is sent, and that report then counts the latch down.
				if (!StaticUtilities.nullOrEmpty(callbackResult.id)) {
					PreferenceHelper.setPushRegistrationID(mWorkContext, callbackResult.id);
					startListeningPushMessages(countDownLatch);
				} else {
					YZLog.e(TAG, "PUSH server did NOT return a registration ID.");
					mRegistrationResult = Result.RESCHEDULE;
					countDownLatch.countDown();
				}
			}

			@Override
			public void onError(String errorMessage) {
				YZLog.e(TAG, "PUSH server registration FAILED: " + errorMessage);
				mRegistrationResult = Result.RESCHEDULE;
				countDownLatch.countDown();
			}
		});

		// A stored subscriber is removed from the push server first. Registration goes ahead
		// whether or not that removal succeeds.
		String subscriberID = PreferenceHelper.getPushRegistrationID(mWorkContext);
		if (subscriberID != null) {
			// Delete the current subscriber from PUSH server first, then renew
			PushServerRegisterTask unregisterTask = new PushServerRegisterTask(mWorkContext, subscriberID);
			unregisterTask.setUnregisterCallback(new PushServerRegisterTask.PushUnregisterCallback() {
				@Override
				public void onFinish() {
					YZLog.d(TAG, "PUSH successfully unregistered subscriber ID: " + subscriberID);
					task.start();   // New registration attempt
				}

				@Override
				public void onError(String errorMessage) {
					YZLog.d(TAG, "PUSH unregistration error");
					task.start();   // Still start regular registration process manually
				}
			});
			unregisterTask.start();
		} else {
			task.start();
		}
	}

	private void unregisterPushServer(final CountDownLatch countDownLatch) {
		String subscriberID = PreferenceHelper.getPushRegistrationID(mWorkContext);

		// Check if subscriber exists
		if (subscriberID == null) {
			// No stored subscriber means there is nothing to remove, so the job finishes at once.
			mRegistrationResult = Result.SUCCESS;
			countDownLatch.countDown();
			return;
		}

		// Subscriber ID exists, so we can unregister it
		final PushServerRegisterTask unregisterTask = new PushServerRegisterTask(mWorkContext, subscriberID);
		unregisterTask.setUnregisterCallback(new PushServerRegisterTask.PushUnregisterCallback() {
			@Override
			public void onFinish() {
				YZLog.d(TAG, "PUSH successfully unregistered subscriber ID: " + subscriberID);
				mRegistrationResult = Result.SUCCESS;
				countDownLatch.countDown();
			}

			@Override
			public void onError(String errorMessage) {
				YZLog.d(TAG, "PUSH unregistration error");
				mRegistrationResult = Result.RESCHEDULE;
				countDownLatch.countDown();
			}
		});
		unregisterTask.start();
	}

	/**
	 * Send the push subscriptions report to the PUSH server
	 */
	private void startListeningPushMessages(final CountDownLatch countDownLatch) {
		PushSubscriptionsReport report = PushSubscriptionsReport.generateSubscriptionsReport(mWorkContext.getContext());

		PushServerListenTask task = new PushServerListenTask(mWorkContext, report.getJSON(mWorkContext));
		// Both onFinish variants count as success. Only onError asks for a reschedule.
		task.setCallback(new PushServerListenTask.PushListenCallback() {
			@Override
			public void onFinish() {
				YZLog.d(TAG, "PUSH server message registration DONE: 204 No Content");
				mRegistrationResult = Result.SUCCESS;
				countDownLatch.countDown();
			}

			@Override
			public void onFinish(String messageName) {
				YZLog.d(TAG, String.format("PUSH server message registration DONE: %s", messageName));
				mRegistrationResult = Result.SUCCESS;
				countDownLatch.countDown();
			}

			@Override
			public void onError(String errorMessage) {
				YZLog.e(TAG, "PUSH server message registration FAILED: " + errorMessage);
				mRegistrationResult = Result.RESCHEDULE;
				countDownLatch.countDown();
			}
		});
		task.start();
	}
}
