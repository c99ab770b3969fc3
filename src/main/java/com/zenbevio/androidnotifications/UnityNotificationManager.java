/*
 * Gets the platform NotificationManager from a context by looking up the notification system
 * service and casting the result.
 */
package com.zenbevio.androidnotifications;

import android.app.NotificationManager;
import android.content.Context;

public class UnityNotificationManager {
    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
