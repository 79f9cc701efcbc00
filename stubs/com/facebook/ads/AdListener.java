/*
 * Stand-in for the Facebook Audience Network ad listener.
 */
package com.facebook.ads;

public interface AdListener {
    default void onError(Ad ad, AdError error) {
    }

    void onAdLoaded(Ad ad);

    default void onAdClicked(Ad ad) {
    }

    default void onLoggingImpression(Ad ad) {
    }
}
