/*
 * Lets the user preview one shared bitmap under GPU filters and hands the result back through
 * AdUtils.currentBitmap. onCreate reads the bitmap and the title, puts the bitmap into a
 * GPUImageView, shows a progress dialog and schedules generateThumbnails on the main thread. That
 * method renders a 200x200 bordered copy of the bitmap under each of 25 filter types and sets it
 * as the background of the matching button. A button click passes a new filter to setFilter, which
 * swaps the preview filter and shows the seek bar only when a FilterAdjuster can tune it. The seek
 * bar feeds that adjuster, and the done icon captures the preview into the shared field before
 * finishing. onDestroy cancels a thumbnail run that is still waiting and closes the dialog.
 */
package com.selraren.joker.mask.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selraren.joker.mask.GPUImageFilterTools;
import com.selraren.joker.mask.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.AdUtils;
import unnamed.ImageFilter;

public class Filter_Activity extends Activity {
    /**
     * On-screen preview. It renders sourceBitmap through currentFilter, and its capture() is what
     * the done icon stores back into AdUtils.currentBitmap.
     */
    GPUImageView gpuImageView;
    /**
     * The same object as AdUtils.currentBitmap when onCreate ran, because only the reference is
     * copied. It must be non-null before onCreate reaches setRatio, and every thumbnail is scaled
     * from it.
     */
    Bitmap sourceBitmap;
    /**
     * Scratch slot for thumbnail work. It is reassigned at each step of every block, and after
     * generateThumbnails returns it holds the last bordered thumbnail.
     */
    Bitmap filteredBitmap;
    /**
     * Offscreen renderer used only for thumbnails. It is separate from gpuImageView, so building
     * thumbnails never changes the preview's filter.
     */
    GPUImage gpuImage;
    /**
     * Shown only while the current filter has an adjustable value. Its progress goes to
     * filterAdjuster.adjust.
     */
    SeekBar seekBar;
    Button sepiaButton;
    Button toonButton;
    Button lookupAmatorkaButton;
    Button pixelationButton;
    Button grayscaleButton;
    Button gammaButton;
    Button posterizeButton;
    Button embossButton;
    Button hueButton;
    Button highlightShadowButton;
    Button exposureButton;
    Button rgbButton;
    Button swirlButton;
    Button falseColorButton;
    Button whiteBalanceButton;
    Button vignetteButton;
    Button monochromeButton;
    Button gaussianBlurButton;
    Button bulgeDistortionButton;
    Button kuwaharaButton;
    Button rgbDilationButton;
    Button dilationButton;
    Button toneCurveButton;
    Button colorBalanceButton;
    Button levelsFilterMinButton;
    private ImageView closeImage;
    private ImageView doneImage;
    /**
     * Shown in onCreate before the thumbnails are scheduled. It is dismissed after they are built,
     * and again in onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in scheduleThumbnailLoad. onDestroy calls it without a null check, so
     * scheduleThumbnailLoad has to run in onCreate first.
     */
    private Handler handler;

    LinearLayout footer;
    RelativeLayout relLayout;
    ImageView imageView;
    private TextView titleText;

    /**
     * Filter currently set on gpuImageView. It is null until the first filter button is clicked,
     * and setFilter compares its class with each new filter.
     */
    private ImageFilter currentFilter;
    /**
     * Rebuilt each time setFilter actually switches filters. The seek listener checks it for null
     * because it stays null until the first switch.
     */
    private GPUImageFilterTools.FilterAdjuster filterAdjuster;

    /**
     * Returns a new bitmap larger than the input by borderWidth on every side. The input is drawn
     * unchanged in the middle and the frame is filled with borderColor.
     */
    private Bitmap withBorder(Bitmap bitmap, int borderWidth, int borderColor) {
        // Width and height each grow by twice the border. A 200x200 thumbnail with border 3
        // becomes 206x206, and the config is copied from the input.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth() + borderWidth + borderWidth, bitmap.getHeight() + borderWidth + borderWidth, bitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);

        // Fills the whole canvas first; the bitmap drawn next covers everything except a ring
        // borderWidth pixels wide. With border 3, the bitmap spans pixels 3 to 202 of a 206-pixel
        // side, which leaves pixels 0 to 2 and 203 to 205 in the fill color.
        canvas.drawColor(borderColor);
        // A null Paint draws the pixels with default settings at offset (borderWidth,
        // borderWidth).
        canvas.drawBitmap(bitmap, borderWidth, borderWidth, null);

        return newBitmap;
    }

    /**
     * Changes the preview only on the first call, or when the new filter has a different runtime
     * class. Clicking the active filter's button again keeps the existing filter and its adjusted
     * values, and the newly created instance is dropped. If two filter types yield the same class,
     * the second click is ignored.
     */
    private void setFilter(ImageFilter filter) {
        // only switch when no filter is set yet or the new filter is of another class
        if (currentFilter == null ||
                filter != null && !currentFilter.getClass().equals(filter.getClass())) {
            currentFilter = filter;
            // The view is given the filter here, but the list of listeners calls requestRender
            // after setFilter so the new filter is drawn.
            gpuImageView.setFilter(currentFilter);
            // A fresh adjuster is bound to the new filter, so slider moves after this point act on
            // it and not on the previous one.
            filterAdjuster = new GPUImageFilterTools.FilterAdjuster(currentFilter);
            // INVISIBLE hides the bar but keeps its layout space, so the views around it do not
            // shift when filters change.
            seekBar.setVisibility(filterAdjuster.canAdjust() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Posts the thumbnail build instead of running it inside onCreate. onCreate returns first, so
     * the progress dialog shown just before this call gets a chance to appear before the work
     * blocks the thread.
     */
    void scheduleThumbnailLoad() {
        // A Handler made with no arguments posts to the looper of the creating thread, so the
        // thumbnail work and the dismiss run on the UI thread. onDestroy drops the run if it is
        // still waiting.
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs the 25 offscreen renders on the main thread. The UI does not respond until
                // this returns, and that is why the dialog stays up around it.
                generateThumbnails();
                // Dismissed only after all thumbnails are set. If generateThumbnails throws, this
                // line is never reached.
                progressDialog.dismiss();

            }

        }, 1000);

    }

    /**
     * Builds one preview per filter button. Every block follows the same steps: scale the source
     * to 200x200, set one filter type on the shared gpuImage, render offscreen, add a 3-pixel
     * white frame, and set the result as that button's background. The 25 blocks match the 25
     * buttons, with the sepia block first and the levels block last.
     */
    public void generateThumbnails() {


        // Scaling goes to a fixed 200x200 and ignores the aspect ratio. A 1000x500 source is
        // squeezed to half its width and shrunk to a fifth of its height, and passing false skips
        // bilinear filtering during the scale.
        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        // One GPUImage instance is created per call and reused by every block below. Only its
        // filter changes between renders.
        gpuImage = new GPUImage(getApplicationContext());
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.SEPIA));
        // Returns a new bitmap with the current filter applied and leaves the scaled input
        // unchanged. The reference in filteredBitmap is then replaced by the result.
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        // 0xFFFFFFFF is opaque white in ARGB. The thumbnail grows from 200x200 to 206x206.
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);

        // setBackground exists only from API level 16 on. Older devices take the
        // setBackgroundDrawable path, which has the same effect. Every block repeats this check.
        if(Build.VERSION.SDK_INT <16) {
            // BitmapDrawable is built with the app Resources so the bitmap is scaled for the
            // screen density.
            sepiaButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            sepiaButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        // Each block rescales from sourceBitmap instead of reusing filteredBitmap. By this point
        // that field holds the sepia-filtered 206x206 bordered image, and reusing it would stack
        // filters and borders.
        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);

        // Replacing the filter on the shared gpuImage is enough; the previous block's filter no
        // longer affects later renders.
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.HUE));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            hueButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            hueButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }

        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.PIXELATION));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            pixelationButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            pixelationButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }

        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.GRAYSCALE));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            grayscaleButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            grayscaleButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }

        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.GAMMA));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            gammaButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            gammaButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.POSTERIZE));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            posterizeButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            posterizeButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.EMBOSS));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            embossButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            embossButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.HIGHLIGHT_SHADOW));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            highlightShadowButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            highlightShadowButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.RGB));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            rgbButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            rgbButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.MONOCHROME));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            monochromeButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            monochromeButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }

        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.WHITE_BALANCE));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            whiteBalanceButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            whiteBalanceButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }

        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        // The vignette thumbnail uses the filter's default settings from createFilterForType. The
        // seek max of 70 that its click sets plays no part here.
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.VIGNETTE));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            vignetteButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            vignetteButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }

        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.TONE_CURVE));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            toneCurveButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            toneCurveButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        // Rendered like the other blocks. Any lookup data the filter needs is supplied inside
        // createFilterForType from the Activity it is given.
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.LOOKUP_AMATORKA));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            lookupAmatorkaButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            lookupAmatorkaButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.GAUSSIAN_BLUR));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            gaussianBlurButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            gaussianBlurButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }

        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.DILATION));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            dilationButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            dilationButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.KUWAHARA));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            kuwaharaButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            kuwaharaButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.RGB_DILATION));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            rgbDilationButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            rgbDilationButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }

        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.TOON));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            toonButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            toonButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.BULGE_DISTORTION));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            bulgeDistortionButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            bulgeDistortionButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.EXPOSURE));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            exposureButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            exposureButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.SWIRL));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            swirlButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            swirlButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.FALSE_COLOR));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            falseColorButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            falseColorButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }

        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.COLOR_BALANCE));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            colorBalanceButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            colorBalanceButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


        // Last block. After it, filteredBitmap keeps the levels thumbnail, while each button keeps
        // its own drawable.
        filteredBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
                Filter_Activity.this, GPUImageFilterTools.FilterType.LEVELS_FILTER_MIN));
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
        filteredBitmap = withBorder(filteredBitmap, 3, 0xFFFFFFFF);
        if(Build.VERSION.SDK_INT <16) {
            levelsFilterMinButton.setBackgroundDrawable(new BitmapDrawable(getResources(), filteredBitmap));
        } else
        {
            levelsFilterMinButton.setBackground(new BitmapDrawable(getResources(), filteredBitmap));
        }


    }

    /**
     * Wires the screen in a fixed order. The views are looked up, the title and the shared bitmap
     * are read, the preview is set up, the dialog is shown and thumbnails are scheduled, and then
     * the listeners are attached. The listeners are in place before the posted run can fire,
     * because that run happens only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_fragment_layout);

        // The ad container view and a unit id held by AdUtils are handed to loadBanner.
        RelativeLayout rr = ((RelativeLayout) findViewById(R.id.adView));
        AdUtils.loadBanner(this, rr, AdUtils.bannerAdUnit);

        // Starts loading the interstitial that the done icon shows if it has loaded by then.
        AdUtils.loadInterstitial(this,AdUtils.interstitialAdUnit);
        relLayout = (RelativeLayout) findViewById(R.id.rel);
        footer = (LinearLayout) findViewById(R.id.footer);
        footer.setVisibility(View.INVISIBLE);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        seekBar = (SeekBar) findViewById(R.id.seek);
        imageView = (ImageView) findViewById(R.id.image1);

        titleText = ((TextView) findViewById(R.id.text));

        // Buttons e1 to e25 are assigned in the same order that generateThumbnails fills them,
        // from sepia as e1 through levels as e25.
        sepiaButton = (Button) findViewById(R.id.e1);
        hueButton = (Button) findViewById(R.id.e2);
        pixelationButton = (Button) findViewById(R.id.e3);
        grayscaleButton = (Button) findViewById(R.id.e4);
        gammaButton = (Button) findViewById(R.id.e5);
        posterizeButton = (Button) findViewById(R.id.e6);
        embossButton = (Button) findViewById(R.id.e7);
        highlightShadowButton = (Button) findViewById(R.id.e8);
        rgbButton = (Button) findViewById(R.id.e9);
        monochromeButton = (Button) findViewById(R.id.e10);
        whiteBalanceButton = (Button) findViewById(R.id.e11);
        vignetteButton = (Button) findViewById(R.id.e12);
        toneCurveButton = (Button) findViewById(R.id.e13);
        lookupAmatorkaButton = (Button) findViewById(R.id.e14);
        gaussianBlurButton = (Button) findViewById(R.id.e15);
        dilationButton = (Button) findViewById(R.id.e16);
        kuwaharaButton = (Button) findViewById(R.id.e17);
        rgbDilationButton = (Button) findViewById(R.id.e18);
        toonButton = (Button) findViewById(R.id.e19);
        bulgeDistortionButton = (Button) findViewById(R.id.e20);
        exposureButton = (Button) findViewById(R.id.e21);
        swirlButton = (Button) findViewById(R.id.e22);
        falseColorButton = (Button) findViewById(R.id.e23);
        colorBalanceButton = (Button) findViewById(R.id.e24);
        levelsFilterMinButton = (Button) findViewById(R.id.e25);


        // Requires the launching Intent to carry extras. The "title" string is shown as given.
        String dddd= getIntent().getExtras().getString("title");
        titleText.setText(dddd);

        closeImage = (ImageView) findViewById(R.id.img_close);
        doneImage = (ImageView) findViewById(R.id.img_done);
        footer.setVisibility(View.VISIBLE);

        // Takes the bitmap that an earlier screen placed in the shared AdUtils field. It is not
        // copied, so the preview and the thumbnails read that same object.
        sourceBitmap =AdUtils.currentBitmap;

        {
            // The cast to float happens before the division, so a 1200x800 image gives a ratio of
            // 1.5 and not the integer result 1.
            gpuImageView.setRatio((float) sourceBitmap.getWidth() / sourceBitmap.getHeight());

            // The preview starts with no filter of this class set, because currentFilter is still
            // null.
            gpuImageView.setImage(sourceBitmap);
            imageView.setImageBitmap(sourceBitmap);
            imageView.setVisibility(View.INVISIBLE);

        }

        // Built with this Activity as its context, so it belongs to this window. It is shown
        // before the thumbnail work is scheduled.
        progressDialog = new ProgressDialog(Filter_Activity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();


        // Must come after the dialog is shown and sourceBitmap is set, because the posted run
        // dismisses the dialog and scales the bitmap.
        scheduleThumbnailLoad();


        titleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller receives the default result
                // and AdUtils.currentBitmap stays unchanged.
                finish();
            }
        });
        // Saves the filtered preview and closes the screen. The result Intent carries no extras,
        // so the image reaches the caller only through AdUtils.currentBitmap.
        doneImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // capture() returns the rendered image of the view with the current filter. If
                    // it is interrupted, the assignment does not happen and the shared field keeps
                    // its previous bitmap.
                    AdUtils.currentBitmap = gpuImageView.capture();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                Intent intent = new Intent();

                // RESULT_OK goes back to the caller with an empty Intent.
                setResult(Activity.RESULT_OK, intent);


                finish();
                // The interstitial is shown only if it has already loaded. Otherwise nothing is
                // shown and the screen simply finishes.
                if(AdUtils.interstitialAd.isLoaded())
                {
                    AdUtils.interstitialAd.show();
                }
            }
        });


        // Every filter button follows this pattern. It creates a new filter of its type, passes it
        // to setFilter, and asks the preview to render again.
        sepiaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.SEPIA));
                // Redraws even when setFilter kept the current filter, so a repeated click just
                // repaints the same image.
                gpuImageView.requestRender();

            }
        });

        hueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.HUE));

                gpuImageView.requestRender();
            }
        });

        pixelationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.PIXELATION));
                gpuImageView.requestRender();
            }
        });

        grayscaleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.GRAYSCALE));
                gpuImageView.requestRender();
            }
        });

        gammaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.GAMMA));
                gpuImageView.requestRender();
            }
        });

        posterizeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.POSTERIZE));
                gpuImageView.requestRender();
            }
        });

        embossButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.EMBOSS));
                gpuImageView.requestRender();
            }
        });


        highlightShadowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.HIGHLIGHT_SHADOW));
                gpuImageView.requestRender();
            }
        });

        rgbButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.RGB));
                gpuImageView.requestRender();
            }
        });

        monochromeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.MONOCHROME));
                gpuImageView.requestRender();
            }
        });

        whiteBalanceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.WHITE_BALANCE));
                gpuImageView.requestRender();
            }
        });


        vignetteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The max is set before the filter switch, so the bar's range is 0 to 70 when it
                // becomes visible. The other buttons do not reset this max, so it stays 70 after
                // switching to another filter.
                seekBar.setMax(70);
                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.VIGNETTE));
                gpuImageView.requestRender();
            }
        });

        toneCurveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.TONE_CURVE));
                gpuImageView.requestRender();
            }
        });

        lookupAmatorkaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.LOOKUP_AMATORKA));
                gpuImageView.requestRender();
            }
        });

        gaussianBlurButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.GAUSSIAN_BLUR));
                gpuImageView.requestRender();
            }
        });

        dilationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.DILATION));
                gpuImageView.requestRender();
            }
        });

        kuwaharaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.KUWAHARA));
                gpuImageView.requestRender();
            }
        });

        rgbDilationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.RGB_DILATION));
                gpuImageView.requestRender();
            }
        });

        toonButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.TOON));
                gpuImageView.requestRender();
            }
        });

        bulgeDistortionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.BULGE_DISTORTION));
                gpuImageView.requestRender();
            }
        });

        exposureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.EXPOSURE));
                gpuImageView.requestRender();
            }
        });

        swirlButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.SWIRL));
                gpuImageView.requestRender();
            }
        });

        falseColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.FALSE_COLOR));
                gpuImageView.requestRender();
            }
        });

        colorBalanceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.COLOR_BALANCE));
                gpuImageView.requestRender();
            }
        });

        levelsFilterMinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setFilter(GPUImageFilterTools.createFilterForType(
                        Filter_Activity.this, GPUImageFilterTools.FilterType.LEVELS_FILTER_MIN));
                gpuImageView.requestRender();
            }
        });


        // Ties the slider to whichever adjuster setFilter built last.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Nothing is adjusted before the first filter switch. fromUser is not checked, so
                // changes to progress made in code are applied as well.
                if (filterAdjuster != null) {
                    // The raw progress value is passed on, so its scale depends on the bar's max.
                    // With the vignette max of 70, the full range is 0 to 70.
                    filterAdjuster.adjust(progress);
                }

                // Redraws after each change so the preview follows the slider as it moves.
                gpuImageView.requestRender();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


    }

    /**
     * Cleans up work tied to this window before the Activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler. If the Activity
        // is destroyed within the 1000 ms delay, the thumbnail run never fires on the destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        // Dismisses the dialog whether or not the thumbnail run already did so. This keeps the
        // dialog from outliving the window that owns it.
        progressDialog.dismiss();
        super.onDestroy();
    }




}
