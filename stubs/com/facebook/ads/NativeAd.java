/*
 * Stand-in for the Facebook Audience Network native ad: loadAd() reports a load on the main
 * looper; NativeAdView renders it as a placeholder.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    private AdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
