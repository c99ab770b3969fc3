/*
 * Reads the app's existing notification channels back from the system notification manager as
 * ChannelSettings objects. findChannelById scans the registered channels and hands the first match
 * to toChannelSettings, which copies each setting into a new holder. NotificationChannel only
 * exists from Android API level 26, so callers must not reach this helper on older devices.
 */
package com.zenbevio.androidnotifications;

import android.app.NotificationChannel;
import android.content.Context;

public class NotificationChannelHelper extends UnityNotificationManager {
    protected static ChannelSettings findChannelById(Context context, String id) {
        // Linear scan that returns on the first id match; a null or unknown id matches nothing, so
        // the method returns null.
        for (NotificationChannel channel : UnityNotificationManager.getNotificationManager(context).getNotificationChannels()) {
            if (channel.getId().equals(id))
                return toChannelSettings(channel);
        }
        return null;
    }

    protected static ChannelSettings toChannelSettings(NotificationChannel channel) {
        ChannelSettings settings = new ChannelSettings();
        settings.id = channel.getId();
        // getName returns a CharSequence, so it is flattened to a String for the holder.
        settings.name = channel.getName().toString();
        settings.importance = channel.getImportance();
        settings.description = channel.getDescription();
        settings.showLights = channel.shouldShowLights();
        settings.vibrate = channel.shouldVibrate();
        settings.bypassDnd = channel.canBypassDnd();
        settings.showBadge = channel.canShowBadge();
        settings.vibrationPattern = channel.getVibrationPattern();
        settings.lockscreenVisibility = channel.getLockscreenVisibility();

        return settings;
    }
}
