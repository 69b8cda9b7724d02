/*
 * Receives Firebase data messages, parses each into a MessageData record and, depending on its
 * action and context, posts a system notification, sends an in-app sync broadcast and handles SOS
 * alerts. Messages go through parseMessage, which checks the tag id and collapse key, and then
 * handleMessage, which picks the activity to open and the follow-up steps. Notification text is
 * rewritten with the tag's display name. If the shared TagList has not finished its first load,
 * messages wait in mMessagesPendingTagList until a TagList listener callback shows them. On API
 * 26+, createNotificationChannels must run before posting, because notifications address channels
 * by the Channel enum names.
 */
package com.cylatec.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.ThumbnailUtils;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cylatec.R;
import com.cylatec.Cylatec;
import com.cylatec.activity.MainActivity;
import com.cylatec.activity.SingleTagActivity;
import com.cylatec.activity.SosAlertActivatedActivity;
import com.cylatec.activity.SplashScreen;
import com.cylatec.activity.TagUsersActivity;
import com.cylatec.domain.SosAlertNotification;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;
import com.cylatec.util.ImageUtils;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.TagBindingUtil;
import com.cylatec.util.YZLog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class PushNotificationService extends FirebaseMessagingService {
    private static final String TAG = "PushNotificationService";

    /**
     * Accepts a lowercase version-4 UUID, an underscore, a decimal number, another underscore and
     * any suffix. For example, "3f2a9c10-1b2c-4d5e-8f90-0a1b2c3d4e5f_17_area" matches. A key
     * without the number, or with uppercase hex outside the variant digit, fails and the message
     * is dropped.
     */
    private static final String COLLAPSE_KEY_FORMAT_REGEX =
            "[a-f0-9]{8}-[a-f0-9]{4}-4[a-f0-9]{3}-[89aAbB][a-f0-9]{3}-[a-f0-9]{12}_[0-9]+_.*";

    private static final String KEY_TAG_ID = "tag_id";
    private static final String KEY_ACTION = "action";
    private static final String KEY_EVENT_NAME = "event_name";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_INDOOR_LOCATION = "indoor_location";
    private static final String KEY_NOTIFY_CONTEXT = "context";
    private static final String KEY_ACKNOWLEDGED_BY = "ack_by";
    private static final String KEY_CHANNEL_ID = "android_channel_id";
    private static final String KEY_COLLAPSE_KEY = "collapse_key";
    private static final String KEY_AREA_ID = "area_id";

    /**
     * Parsed from the "action" data value by exact constant name; an unknown or missing value
     * becomes ACTION_DEFAULT.
     */
    private enum Action {
        ACTION_SYNC,
        ACTION_NOTIFY,
        ACTION_DEFAULT
    }

    /**
     * Parsed from the "context" data value; an unknown or missing value becomes MAIN. It is
     * consulted only for ACTION_NOTIFY, when choosing the activity and the SOS steps.
     */
    private enum NotifyContext {
        TAG_INFO,
        USER_LIST,
        MAP,
        MAIN,
        SOS,
        SOS_ACKNOWLEDGE,
        AREA,
        SENSOR
    }

    /**
     * A constant's name is also the system channel id, used both when creating channels and when
     * building notifications, so the two must stay in step.
     */
    public enum Channel {
        NOTIFICATION_CHANNEL_SOS,
        NOTIFICATION_CHANNEL_USER_ALERT,
        NOTIFICATION_CHANNEL_OTHER
    }

    /**
     * Sent for every message that reaches handleMessage, with the tag id and notification id as
     * extras.
     */
    public static final String PUSH_SYNC = "com.cylatec.service.PushNotificationService.SYNC";

    /**
     * Mutable state for one message. parseMessage and handleMessage fill it, and
     * formatMessageParameters overwrites tagName and message just before the notification is
     * built.
     */
    private static class MessageData {
        Action action;
        String eventName;
        String title;
        String message;
        String indoorLocation;
        String sosAcknowledgedBy;
        NotifyContext notifyContext;
        long tagId;
        String tagName;
        String areaId;
        /**
         * Activity opened when the notification is tapped; its manifest parents also form the back
         * stack.
         */
        Class pendingClass;
        /**
         * Random value in 1..2000000000, used both as the notification id and as an intent extra.
         * Test messages leave it at 0.
         */
        int notificationId;
        Channel channelId;

        /**
         * Selects the SOS sound, lights and vibration in showPushMessageNotification.
         */
        public boolean isSosAlert() {
            return action == Action.ACTION_NOTIFY && notifyContext == NotifyContext.SOS;
        }

        public boolean isSensorAlert() {
            return action == Action.ACTION_NOTIFY && notifyContext == NotifyContext.SENSOR;
        }

        @Override
        public String toString() {
            return "action=" + action +
                    ", eventName=" + eventName +
                    ", title=" + title +
                    ", message=" + message +
                    ", indoorLocation=" + indoorLocation +
                    ", notifyContext=" + notifyContext +
                    ", tagId=" + tagId +
                    ", tagName=" + tagName +
                    ", sosAcknowledgedBy=" + sosAcknowledgedBy +
                    ", pendingClass=" + pendingClass +
                    ", notificationId=" + notificationId +
                    ", channelId=" + channelId;
        }
    }

    /**
     * Messages waiting for the first TagList load; handlePendingMessages shows and clears them.
     */
    private List<MessageData> mMessagesPendingTagList = new ArrayList<>();
    private NotificationManager mNotificationManager;

    public PushNotificationService() {
    }

    /**
     * Below API 26 nothing happens. Once a channel exists, re-creating it with the same id only
     * updates its name and description, so later changes here to sound, importance or vibration do
     * not reach devices that already have the channel.
     */
    public static void createNotificationChannels(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager == null) {
                YZLog.e(TAG, "No notification service available");
                return;
            }

            int importance;
            CharSequence name;
            String description;
            NotificationChannel notificationChannel;

            // SOS notification channel
            importance = NotificationManager.IMPORTANCE_HIGH;
            name = context.getString(R.string.notification_channel_sos_name);
            description = context.getString(R.string.notification_channel_sos_description);
            notificationChannel = createNotificationChannel(importance, Channel.NOTIFICATION_CHANNEL_SOS, name, description);
            // The SOS channel bypasses Do Not Disturb and plays the bundled sos sound with alarm
            // usage.
            notificationChannel.setBypassDnd(true);
            notificationChannel.setImportance(importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.push_notification_led_color_sos));
            notificationChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/sos"),
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build());
            notificationChannel.enableVibration(true);
            // 72 values: a 600 ms pause followed by a 200 ms vibration, repeated 36 times, for
            // about 28.8 seconds in total.
            notificationChannel.setVibrationPattern(new long[]{600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200, 600, 200});
            notificationManager.createNotificationChannel(notificationChannel);

            // Other alerts notification channel
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            name = context.getString(R.string.notification_channel_other_alerts_name);
            description = context.getString(R.string.notification_channel_other_alerts_description);
            notificationChannel = createNotificationChannel(importance, Channel.NOTIFICATION_CHANNEL_USER_ALERT, name, description);
            notificationChannel.setBypassDnd(true);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.push_notification_led_color));
            notificationChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/sensor"),
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                            .build());
            notificationManager.createNotificationChannel(notificationChannel);

            // Other notification channel
            importance = NotificationManager.IMPORTANCE_LOW;
            name = context.getString(R.string.notification_channel_other_name);
            description = context.getString(R.string.notification_channel_other_description);
            // This channel gets no custom sound, lights or vibration, and it is the fallback for
            // messages whose channel value is missing or unknown.
            notificationChannel = createNotificationChannel(importance, Channel.NOTIFICATION_CHANNEL_OTHER, name, description);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Only builds the channel; the caller customises it and then registers it with
     * NotificationManager.createNotificationChannel.
     */
    private static NotificationChannel createNotificationChannel(int importance, Channel id, CharSequence name, String description) {
        NotificationChannel notificationChannel;
        notificationChannel = new NotificationChannel(id.toString(), name, importance);
        notificationChannel.setDescription(description);
        return notificationChannel;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Messages without a data payload carry none of the keys read here, so they are skipped.
        if (remoteMessage.getData().isEmpty()) {
            return;
        }
        YZLog.d(TAG, "Received push notification: " + remoteMessage.toString());
        parseMessage(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        PreferenceHelper.setFCMRegistrationID(((Cylatec) getApplication()).getWorkContext(), s);
        FCMRegistrationService.scheduleJob(null);
    }

    private void parseMessage(RemoteMessage remoteMessage) {
        MessageData messageData = new MessageData();

        messageData.title = remoteMessage.getData().get(KEY_TITLE);
        messageData.message = remoteMessage.getData().get(KEY_MESSAGE);
        messageData.indoorLocation = remoteMessage.getData().get(KEY_INDOOR_LOCATION);
        messageData.sosAcknowledgedBy = remoteMessage.getData().get(KEY_ACKNOWLEDGED_BY);
        messageData.eventName = remoteMessage.getData().get(KEY_EVENT_NAME);
        messageData.areaId = remoteMessage.getData().get(KEY_AREA_ID);
        String tagIdStr = remoteMessage.getData().get(KEY_TAG_ID);
        String collapseKey = remoteMessage.getCollapseKey();
        // Set before the try because valueOf throws on both a null and an unmatched name, and
        // either failure must leave this default.
        messageData.channelId = Channel.NOTIFICATION_CHANNEL_OTHER;
        try {
            messageData.channelId = Channel.valueOf(remoteMessage.getData().get(KEY_CHANNEL_ID));
        } catch (Exception e) {
            YZLog.e(TAG, "Unknown data." + KEY_CHANNEL_ID + " value, using default: " + e.getMessage());
        }

        // Verify TAG ID
        if (remoteMessage.getData().containsKey("test")) { // Test notification, shown for the first tag
            // Test messages skip tag-id parsing, the collapse key check, the broadcast and the SOS
            // steps. They are shown at once against the first tag in the list, with tagId and
            // notificationId left at 0.
            messageData.pendingClass = MainActivity.class;
            showPushMessageNotification(messageData, TagList.getInstance().get(0));
            return;
        } else {
            try {
                // A missing tag_id also makes parseLong throw NumberFormatException, so such
                // messages are dropped here.
                messageData.tagId = Long.parseLong(tagIdStr);
            } catch (NumberFormatException e) {
                YZLog.e(TAG, "Could not parse TAG id: " + e.getMessage());
                return;
            }
        }

        // Parse collapse_key, expected format "<uuid>_<number>_<anything>"
        if (collapseKey != null && collapseKey.matches(COLLAPSE_KEY_FORMAT_REGEX)) {
            messageData.action = Action.ACTION_DEFAULT;
            try {
                // A missing action makes valueOf throw, and the broad catch keeps ACTION_DEFAULT,
                // so missing and unknown values end the same way.
                messageData.action = Action.valueOf(remoteMessage.getData().get(KEY_ACTION));
            } catch (Exception e) {
                YZLog.e(TAG, "Unknown data." + KEY_ACTION + " value, using default: " + e.getMessage());
            }
            messageData.notifyContext = NotifyContext.MAIN;
            try {
                messageData.notifyContext = NotifyContext.valueOf(remoteMessage.getData().get(KEY_NOTIFY_CONTEXT));
            } catch (Exception e) {
                YZLog.d(TAG, "Unknown data." + KEY_NOTIFY_CONTEXT + " value, using default");
            }
            // Only messages whose collapse key matches the pattern reach handleMessage; all others
            // are logged and dropped.
            handleMessage(messageData);
        } else {
            YZLog.w(TAG, "collapse_key '" + collapseKey + "' does not match expected format - ignored");
        }
    }

    private void handleMessage(MessageData messageData) {
        if (messageData.action == null) {
            return;
        }
        YZLog.v(TAG, "handleMessage: " + messageData.toString());

        // Math.random() lies in [0,1), so the product truncates to 0..1999999999 and adding 1
        // gives 1..2000000000, which fits in an int. A fresh id per message keeps notifications
        // from replacing one another.
        messageData.notificationId = (int) (Math.random() * 2000000000) + 1;

        switch (messageData.action) {
            case ACTION_NOTIFY:
                // Each context except USER_LIST and MAIN opens the single-tag screen; USER_LIST
                // opens the tag users list and MAIN opens the main screen.
                switch (messageData.notifyContext) {
                    case TAG_INFO:
                        messageData.pendingClass = SingleTagActivity.class;
                        break;
                    case USER_LIST:
                        messageData.pendingClass = TagUsersActivity.class;
                        break;
                    case MAP:
                        messageData.pendingClass = SingleTagActivity.class;
                        break;
                    case MAIN:
                        messageData.pendingClass = MainActivity.class;
                        break;
                    case SOS:
                        messageData.pendingClass = SingleTagActivity.class;
                        break;
                    case SOS_ACKNOWLEDGE:
                        messageData.pendingClass = SingleTagActivity.class;
                        break;
                    case AREA:
                        messageData.pendingClass = SingleTagActivity.class;
                        break;
                    case SENSOR:
                        messageData.pendingClass = SingleTagActivity.class;
                        break;
                    default:
                        messageData.pendingClass = MainActivity.class;
                        break;
                }
                break;
            case ACTION_SYNC:
            case ACTION_DEFAULT:
            default:
                messageData.pendingClass = MainActivity.class;
                break;
        }

        // A notification is posted only when both title and message are present, but the sync
        // broadcast is sent either way with the same ids.
        if (messageData.title != null && messageData.message != null) {
            fetchTagAndShowPushNotification(messageData);
            sendLocalBroadcast(PUSH_SYNC, messageData.tagId, messageData.notificationId);
        } else {
            sendLocalBroadcast(PUSH_SYNC, messageData.tagId, messageData.notificationId);
        }

        // Handle SOS
        if (messageData.action == Action.ACTION_NOTIFY && messageData.notifyContext == NotifyContext.SOS) {
            showSosAlertIfInForeground(messageData.tagId, messageData.indoorLocation);
        }
        // Handle SOS acknowledged
        if (messageData.action == Action.ACTION_NOTIFY && messageData.notifyContext == NotifyContext.SOS_ACKNOWLEDGE) {
            // Drops any SOS alert that showSosAlertIfInForeground stored for this tag.
            Cylatec application = (Cylatec) getApplicationContext();
            PreferenceHelper.removePendingSosAlertNotification(messageData.tagId, application.getWorkContext());
        }

        YZLog.v(TAG, "Push message handled");
    }

    /**
     * Ensures this app will receive the SYNC message.
     */
    private void sendLocalBroadcast(String action, long tagID, int notificationID) {
        // The extra keys match those put on the notification's tap intents.
        Intent intent = new Intent(action);
        intent.putExtra("com.cylatec.EXTRA_TAG_ID", tagID);
        intent.putExtra("com.cylatec.EXTRA_NOTIFICATION_ID", notificationID);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void fetchTagAndShowPushNotification(MessageData messageData) {
        TagList tagList = TagList.getInstance();

        // Formatting needs the tag's name, so until the first load completes the message is queued
        // instead of shown.
        if (tagList.isInitialLoadCompleted()) {
            showPushMessageNotification(messageData, tagList.findById(messageData.tagId));
        } else {
            // Removing before adding keeps exactly one registration of the listener, however many
            // messages are queued.
            tagList.removeListener(mTagListListener);
            tagList.addListener(mTagListListener);
            mMessagesPendingTagList.add(messageData);
        }
    }

    /**
     * Called from both the completion and error callbacks, so queued messages are shown even when
     * loading fails. A null tag leaves the server text unchanged.
     */
    private void handlePendingMessages() {
        TagList tagList = TagList.getInstance();
        for (MessageData messageData : mMessagesPendingTagList) {
            showPushMessageNotification(messageData, tagList.findById(messageData.tagId));
        }
        mMessagesPendingTagList.clear();

        // The listener is detached once the queue is drained, and the next early message registers
        // it again.
        tagList.removeListener(mTagListListener);
    }

    private TagList.Listener mTagListListener = new TagList.Listener(){

        @Override
        public void onTagListUpdateCompleted() {
            handlePendingMessages();
        }

        @Override
        public void onTagListUpdateError() {
            handlePendingMessages();
        }

        @Override
        public void onTagAccessRevoked(List<Tag> removed) {
            // Nothing to do.
        }

    };

    /**
     * Rewrites tagName, and the message for known event names, in place. With no tag or no event
     * name, the server's title and message are shown as received. The name falls back to the last
     * five IMEI characters and then to the tag id in angle brackets.
     */
    private void formatMessageParameters(final MessageData messageData, Tag tag) {
        if (tag == null) {
            return;
        }
        if (messageData.eventName == null) {
            // Message contents has not been detected so just show what we got.
            return;
        }

        messageData.tagName = TagBindingUtil.formatName(tag, tag.getName(), this);
        if (messageData.tagName == null || messageData.tagName.isEmpty()) {
            final String imei = tag.getImei();
            if (imei != null && !imei.isEmpty()) {
                // For a 15-digit IMEI this is substring(10), the last five digits; Math.max lets
                // an IMEI of, say, three characters be used whole.
                messageData.tagName = imei.substring(Math.max(0, imei.length() - 5)); // Try to use last 5 numbers of IMEI
            } else {
                // Fallback to the tag id
                messageData.tagName = "<" + messageData.tagId + ">";
            }
        }

        // Any event name not listed here keeps the server-supplied message.
        switch (messageData.eventName) {
            case "sos":
                messageData.message = getString(R.string.push_sos, messageData.tagName);
                break;
            case "presleep_mode":
                messageData.message = getString(R.string.push_presleep_mode, messageData.tagName);
                break;
            case "located":
                messageData.message = getString(R.string.push_located, messageData.tagName);
                break;
            case "battery_low":
                messageData.message = getString(R.string.push_battery_low, messageData.tagName);
                break;
            case "woke_up":
                messageData.message = getString(R.string.push_woke_up, messageData.tagName);
                break;
            case "powered_off":
                messageData.message = getString(R.string.push_powered_off, messageData.tagName);
                break;
            case "indoor_sos":
                // Built without a string resource, as the tag name, " @ " and the indoor_location
                // value.
                messageData.message = messageData.tagName + " @ " + messageData.indoorLocation;
                break;
            case "new_user":
                messageData.message = getString(R.string.push_new_user, messageData.tagName);
                break;
            case "area_enter":
            case "area_exit":
                final String imei = tag.getImei();
                // For area events the server text names the tag by its IMEI's last five digits.
                // Those digits are swapped for the display name, so with an IMEI ending in 12345
                // and the name "Rex", "12345 entered" becomes "Rex entered".
                if (imei != null && imei.length() >= 5) {
                    // Replace the last 5 numbers of IMEI with the tag name
                    String imeitag = imei.substring(imei.length() - 5);
                    messageData.message = messageData.message.replace(imeitag, messageData.tagName);
                }
                break;
            case "sos_acknowledge":
                // Format arguments are the acknowledging user from ack_by, then the tag name.
                messageData.message = getString(R.string.push_sos_acknowledge, messageData.sosAcknowledgedBy, messageData.tagName);
                break;
        }
    }

    /**
     * Builds the tap action: a back stack from the manifest parents of pendingClass, each given
     * tag and notification id extras, topped by an intent for pendingClass itself. The top intent
     * always gets the tag id, but the notification id and purchase flag only when
     * addPurchaseAction is true.
     */
    private PendingIntent getPendingIntent(final MessageData messageData, boolean addPurchaseAction) {
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(messageData.pendingClass);
        for (int i = 0; i < taskStackBuilder.getIntentCount(); i++) {
            taskStackBuilder.editIntentAt(i).putExtra("com.cylatec.EXTRA_TAG_ID", messageData.tagId);
            taskStackBuilder.editIntentAt(i).putExtra("com.cylatec.EXTRA_NOTIFICATION_ID", messageData.notificationId);
        }
        Intent intent = new Intent(PushNotificationService.this, messageData.pendingClass);
        intent.putExtra("com.cylatec.EXTRA_TAG_ID", messageData.tagId);
        if (addPurchaseAction) {
            intent.putExtra("com.cylatec.EXTRA_PURCHASE_ACTION", true);
            intent.putExtra("com.cylatec.EXTRA_NOTIFICATION_ID", messageData.notificationId);
        }

        // Area notification, open areas
        if (messageData.notifyContext == NotifyContext.AREA && messageData.areaId != null) {
            intent.putExtra("com.cylatec.geofence_area", messageData.areaId);
        }

        taskStackBuilder.addNextIntent(intent);
        // A random request code in 1..2000000000 keeps each PendingIntent distinct, so the system
        // does not return an earlier one with stale extras; FLAG_ONE_SHOT allows it to be sent
        // once.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent((int) (Math.random() * 2000000000) + 1, PendingIntent.FLAG_ONE_SHOT);
        return pendingIntent;
    }

    private void showPushMessageNotification(final MessageData messageData, Tag tag) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int id = messageData.notificationId;

        PendingIntent pendingIntent = getPendingIntent(messageData, false);

        // Icons
        Bitmap largeIconBitmap;
        int largeIconWidth = getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        int largeIconHeight = getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        try {
            // Scales the tag's saved image and centre-crops it to the system large-icon size. Only
            // a missing file falls back to the bundled icon, which is cropped the same way, and
            // OPTIONS_RECYCLE_INPUT frees the uncropped bitmap.
            largeIconBitmap = ImageUtils.getScaledImageFromFilePath(StaticUtilities.getScaledImagePath(getApplicationContext(), messageData.tagId).getAbsolutePath(), largeIconWidth, largeIconHeight);
            largeIconBitmap = ThumbnailUtils.extractThumbnail(largeIconBitmap, largeIconWidth, largeIconHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (FileNotFoundException e) {
            largeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon_large);
            largeIconBitmap = ThumbnailUtils.extractThumbnail(largeIconBitmap, largeIconWidth, largeIconHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        // Must run before the builder reads the message, since it may rewrite it.
        formatMessageParameters(messageData, tag);
        // The channel id is the enum name, matching the ids registered in
        // createNotificationChannels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, messageData.channelId.toString());
        builder
                .setLargeIcon(largeIconBitmap)
                .setContentTitle(messageData.title)
                .setTicker(messageData.title)
                .setAutoCancel(true)
                .setContentText(messageData.message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(messageData.message))
                .setContentIntent(pendingIntent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_logo);
        }
        // Expiring-subscription messages get an extra button whose intent carries the purchase
        // flag and notification id.
        if ("prepaid_subscription_expiring".equals(messageData.eventName)) {
            builder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_shopping_cart_black_24dp,
                    getString(R.string.push_continue_subscription),
                    getPendingIntent(messageData, true)));
        }

        // Configure the Notification accordingly.
        if (messageData.isSosAlert()) {
            // The builder's sound, lights and vibration apply only below API 26; on newer systems
            // the channel's own settings decide.
            builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/sos"), AudioManager.STREAM_ALARM);
            builder.setLights(ContextCompat.getColor(this, R.color.push_notification_led_color_sos), 200, 400);
            builder.setVibrate(new long[]{600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200, 600, 200});
        } else if (messageData.isSensorAlert()) {
            builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/sensor"), AudioManager.STREAM_ALARM);
            builder.setLights(ContextCompat.getColor(this, R.color.push_notification_led_color_sos), 200, 400);
            builder.setVibrate(new long[]{600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200,
                    600, 200, 600, 200, 600, 200, 600, 200, 600, 200, 600, 200});
        } else {
            builder.setLights(ContextCompat.getColor(this, R.color.push_notification_led_color), 1000, 1000);
        }


        // Defaults are OR-ed into the built notification. SOS and sensor alerts leave them out,
        // since the default sound and vibration would replace the explicit ones set above.
        Notification notification = builder.build();

        // Defaults
        if (!messageData.isSosAlert() && !messageData.isSensorAlert()) {
            // Default vibrate and sound if not an SOS or sensor alert.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        // Auto cancel
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Show
        mNotificationManager.notify(id, notification);
    }

    /**
     * Shows the SOS screen at once only when the app is in the foreground and the splash screen is
     * not visible. Otherwise the alert is stored, and a later SOS_ACKNOWLEDGE message for the same
     * tag removes it.
     */
    private void showSosAlertIfInForeground(final long tagID, final String indoorLocation) {
        Cylatec application = (Cylatec) getApplicationContext();
        boolean isInForeground = application.isAppInForeground();
        boolean splashScreenVisible = SplashScreen.isVisible();
        YZLog.d(TAG, "showSosAlertIfInForeground " + tagID + " foreground=" + isInForeground + " splashVisible=" + splashScreenVisible);
        SosAlertNotification sosAlertNotification = new SosAlertNotification();
        sosAlertNotification.setTagId(tagID);
        sosAlertNotification.setIndoorLocation(indoorLocation);
        if (isInForeground && !splashScreenVisible) {
            // Show the alert
            Intent intent = new Intent(PushNotificationService.this, SosAlertActivatedActivity.class);
            // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.cylatec.EXTRA_SOS_NOTIFICATION", sosAlertNotification);
            startActivity(intent);
        } else {
            // Store the alert to be shown later
            PreferenceHelper.addPendingSosAlertNotification(sosAlertNotification, application.getWorkContext());
        }
    }

}
