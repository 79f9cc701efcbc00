/*
 * Stand-in for the Facebook Audience Network native ad view: a loaded ad renders as a solid box
 * with the word "Ad", as tall as its Type.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAdView {
    public enum Type {
        HEIGHT_120(120), HEIGHT_400(400);

        private final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View render(Context context, NativeAd ad, Type type) {
        return placeholder(context, type.heightDp);
    }

    static View placeholder(Context context, int heightDp) {
        TextView box = new TextView(context);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.BLACK);
        box.setBackgroundColor(Color.rgb(255, 224, 130));
        int height = Math.round(heightDp * context.getResources().getDisplayMetrics().density);
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return box;
    }
}
