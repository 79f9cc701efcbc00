/*
 * Hosts a warp editor built on the shared AdUtils.currentBitmap. onCreate scales that bitmap to
 * fit the screen width and the display height less 120 dp. It sizes the container to the scaled
 * bitmap and hands the bitmap to WarpView. Three tabs switch the WarpView mode, with selectTab
 * highlighting the chosen one. The done button stores the WarpView's rendered drawing cache in
 * AdUtils.currentBitmap and finishes with result -1. AdUtils.currentBitmap and a "title" extra
 * must be set before launch.
 */
package com.selraren.joker.mask.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraren.joker.mask.R;
import com.selraren.joker.mask.WarpView;

import unnamed.DisplayUtils;
import unnamed.AdUtils;

public class Slim_Activity extends Activity implements View.OnClickListener {
    /**
     * Tab views in the order pull, move, erase. onCreate fills them before it first calls
     * selectTab, and selectTab reads every slot.
     */
    private View[] modeViews;
    /**
     * Set in onCreate from the display metrics, the width here and the height less 120 dp below.
     * Being static, they hold the values from the most recent onCreate.
     */
    public static int screenWidth;
    public static int canvasHeight;
    private ImageView insideImage;
    private ImageView outsideImage;
    private Bitmap sourceBitmap;
    private TextView titleView;
    private RelativeLayout container;
    /**
     * Mirrors the last value passed to WarpView.setMode: 0 for pull, 2 for move (the default,
     * matching onCreate) and 3 for erase.
     */
    int mode;
    private WarpView warpView;

    public Slim_Activity() {
        this.modeViews = new View[3];
        this.mode = 2;
    }

    /**
     * Highlights the tab whose view id equals id and makes the others transparent; modeViews
     * must already be filled.
     */
    public void selectTab(int id) {
        for (int index = 0; index < this.modeViews.length; index++) {
            if (this.modeViews[index].getId() == id) {
                this.modeViews[index].setBackgroundColor(getResources().getColor(R.color.select));
            } else {
                this.modeViews[index].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
            	finish();
                return;
            case R.id.img_done:
                 // The drawing cache is enabled so getDrawingCache can render the view, and the
                 // bitmap is taken before caching is turned off again.
                 this.warpView.setDrawingCacheEnabled(true);
                 AdUtils.currentBitmap = Bitmap.createBitmap(this.warpView.getDrawingCache());
                 this.warpView.setDrawingCacheEnabled(false);
                 // -1 is Activity.RESULT_OK. The interstitial requested in onCreate is shown only
                 // if it has finished loading.
                 setResult(-1, new Intent());
                 finish();
                 if (AdUtils.interstitialAd.isLoaded()) {
                     AdUtils.interstitialAd.show();
                 }
                return;
            case R.id.lay_erase:
                this.mode = 3;
                selectTab(R.id.lay_erase);
                this.warpView.setMode(3);
                return;
            case R.id.lay_move:
                this.mode = 2;
                selectTab(R.id.lay_move);
                this.warpView.setMode(2);
                return;
            case R.id.lay_pull:
                selectTab(R.id.lay_pull);
                this.mode = 0;
                this.warpView.setMode(0);
                return;
            // R.id.text, which onCreate also registers, lands here along with any other id and
            // does nothing.
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.slim_fragment_layout);
        RelativeLayout mAdViewLayout = (RelativeLayout) findViewById(R.id.adView_container);
        AdUtils.loadBanner(this, mAdViewLayout, AdUtils.slimBannerId);
        AdUtils.loadInterstitial(this, AdUtils.slimInterstitialId);
        this.container = (RelativeLayout) findViewById(R.id.lay_reltv);
        this.warpView = (WarpView) findViewById(R.id.signature_canvas);
        this.sourceBitmap = AdUtils.currentBitmap;
        this.titleView = (TextView) findViewById(R.id.text);
        // A missing extras bundle makes getExtras() return null, which throws here.
        this.titleView.setText(getIntent().getExtras().getString("title"));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float targetWidth = (float) metrics.widthPixels;
        // Example: a 1080 x 1920 display where 120 dp equals 360 px gives targetWidth 1080 and
        // maxHeight 1560.
        float maxHeight = (float) (metrics.heightPixels - DisplayUtils.dpToPx(this, 120));
        float targetHeight = maxHeight;
        // Traced against 1080 x 1560: a 2000 x 1000 bitmap is too wide and becomes 1080 x 540. A
        // 500 x 3000 one is too tall and becomes 260 x 1560. A 400 x 300 one fits and is scaled up
        // to 1080 x 810.
        int bWidth = sourceBitmap.getWidth();
        int bHeight = sourceBitmap.getHeight();
        float widthRatio = ((float) bWidth) / ((float) bHeight);
        float heightRatio = ((float) bHeight) / ((float) bWidth);
        // fit the bitmap to the canvas while keeping its aspect ratio
        if (bWidth > targetWidth) {
            targetHeight = targetWidth * heightRatio;
        } else if (bHeight > targetHeight) {
            targetWidth = targetHeight * widthRatio;
        } else {
            targetHeight = targetWidth * heightRatio;
        }
        // The width branch can still exceed maxHeight. For example, 2000 x 4000 first gives 1080 x
        // 2160, which is clamped here to 780 x 1560.
        if (targetHeight > maxHeight) {
            targetHeight = maxHeight;
            targetWidth = targetHeight * widthRatio;
        }
        // The float-to-int casts drop any fraction, and the container is then sized to exactly
        // these pixel dimensions.
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) targetWidth, (int) targetHeight, false);
        int str = sourceBitmap.getWidth();
        this.container.getLayoutParams().height = sourceBitmap.getHeight();
        this.container.getLayoutParams().width = str;
        this.insideImage = (ImageView) findViewById(R.id.img_inside);
        this.outsideImage = (ImageView) findViewById(R.id.img_outside);
        // Starts in move mode, matching the default of mode and the tab selected below.
        this.warpView.setMode(2);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        canvasHeight = displayMetrics.heightPixels - DisplayUtils.dpToPx(this, 120);
        this.modeViews[0] = findViewById(R.id.lay_pull);
        this.modeViews[1] = findViewById(R.id.lay_move);
        this.modeViews[2] = findViewById(R.id.lay_erase);
        selectTab(R.id.lay_move);
        // WarpView receives the scaled bitmap rather than AdUtils.currentBitmap itself.
        warpView.setWarpBitmap(sourceBitmap);
        ((RelativeLayout)findViewById(R.id.lay_pull)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.lay_erase)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.lay_move)).setOnClickListener(this);
        ((TextView)findViewById(R.id.text)).setOnClickListener(this);
        findViewById(R.id.img_done).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
