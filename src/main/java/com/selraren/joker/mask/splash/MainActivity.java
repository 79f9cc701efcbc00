/*
 * Runs Exit_Activity's Yes/No screen, then requests a native ad for the nativeAdId placement and,
 * once it loads, renders it into native_ad_container; the ad is released when the activity is
 * destroyed.
 */
package com.selraren.joker.mask.splash;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.selraren.joker.mask.R;

import unnamed.AdUtils;

/**
 * Exit confirmation shown by the launch screen's Back when online: the same as Exit_Activity,
 * with a native ad above the question.
 */
public class MainActivity extends Exit_Activity {
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        nativeAd = new NativeAd(this, AdUtils.nativeAdId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Runs only on a successful load; no error callback is overridden, so a failed
                // load leaves the container empty.
                adContainer.addView(NativeAdView.render(MainActivity.this, nativeAd, NativeAdView.Type.HEIGHT_400));
            }
        });
        nativeAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Frees the ad; nativeAd is always set in onCreate, so it is not null here.
        nativeAd.destroy();
        super.onDestroy();
    }
}
