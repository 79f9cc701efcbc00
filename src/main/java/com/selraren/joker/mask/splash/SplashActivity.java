/*
 * Home screen of the app. It loads Facebook native, interstitial and banner ads, asks for storage
 * permissions, and wires three image buttons. The pick button opens a gallery chooser, and its
 * result goes to startCrop. startCrop launches the UCrop screen, which writes into the shared
 * cropOutputUri. The crop result then goes to openEditor, which starts Edit_Activity with the
 * image URI. The creations button opens MyCreationActivity and the rate button opens the store
 * listing. onCreate must run before any crop, because it sets cropOutputUri, and onDestroy
 * releases the static native ad.
 */
package com.selraren.joker.mask.splash;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.yalantis.ucrop.UCrop;
import com.selraren.joker.mask.Edit_Activity;
import com.selraren.joker.mask.R;
import com.selraren.joker.mask.activity.MyCreationActivity;

import java.io.File;

import unnamed.AdUtils;

public class SplashActivity extends Activity implements View.OnClickListener {
    /**
     * Bound in onCreate from the layout; each uses this activity as its click listener, so onClick
     * dispatches by view id.
     */
    private ImageView pickButton, creationButton, rateButton;
    private int cropRequestCode = 907;
    /**
     * Request code passed with the gallery chooser; onActivityResult matches it to route the
     * picked image into startCrop.
     */
    private int pickRequestCode = 1001;
    /**
     * File name inside the cache directory that onCreate turns into cropOutputUri; every crop
     * writes to this same file, replacing the previous result.
     */
    String cropFileName = "SampleCropImage.jpeg";
    /**
     * Static so onDestroy can release whichever ad loadNativeAd created last; each loadNativeAd
     * call replaces it.
     */
    public static NativeAd nativeAd;
    /**
     * Destination of every crop, set in onCreate and read by startCrop; being static, it holds the
     * value from the most recent onCreate.
     */
    public static Uri cropOutputUri;

    /**
     * Opens this app's store page only when AdUtils reports the device online; offline it shows a
     * toast and does nothing else.
     */
    private void rateApp() {
        if (AdUtils.isOnline(this)) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the store screen as a separate document task and keep it out of
            // this activity's back history.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // If no installed app handles the store scheme, the same listing is opened as a
                // web page through ACTION_VIEW instead.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Starts the editor with the cropped image, passing the URI as a string extra named imageUri,
     * so Edit_Activity must parse it back. CLEAR_TOP closes activities above an existing editor in
     * the task and delivers the intent to it.
     */
    public static void openEditor(Context context, Uri resultUri) {
        Intent intent = new Intent(context, Edit_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("imageUri", resultUri.toString());
        context.startActivity(intent);
    }


    /**
     * Reads the output URI that UCrop put in the result intent and opens the editor with it; when
     * there is no URI it only shows a toast.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            if (resultUri != null) {
                openEditor(this, resultUri);
                Log.v("uriString", resultUri.toString());
            }
        } else {
            Toast.makeText(SplashActivity.this, " ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launches the UCrop screen from the picked image into cropOutputUri, saving as PNG at quality
     * 100 with a black toolbar. UCrop reports back to onActivityResult under UCrop.REQUEST_CROP,
     * so cropOutputUri must already be set by onCreate.
     */
    private void startCrop(Uri uri) {
        Uri cachedImageUri = cropOutputUri;
        UCrop cropImageBuilder = UCrop.of(uri, cachedImageUri);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        options.setToolbarColor(Color.BLACK);
        cropImageBuilder.withOptions(options)
                .start(this);
    }

    /**
     * Routes two results: a successful gallery pick goes to startCrop and a successful crop goes
     * to handleCropResult. The RESULT_ERROR check sits outside the request-code branches, so any
     * error result reaches handleCropError. data is read only inside the RESULT_OK branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(125);
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                // The chooser can return OK without a URI; that case shows a toast instead of
                // starting a crop.
                if (null != data.getData()) {
                    startCrop(data.getData());
                } else {
                    Toast.makeText(SplashActivity.this, "Can't Retrive Selected Image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // result of the crop screen
                handleCropResult(data);
            }
        }

        // crop screen reported an error
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }

    }

    /**
     * Back never takes the default finish path: online it goes to MainActivity, offline to
     * Exit_Activity, both with CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        if (AdUtils.isOnline(this)) {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            Intent i = new Intent(SplashActivity.this, Exit_Activity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        }
    }


    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.btnMC:

                // On API 23 and later the creations screen opens unless both CAMERA and
                // READ_EXTERNAL_STORAGE are denied. In that case both are requested with code 112
                // and nothing opens. Below API 23 it opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getBaseContext(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                        if (ContextCompat.checkSelfPermission(getBaseContext(),
                                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(SplashActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA},
                                    112);

                        } else {
                            startActivity(new Intent(SplashActivity.this, MyCreationActivity.class));
                            // The interstitial is shown after startActivity, and only when AdUtils
                            // holds one that has finished loading.
                            if (AdUtils.interstitialAd != null && AdUtils.interstitialAd.isLoaded()) {
                                AdUtils.interstitialAd.show();
                            }
                        }
                    } else {
                        startActivity(new Intent(SplashActivity.this, MyCreationActivity.class));
                        if (AdUtils.interstitialAd != null && AdUtils.interstitialAd.isLoaded()) {
                        AdUtils.interstitialAd.show();
                    }

                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, MyCreationActivity.class));
                    if (AdUtils.interstitialAd != null && AdUtils.interstitialAd.isLoaded()) {
                        AdUtils.interstitialAd.show();
                    }

                }
                break;
            // Opens a chooser for any image type; the picked URI comes back to onActivityResult
            // under pickRequestCode.
            case R.id.btnPV:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), pickRequestCode);
                if (AdUtils.interstitialAd.isLoaded()) {
                    AdUtils.interstitialAd.show();
                }

                break;

            case R.id.btnRate:
                rateApp();

                break;

            default:
                break;
        }
    }


    /**
     * Sets up the screen in one pass. It initialises the Facebook SDK and app event logging, keeps
     * the screen on, and starts the native, interstitial and banner ad loads. It then fixes
     * cropOutputUri, asks for permissions and binds the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The SDK is initialised before AppEventsLogger.activateApp, which logs through it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // The native ad is rendered at the HEIGHT_400 template size into native_ad_container once
        // it has loaded.
        loadNativeAd(this, adContainer, AdUtils.nativeAdId, NativeAdView.Type.HEIGHT_400);

        AdUtils.loadInterstitial(this, AdUtils.interstitialId);
        AdUtils.loadBanner(this, (RelativeLayout) findViewById(R.id.adView_container), AdUtils.bannerId);

        // Crop output goes to the app's cache directory, which needs no storage permission and
        // which the system may clear.
        cropOutputUri = Uri.fromFile(new File(getCacheDir(), cropFileName));

        // hasAllPermissions also requires CAMERA, but the request covers only the two storage
        // permissions, so a missing CAMERA alone still triggers this storage request.
        if (!hasAllPermissions()) {
            requestStoragePermissions();
        }


        pickButton = (ImageView) findViewById(R.id.btnPV);
        creationButton = (ImageView) findViewById(R.id.btnMC);
        rateButton = (ImageView) findViewById(R.id.btnRate);

        pickButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);

    }

    /**
     * Uses request code 1, the only code onRequestPermissionsResult inspects.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Shows the UCrop error's message in a long toast, or a short toast when the result carries no
     * error.
     */
    private void handleCropError(Intent result) {
        Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(SplashActivity.this, " ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the last native ad before the activity goes away; the null check covers the
        // case where no ad was created.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**********************************
     * Function to load a Facebook Audience Network native ad in a
     * given LinearLayout.  The view to represent the ad in your app
     * will inflated in the loader.
     * @param context The context.
     * @param adContainer Where the ad will be shown in your app.
     * @param adType The type of the ad.
     **********************************/
    public void loadNativeAd(final Context context, final LinearLayout adContainer, String id,
                             final NativeAdView.Type adType) {

        // Each call creates a new ad and overwrites the static field, so onDestroy releases only
        // the newest one.
        nativeAd = new NativeAd(context, id);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // On load the ad is rendered into a view and appended to the container; this
                // listener is the only place the ad becomes visible.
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

        // Loading is asynchronous; the listener above receives the outcome.
        nativeAd.loadAd();

    }


    /**
     * True only when read storage, write storage and camera are all granted; any one missing makes
     * it false.
     */
    public boolean hasAllPermissions() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 from requestStoragePermissions is handled; results for code 112 from
        // the creations button take no action here, so the user must tap again after granting.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    boolean readStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }

            }
            break;


        }
    }


}
