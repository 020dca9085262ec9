/*
 * Turns Firebase Cloud Messaging callbacks into SDK actions. A message with a notification payload
 * is shown as a system notification, and tapping it opens PrivateSDK's main class. A new token is
 * written to preferences and then registered through PrivateSDK. The remaining overrides only
 * delegate to FirebaseMessagingService.
 */
package com.melsano.sdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melsano.ninjaprivate.R;
import com.melsano.sdk.PrivateSDK;

import unnamed.CharSequenceUtil;
import unnamed.RequestUtils;

public class PSMessagingService extends FirebaseMessagingService {
    public PSMessagingService() {
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
    }

    @Override
    public void onSendError(String msgId, Exception e) {
        super.onSendError(msgId, e);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages without a notification payload are ignored here. The body may be null and is
        // passed to setContentText as it is.
        if (remoteMessage.getNotification() != null) {
            String body = remoteMessage.getNotification().getBody();
            try {
                // CLEAR_TOP brings an existing instance of the main activity forward and closes
                // the activities above it, instead of stacking another copy.
                Intent foreIntent = new Intent(this, PrivateSDK.getMainClass());
                foreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent firstIntent;
                // On API 23 and later the PendingIntent is made immutable. Request code 0 with
                // FLAG_UPDATE_CURRENT means each message reuses one PendingIntent and updates its
                // extras.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    firstIntent = PendingIntent.getActivity(this, 0, foreIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    firstIntent = PendingIntent.getActivity(this, 0, foreIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // The channel id GP102 has to match the channel created below, or the notification
                // is not shown on Android 8 and later.
                CharSequenceUtil dealBuilders = new CharSequenceUtil(this, "GP102");
                dealBuilders.notification.icon = R.drawable.ic_notification;
                dealBuilders.setContentText(body);
                dealBuilders.setAutoCancel(true);

                dealBuilders.contentIntent = firstIntent;
                //vibration
                dealBuilders.notification.defaults = Notification.DEFAULT_ALL;
                dealBuilders.notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                dealBuilders.priority = 4;
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                //chanel
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // Creating a channel that already exists only updates its name, so creating it
                    // for every message does not add new channels.
                    NotificationChannel channel = new NotificationChannel("GP102", "GamePass", android.app.NotificationManager.IMPORTANCE_DEFAULT);
                    manager.createNotificationChannel(channel);
                }
                // The fixed id 0 makes each message replace the previous notification instead of
                // adding another one.
                manager.notify(0, dealBuilders.build());
            } catch (Exception e) {
                // Any failure while building or posting is only printed, and the message is
                // dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public Intent getStartCommandIntent(Intent intent) {
        return super.getStartCommandIntent(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        //save push token
        RequestUtils.putPref(this, "ps_push_token", s);
        // This call comes after the new token is stored under ps_push_token, so the preference
        // already holds the current value when registration runs.
        PrivateSDK.vRegisterPushToken();
    }
}
