/*
 * Lets the user place stickers on the shared image from AdUtils.currentBitmap, which the launching
 * screen must set before start, along with the extras "title" and "array". The image is first
 * scaled to the screen and shown inside a container, with a StickerView on top. A horizontal list
 * offers the drawable ids from "array", and tapping one adds it as a sticker. Done renders the
 * whole container, image plus stickers, into a new bitmap, stores it back in AdUtils.currentBitmap
 * and returns RESULT_OK. Close finishes without touching the shared bitmap.
 */
package com.selraren.joker.mask.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraren.joker.mask.HorizontalListView;
import com.selraren.joker.mask.R;
import com.xiaopo.flying.sticker.StickerView;

import java.util.Arrays;

import unnamed.AdUtils;
import unnamed.StickerAdapter;
import unnamed.StickerIcon;
import unnamed.DeleteAction;
import unnamed.DrawableSticker;
import unnamed.FlipAction;
import unnamed.Sticker;
import unnamed.ColorableSticker;
import unnamed.ScaleAction;

public class Abs_Activity extends Activity {
    private static final String TAG = "ContentValues";

    private StickerView stickerView;
    private ImageView closeButton;
    private ImageView doneButton;
    private Bitmap bitmap;
    private RelativeLayout container;
    private ImageView imageView;
    private HorizontalListView stickerList;
    /**
     * Drawable resource ids from the "array" extra; the adapter and the item click handler both
     * index this same array by list position, so positions line up.
     */
    int[] stickerIds;
    private TextView titleView;
    private StickerAdapter stickerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.sticker_fragment_layout);


        container = (RelativeLayout) findViewById(R.id.rl_save);
        titleView = (TextView) findViewById(R.id.text);
        imageView = (ImageView) findViewById(R.id.st_image_main);
        closeButton = (ImageView) findViewById(R.id.img_close);
        doneButton = (ImageView) findViewById(R.id.img_done);
        stickerView = (StickerView) findViewById(R.id.st_sticker_view);
        stickerList = (HorizontalListView) findViewById(R.id.st_hl_stickers);

        titleView = (TextView) findViewById(R.id.text);
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        titleView.setText("" + title);


        // Only the local field is replaced by the scaled copy below; the shared bitmap is written
        // again only by the done button.
        bitmap = AdUtils.currentBitmap;

        RelativeLayout adContainer =  findViewById(R.id.adView);
        AdUtils.loadBanner(this, adContainer, AdUtils.stickerBannerId);

        AdUtils.loadInterstitial(this, AdUtils.stickerInterstitialId);
        stickerIds = getIntent().getExtras().getIntArray("array");


        // The screen size in pixels is the available area; one of the two sides is then recomputed
        // from the bitmap's ratio in each branch.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float containerWidth = dm.widthPixels;
        float containerHeight = dm.heightPixels;

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float aspectRatio = bitmapWidth / bitmapHeight;
        float inverseRatio = bitmapHeight / bitmapWidth;


        // Fit to the screen width, unless only the height overflows the screen
        if (bitmapWidth > containerWidth) {
            // E.g. a 2000x1000 bitmap on a 1080x1920 screen: width overflows, so the height
            // becomes 1080*0.5 = 540, giving 1080x540.
            containerHeight = containerWidth * inverseRatio;
        } else if (bitmapHeight > containerHeight) {
            // E.g. 500x3000 on 1080x1920: the width fits but the height overflows, so the width
            // becomes 1920*(500/3000) = 320, giving 320x1920.
            containerWidth = containerHeight * aspectRatio;
        } else {

            // A bitmap that fits both ways is scaled to the screen width, e.g. 500x500 becomes
            // 1080x1080.
            containerHeight = containerWidth * inverseRatio;

        }
        // The int casts drop fractions, e.g. 1080*0.6667 = 720.04 becomes 720, and false skips
        // bilinear filtering.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) containerWidth, (int) containerHeight, false);

        imageView.setImageBitmap(bitmap);
        // The container gets the scaled image's exact size, so the capture taken on done covers
        // just the image and the stickers on it.
        container.getLayoutParams().height=(int)containerHeight;
        container.getLayoutParams().width=(int)containerWidth;


        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                0);
        deleteIcon.setAction(new DeleteAction());

        StickerIcon zoomIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                3);
        zoomIcon.setAction(new ScaleAction());

        StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                1);
        flipIcon.setAction(new FlipAction());


        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));


        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {

                // Only colorable stickers react to a click: the sticker turns red, is passed to
                // replace, and the view is invalidated so the new color is drawn.
                if (sticker instanceof ColorableSticker) {
                    ((ColorableSticker) sticker).setColor(Color.RED);
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });





        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The position i indexes the same stickerIds array the adapter shows, so the
                // tapped item becomes a new DrawableSticker.
                Drawable drawable = ContextCompat.getDrawable(Abs_Activity.this, stickerIds[i]);
                stickerView.addSticker(new DrawableSticker(drawable));
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves AdUtils.currentBitmap as it was on entry and sets no result.
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The view is locked before its pixels are rendered below.
                stickerView.setLocked(true);
                // Render the image with its stickers into the shared bitmap
                container.setDrawingCacheEnabled(true);
                container.buildDrawingCache();
                // The cache is read while it is still enabled; it is disabled only after the
                // bitmap has been made.
                AdUtils.currentBitmap = Bitmap.createBitmap(container.getDrawingCache());
                container.setDrawingCacheEnabled(false);


                // The intent carries no data; the caller gets the edited image from
                // AdUtils.currentBitmap.
                Intent intent = new Intent();

                setResult(RESULT_OK, intent);

                finish();
                // The interstitial is shown only if it has already loaded; otherwise nothing waits
                // for it.
                if (AdUtils.interstitialAd.isLoaded()) {
                    AdUtils.interstitialAd.show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
