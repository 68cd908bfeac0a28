package com.elrivo.social.config;

/**
 * App-wide flags kept in memory. pendingAction names what a screen does once it is shown again
 * (4: open the invite screen of the user home page); -1 means nothing.
 */
public class AppConfig {
    public static int pendingAction = -1;
}
