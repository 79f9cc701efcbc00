/*
 * Stand-in for the Facebook SDK's analytics logger: the app-open event is only counted, nothing is
 * sent anywhere.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private static int activations;

    public static void activateApp(Context context) {
        activations++;
    }
}
