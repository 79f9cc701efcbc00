/*
 * Stand-in for the Facebook SDK's entry point (the ads and analytics service's client, which is
 * not served here and would call servers that cannot be reached). It only records that it was
 * initialised.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
