/*
 * Applies contrast, brightness, saturation and sharpen adjustments to the shared
 * AdUtils.currentBitmap through a GPUImageView. Tab buttons pick which seek bar is visible.
 * Adjustments stack by baking: when a drag starts on a bar other than the one last released, the
 * current rendered output is captured and loaded into a new GPUImageView, so the new filter works
 * on the already adjusted pixels. The four Changed flags record which bar was released last.
 * applyFilter installs a filter and its FilterAdjuster, and each onProgressChanged call forwards
 * the bar's progress to that adjuster. Done captures the view into AdUtils.currentBitmap and
 * returns RESULT_OK.
 */
package com.selraren.joker.mask.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selraren.joker.mask.GPUImageFilterTools;
import com.selraren.joker.mask.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.AdUtils;
import unnamed.ImageFilter;

public class Adjust_Activity extends Activity implements View.OnClickListener {

    GPUImageView gpuImageView;
    ImageView imageView;
    RelativeLayout container;
    Bitmap bitmap;

    private ImageView contrastButton;
    private ImageView brightnessButton;
    private ImageView saturationButton;
    private ImageView sharpenButton;
    private ImageView closeButton;
    private ImageView doneButton;
    private TextView titleView;

    SeekBar contrastSeek;
    SeekBar brightnessSeek;
    SeekBar saturationSeek;
    SeekBar sharpenSeek;

    /**
     * A true flag means this bar was not the last one released, so its next drag must bake the
     * current output first. All four start true, so the very first drag on any bar bakes the
     * original image.
     */
    Boolean brightnessChanged = true;
    Boolean contrastChanged = true;
    Boolean saturationChanged = true;
    Boolean sharpenChanged = true;

    /**
     * Holds the capture taken when baking before a brightness drag; the other bars keep their
     * capture in a local variable instead.
     */
    private Bitmap brightnessBitmap;

    private ImageFilter filter;
    /**
     * Adjuster bound to the current filter; it stays null until the first drag starts, so progress
     * changes before then only request a render.
     */
    private GPUImageFilterTools.FilterAdjuster filterTools;
    /**
     * Holds the four tab views; highlightTab matches them by id, so their order here differs from
     * the listener order without effect.
     */
    private View[] tabViews = new View[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbss);


        RelativeLayout adContainer =  findViewById(R.id.adView_container);
        AdUtils.loadBanner(this, adContainer, AdUtils.adjustBannerId);

        AdUtils.loadInterstitial(this, AdUtils.adjustInterstitialId);


        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        container = (RelativeLayout) findViewById(R.id.rel);

        contrastSeek = (SeekBar) findViewById(R.id.coseek);
        brightnessSeek = (SeekBar) findViewById(R.id.brseek);
        saturationSeek = (SeekBar) findViewById(R.id.saseek);
        sharpenSeek = (SeekBar) findViewById(R.id.shseek);

        imageView = (ImageView) findViewById(R.id.image1);

        closeButton = (ImageView) findViewById(R.id.img_close);
        doneButton = (ImageView) findViewById(R.id.img_done);

        contrastButton = (ImageView) findViewById(R.id.contrast);
        brightnessButton = (ImageView) findViewById(R.id.brightness);
        saturationButton = (ImageView) findViewById(R.id.saturation);
        sharpenButton = (ImageView) findViewById(R.id.sharpen);

        titleView = (TextView) findViewById(R.id.text);
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        titleView.setText("" + title);



        tabViews[0] = findViewById(R.id.contrast);
        tabViews[1] = findViewById(R.id.brightness);
        tabViews[2] = findViewById(R.id.sharpen);
        tabViews[3] = findViewById(R.id.saturation);


        contrastButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        saturationButton.setOnClickListener(this);
        sharpenButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);


        // Contrast is the tab marked as selected when the screen opens.
        highlightTab(R.id.contrast);

        // Each bar starts at 50. These calls come before the listeners are attached, so they reach
        // no filter.
        contrastSeek.setProgress(50);
        brightnessSeek.setProgress(50);
        saturationSeek.setProgress(50);
        sharpenSeek.setProgress(50);
        titleView.setOnClickListener(this);


        bitmap = AdUtils.currentBitmap;

        // The width/height ratio sizes the view to the bitmap's shape, e.g. 1080/720 = 1.5.
        gpuImageView.setRatio((float) bitmap.getWidth() / bitmap.getHeight());
        gpuImageView.setImage(bitmap);

        imageView.setImageBitmap(bitmap);
        // This view holds the original bitmap but stays invisible; the GPU view is what the user
        // sees and what done captures.
        imageView.setVisibility(View.INVISIBLE);


        contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Marks contrast as the last bar released, so a new contrast drag keeps refining
                // the same filter while any other bar will bake first.
                contrastChanged = false;
                brightnessChanged = true;
                saturationChanged = true;
                sharpenChanged = true;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


                // Bake the current result into a fresh view before switching filters
                if (contrastChanged) {
                    Bitmap newBitmap = null;
                    try {
                        // The capture holds the view's current output, including whatever filter
                        // is active, as a plain bitmap.
                        newBitmap = gpuImageView.capture();
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                    // The old view is replaced by a new one showing the captured pixels, so the
                    // previous adjustment stays in the image as pixels instead of as a live
                    // filter.
                    container.removeAllViews();
                    gpuImageView = new GPUImageView(getApplicationContext());
                    gpuImageView.setRatio((float) newBitmap.getWidth() / newBitmap.getHeight());
                    gpuImageView.setImage(newBitmap);
                    gpuImageView.requestRender();
                    container.addView(gpuImageView);
                }

                // Right after a bake the stored filter is another bar's class, so a new contrast
                // filter is installed on the new view. On a repeated contrast drag the class
                // matches and the existing filter and adjuster are kept.
                applyFilter(GPUImageFilterTools.createFilterForType(Adjust_Activity.this,
                        GPUImageFilterTools.FilterType.CONTRAST));

                gpuImageView.requestRender();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                if (filterTools != null) {
                    // The raw progress goes to the adjuster unchanged, e.g. 50 at the starting
                    // position.
                    filterTools.adjust(i);
                }

                gpuImageView.requestRender();

            }
        });

        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                contrastChanged = true;
                brightnessChanged = false;
                saturationChanged = true;
                sharpenChanged = true;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


                if (brightnessChanged) {
                    try {
                        // Same bake as for contrast, but the captured bitmap is kept in the
                        // brightnessBitmap field.
                        brightnessBitmap = gpuImageView.capture();
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                    container.removeAllViews();
                    gpuImageView = new GPUImageView(getApplicationContext());
                    gpuImageView.setRatio((float) brightnessBitmap.getWidth() / brightnessBitmap.getHeight());
                    gpuImageView.setImage(brightnessBitmap);
                    gpuImageView.requestRender();
                    container.addView(gpuImageView);
                }

                applyFilter(GPUImageFilterTools.createFilterForType(Adjust_Activity.this,
                        GPUImageFilterTools.FilterType.BRIGHTNESS));

                gpuImageView.requestRender();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                if (filterTools != null) {
                    filterTools.adjust(i);
                }

                gpuImageView.requestRender();

            }
        });

        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                contrastChanged = true;
                brightnessChanged = true;
                saturationChanged = false;
                sharpenChanged = true;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


                if (saturationChanged) {
                    Bitmap newBitmap = null;
                    try {
                        // Same bake-then-apply sequence as contrast, here for saturation.
                        newBitmap = gpuImageView.capture();
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                    container.removeAllViews();
                    gpuImageView = new GPUImageView(getApplicationContext());
                    gpuImageView.setRatio((float) newBitmap.getWidth() / newBitmap.getHeight());
                    gpuImageView.setImage(newBitmap);
                    gpuImageView.requestRender();
                    container.addView(gpuImageView);
                }

                applyFilter(GPUImageFilterTools.createFilterForType(Adjust_Activity.this,
                        GPUImageFilterTools.FilterType.SATURATION));

                gpuImageView.requestRender();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                if (filterTools != null) {
                    filterTools.adjust(i);
                }

                gpuImageView.requestRender();

            }
        });


        sharpenSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                contrastChanged = true;
                brightnessChanged = true;
                saturationChanged = true;
                sharpenChanged = false;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


                if (sharpenChanged) {
                    Bitmap newBitmap = null;
                    try {
                        // Same bake-then-apply sequence as contrast, here for sharpen.
                        newBitmap = gpuImageView.capture();
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                    container.removeAllViews();
                    gpuImageView = new GPUImageView(getApplicationContext());
                    gpuImageView.setRatio((float) newBitmap.getWidth() / newBitmap.getHeight());
                    gpuImageView.setImage(newBitmap);
                    gpuImageView.requestRender();
                    container.addView(gpuImageView);
                }

                applyFilter(GPUImageFilterTools.createFilterForType(Adjust_Activity.this,
                        GPUImageFilterTools.FilterType.SHARPEN));

                gpuImageView.requestRender();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                if (filterTools != null) {
                    filterTools.adjust(i);
                }

                gpuImageView.requestRender();

            }
        });

    }


    private void applyFilter(ImageFilter filter) {

        // A filter is installed when none is set yet, or when the new one is non-null and of a
        // different class. E.g. with a contrast filter set, another contrast filter is ignored,
        // while a brightness filter replaces it.
        if (this.filter == null
                || (filter != null && !this.filter.getClass().equals(filter.getClass()))) {

            this.filter = filter;

            gpuImageView.setFilter(this.filter);
            // A new adjuster is built for each installed filter, so later progress changes drive
            // only the current filter.
            filterTools = new GPUImageFilterTools.FilterAdjuster(this.filter);
        }

    }


    public void highlightTab(int id) {

        for (int i = 0; i < tabViews.length; i++) {
            // Only the view whose id equals the argument gets the select color; the other three
            // are cleared to transparent.
            if (tabViews[i].getId() == id) {
                tabViews[i].setBackgroundColor(
                        getResources().getColor(R.color.select));

            } else {
                tabViews[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_close:
                // Leaves AdUtils.currentBitmap unchanged and sets no result.
                finish();
                break;
            case R.id.img_done:
                try {
                    // Stores the rendered output of the current view, with the active filter and
                    // any baked earlier adjustments, as the shared bitmap.
                    AdUtils.currentBitmap = gpuImageView.capture();
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                Intent intent = new Intent();
                // The intent carries no data; the caller reads the result from
                // AdUtils.currentBitmap.
                setResult(RESULT_OK, intent);
                finish();
                // The interstitial is shown only if it has already loaded.
                if (AdUtils.interstitialAd.isLoaded()) {
                    AdUtils.interstitialAd.show();
                }
                break;


            case R.id.contrast:
                highlightTab(R.id.contrast);

                // The bars are swapped only when this bar is hidden, so tapping the tab that is
                // already open just re-highlights it.
                if (contrastSeek.getVisibility() == View.GONE) {

                    contrastSeek.setVisibility(View.VISIBLE);
                    brightnessSeek.setVisibility(View.GONE);
                    saturationSeek.setVisibility(View.GONE);
                    sharpenSeek.setVisibility(View.GONE);

                }
                break;


            case R.id.brightness:
                // Same tab switch as contrast, showing only the brightness bar.
                highlightTab(R.id.brightness);

                if (brightnessSeek.getVisibility() == View.GONE) {

                    contrastSeek.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.VISIBLE);
                    saturationSeek.setVisibility(View.GONE);
                    sharpenSeek.setVisibility(View.GONE);

                }
                break;


            case R.id.saturation:
                // Same tab switch as contrast, showing only the saturation bar.
                highlightTab(R.id.saturation);

                if (saturationSeek.getVisibility() == View.GONE) {

                    contrastSeek.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.GONE);
                    saturationSeek.setVisibility(View.VISIBLE);
                    sharpenSeek.setVisibility(View.GONE);

                }
                break;


            case R.id.sharpen:

                // Same tab switch as contrast, showing only the sharpen bar.
                highlightTab(R.id.sharpen);

                if (sharpenSeek.getVisibility() == View.GONE) {

                    contrastSeek.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.GONE);
                    saturationSeek.setVisibility(View.GONE);
                    sharpenSeek.setVisibility(View.VISIBLE);

                }
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
