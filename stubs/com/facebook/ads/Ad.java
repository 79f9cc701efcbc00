/*
 * Stand-in for the Facebook Audience Network ad types: ads "load" by a post on the main looper and
 * show plain placeholders; no network is used.
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
