/*
 * Stand-in for the Facebook Audience Network banner: once its posted load has run it shows the
 * same placeholder box as a native ad, 50 dp tall.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId) {
        super(context);
    }

    @Override
    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                addView(NativeAdView.placeholder(getContext(), 50));
            }
        });
    }

    @Override
    public void destroy() {
        removeAllViews();
    }
}
