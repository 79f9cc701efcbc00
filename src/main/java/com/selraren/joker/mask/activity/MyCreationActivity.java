/*
 * Shows the images saved under the public face_mask directory in a grid, with a native ad above
 * it. Each onResume checks for read permission, refills AdUtils.savedImagePaths, sorts it in
 * descending order and rebuilds the adapter. Tapping an item opens SaveImageActivity for that
 * path, and Back opens SplashActivity.
 */
package com.selraren.joker.mask.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.selraren.joker.mask.R;
import com.selraren.joker.mask.splash.SplashActivity;

import java.util.Collections;

import unnamed.AdUtils;
import unnamed.CreationListAdapter;

/**
 * Lists images found in external storage under face_mask/ (where Edit_Activity saves) and opens
 * SaveImageActivity for the one tapped.
 */
public class MyCreationActivity extends Activity {

    private GridView creationGrid;
    private CreationListAdapter creationAdapter;
    /**
     * Static, so it outlives this instance. onDestroy destroys whichever ad was created last.
     */
    public static NativeAd nativeAd;
    private ImageView emptyImage;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_creation);

        loadNativeAd(this,(LinearLayout) findViewById(R.id.native_ad_container),AdUtils.CREATION_NATIVE, NativeAdView.Type.HEIGHT_120);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running on every resume makes the grid current again after returning from
        // SaveImageActivity or from the permission dialog.
        loadCreations();
    }

    private void loadCreations() {
        emptyImage = (ImageView) findViewById(R.id.novideoimg);
        creationGrid = (GridView) findViewById(R.id.lstList);

        // With permission, scanCreations refills the shared list before the checks below. When a
        // request is needed instead, the checks below see the list as it was left, and the result
        // arrives later in onRequestPermissionsResult.
        checkPermissionAndLoad();

        // An empty list shows the placeholder image and hides the grid; otherwise the grid is
        // shown.
        if (AdUtils.savedImagePaths.size() <= 0)
        {
            emptyImage.setVisibility(View.VISIBLE);
            creationGrid.setVisibility(View.GONE);
        } else
        {
            emptyImage.setVisibility(View.GONE);
            creationGrid.setVisibility(View.VISIBLE);
        }

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Sorting and then reversing leaves the paths in descending string order; for example, a
        // path ending b.jpg comes before one ending a.jpg.
        Collections.sort(AdUtils.savedImagePaths);
        Collections.reverse(AdUtils.savedImagePaths);
        creationAdapter = new CreationListAdapter(this, AdUtils.savedImagePaths);
        creationGrid.setAdapter(creationAdapter);
        creationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getApplicationContext(),SaveImageActivity.class);
                // The path goes in the "imagePath" extra and in AdUtils.selectedImagePath;
                // SaveImageActivity decodes the file, as its bytes could exceed what an Intent
                // can carry.
                AdUtils.selectedImagePath = AdUtils.savedImagePaths.get(position);
                intent.putExtra("imagePath", AdUtils.selectedImagePath);
                // CLEAR_TOP means an existing SaveImageActivity in the task, and anything above
                // it, is cleared, so it is not stacked twice.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void checkPermissionAndLoad() {
        // Below API 23, permissions are granted at install time, so the scan runs directly.
        if (Build.VERSION.SDK_INT < 23) {
            scanCreations();
        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                scanCreations();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        5);
            }
        }
    }

    /**
     * Clears the shared list before scanning so that repeat scans do not add duplicate paths.
     */
    private void scanCreations() {
        AdUtils.savedImagePaths.clear();
        AdUtils.scanFiles(Environment.getExternalStoragePublicDirectory("face_mask"));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5: {
                // An interrupted request has no results; the next resume asks again.
                if (grantResults.length == 0) {
                    break;
                }
                // A denial triggers another request while the system would still ask the user;
                // after "don't ask again" it would be denied at once, so none is made.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanCreations();
                } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            5);
                }
                break;
            }
        }
    }

    public void loadNativeAd(final Context context , final LinearLayout adContainer , String placementId , final NativeAdView.Type adType){
        // The ad view is rendered and added to the container only when the ad loads; load errors
        // leave the container empty.
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(context, nativeAd, adType);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // Opens SplashActivity instead of calling super, so this activity is not finished by the
        // back button.
        startActivity(new Intent(getApplicationContext(), SplashActivity.class));

    }

    @Override
    protected void onDestroy() {
        // Guards against the case where no ad was ever created.
        if (nativeAd !=null){
            nativeAd.destroy();

        }
        super.onDestroy();
    }
}
