// Stand-in for the Airship push SDK: dispatches push broadcasts.
package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.urbanairship.push.PushMessage;

public abstract class AirshipReceiver extends BroadcastReceiver {
    public static final String ACTION_CHANNEL_CREATED = "com.urbanairship.push.CHANNEL_CREATED";
    public static final String ACTION_CHANNEL_UPDATED = "com.urbanairship.push.CHANNEL_UPDATED";
    public static final String ACTION_REGISTRATION_FAILED = "com.urbanairship.push.REGISTRATION_FAILED";
    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
    public static final String ACTION_NOTIFICATION_POSTED = "com.urbanairship.push.NOTIFICATION_POSTED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_DISMISSED = "com.urbanairship.push.NOTIFICATION_DISMISSED";
    public static final String EXTRA_CHANNEL_ID = "com.urbanairship.push.EXTRA_CHANNEL_ID";
    public static final String EXTRA_PUSH_BUNDLE = "com.urbanairship.push.EXTRA_PUSH_BUNDLE";
    public static final String EXTRA_NOTIFICATION_POSTED = "com.urbanairship.push.EXTRA_NOTIFICATION_POSTED";

    /**
     * This stub's NotificationInfo holds only the message, while Airship's also carries the
     * notification id and tag.
     */
    public static class NotificationInfo {
        private final PushMessage message;

        NotificationInfo(PushMessage message) {
            this.message = message;
        }

        public PushMessage getMessage() {
            return message;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
        Bundle push = intent.getBundleExtra(EXTRA_PUSH_BUNDLE);
        PushMessage message = new PushMessage(push == null ? new Bundle() : push);
        NotificationInfo info = new NotificationInfo(message);
        switch (String.valueOf(intent.getAction())) {
            case ACTION_CHANNEL_CREATED:
                onChannelCreated(context, channelId);
                break;
            case ACTION_CHANNEL_UPDATED:
                onChannelUpdated(context, channelId);
                break;
            case ACTION_REGISTRATION_FAILED:
                onChannelRegistrationFailed(context);
                break;
            case ACTION_PUSH_RECEIVED:
                onPushReceived(context, message, intent.getBooleanExtra(EXTRA_NOTIFICATION_POSTED, false));
                break;
            case ACTION_NOTIFICATION_POSTED:
                onNotificationPosted(context, info);
                break;
            case ACTION_NOTIFICATION_OPENED:
                // This stub ignores the returned boolean and launches nothing, whereas Airship
                // launches the app's launcher activity when the receiver returns false.
                onNotificationOpened(context, info);
                break;
            case ACTION_NOTIFICATION_DISMISSED:
                onNotificationDismissed(context, info);
                break;
            default:
                break;
        }
    }

    protected void onChannelCreated(Context context, String channelId) {
    }

    protected void onChannelUpdated(Context context, String channelId) {
    }

    protected void onChannelRegistrationFailed(Context context) {
    }

    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
    }

    protected void onNotificationPosted(Context context, NotificationInfo notificationInfo) {
    }

    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        return false;
    }

    protected void onNotificationDismissed(Context context, NotificationInfo notificationInfo) {
    }
}
