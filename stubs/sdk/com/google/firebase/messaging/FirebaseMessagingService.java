package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseMessagingService. The callbacks do nothing by themselves.
 */
public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    protected Intent getStartCommandIntent(Intent intent) {
        return intent;
    }

    /**
     * This does nothing here, so no callback is reached, while Firebase routes the intent to
     * onMessageReceived, onNewToken and the other callbacks.
     */
    public void handleIntent(Intent intent) {
    }

    public void onNewToken(String token) {
    }
}
