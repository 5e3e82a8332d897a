/*
 * Airship receiver that reacts to two kinds of event. Channel creation or update sends a local
 * ACTION_UPDATE_CHANNEL broadcast within the app. Opening a notification stores its action payload
 * in PushDelegate. The other callbacks are overridden with empty bodies.
 */
package com.nj888.rl.Services.PushUA;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;

public class PushReceiver extends AirshipReceiver
{
    public static final String ACTION_UPDATE_CHANNEL = "ACTION_UPDATE_CHANNEL";

    @Override
    protected void onChannelCreated(@NonNull Context context, @NonNull String channelId)
    {
        // The intent carries no extras, so the new id has to be fetched from Airship, for example
        // through PushDelegate.GetChannelId.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_UPDATE_CHANNEL));
    }

    @Override
    protected void onChannelUpdated(@NonNull Context context, @NonNull String channelId)
    {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_UPDATE_CHANNEL));
    }

    @Override
    protected void onChannelRegistrationFailed(@NonNull Context context)
    {
    }

    @Override
    protected void onPushReceived(@NonNull Context context, @NonNull PushMessage message, boolean notificationPosted)
    {
    }

    @Override
    protected void onNotificationPosted(@NonNull Context context, @NonNull NotificationInfo notificationInfo)
    {
    }

    @Override
    protected boolean onNotificationOpened(@NonNull Context context, @NonNull NotificationInfo notificationInfo)
    {
        SavePushParams(context,notificationInfo);
        // Returning false tells Airship that this receiver launched no activity of its own.
        return false;
    }
    private void SavePushParams(@NonNull Context context, @NonNull NotificationInfo notificationInfo)
    {
        PushMessage msg = notificationInfo.getMessage();
        PushDelegate.getInstance().OnUpdatePushData(msg);
    }
    @Override
    protected void onNotificationDismissed(@NonNull Context context, @NonNull NotificationInfo notificationInfo)
    {
    }
}
