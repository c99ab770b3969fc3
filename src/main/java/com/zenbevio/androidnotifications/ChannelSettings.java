/*
 * Plain mutable holder for a notification channel's settings, filled from a NotificationChannel
 * one field at a time.
 */
package com.zenbevio.androidnotifications;

public class ChannelSettings {
    public String id;
    public String name;
    public int importance;
    public String description;
    public boolean showLights;
    public boolean vibrate;
    public boolean bypassDnd;
    public boolean showBadge;
    public long[] vibrationPattern;
    public int lockscreenVisibility;
}
