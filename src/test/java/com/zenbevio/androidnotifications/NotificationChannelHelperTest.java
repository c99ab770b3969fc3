/*
 * Creates a channel through the NotificationManager that Robolectric provides. It then checks that
 * NotificationChannelHelper.findChannelById copies the id, name, importance, description and
 * vibration flag into a ChannelSettings, and returns null for an id that was never created.
 */
package com.zenbevio.androidnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelHelperTest {

    @Test
    public void findsTheSettingsOfAnExistingChannelAndNullForAnUnknownId() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationChannel channel = new NotificationChannel("rewards", "Rewards", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Daily rewards");
        channel.enableVibration(true);
        // The channel must be registered before the lookup, or findChannelById would find nothing
        // for "rewards".
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);

        ChannelSettings settings = NotificationChannelHelper.findChannelById(context, "rewards");

        assertEquals("rewards", settings.id);
        assertEquals("Rewards", settings.name);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, settings.importance);
        assertEquals("Daily rewards", settings.description);
        assertTrue(settings.vibrate);
        // An unknown id gives null rather than throwing, so callers must check the result.
        assertNull(NotificationChannelHelper.findChannelById(context, "unknown"));
    }
}
