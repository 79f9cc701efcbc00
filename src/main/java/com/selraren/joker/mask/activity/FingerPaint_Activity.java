/*
 * Lets the user paint blurred, semi-transparent strokes or erase over an image that
 * AdUtils.currentBitmap supplies, scaled to fit the screen. onCreate scales the bitmap into
 * imageView and adds a PaintView of the same size to saveLayout. The grid, seek bar and tool
 * buttons set the shared fields mode, paint, currentColor and brushSize, which PaintView reads on
 * each touch and draw. A stroke is drawn live from path and is committed into PaintView's
 * off-screen buffer through drawCanvas when the finger lifts.
 */
package com.selraren.joker.mask.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selraren.joker.mask.Edit_Activity;
import com.selraren.joker.mask.R;

import unnamed.AdUtils;
import unnamed.ColorSwatchAdapter;

/**
 * Paints strokes over a scaled copy of AdUtils.currentBitmap. Saving captures saveLayout back into
 * AdUtils.currentBitmap and returns RESULT_OK.
 */
@SuppressWarnings("deprecation")
public class FingerPaint_Activity extends Activity implements
        View.OnClickListener
{
    /**
     * These start as the source bitmap's size and become the fitted display size in onCreate;
     * onSizeChanged resets them to the scaled bitmap's size before sizing the buffer.
     */
    private float imageWidth;
    private float imageHeight;
    PaintView paintView;
    private Path path;
    private Paint paint;
    private MaskFilter embossFilter, blurFilter;
    /**
     * Wraps PaintView's buffer and is null until onSizeChanged first runs, so committed strokes
     * can only land once the view has been laid out.
     */
    private Canvas drawCanvas;
    /**
     * Holds AdUtils.currentBitmap at first, then the scaled copy shown in imageView, whose size
     * PaintView's buffer copies.
     */
    private Bitmap bitmap;
    private GridView colorGrid;
    private SeekBar brushSizeBar;
    private ImageView colorButton, eraseButton, backButton, saveButton;
    private ImageView imageView;
    private RelativeLayout saveLayout;
    private TextView titleText;

    // 1 = paint, 0 = erase
    int mode = 1;

    // brush sizes
    int brushSize = 20;

    /**
     * Set from colors[0] on start and from colors[position] on a grid tap; onTouchEvent applies it
     * to paint while mode is 1.
     */
    private int currentColor;
    private int[] colors;
    private int[] thumbs;

    private ColorSwatchAdapter colorAdapter;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvIconSave: {
                // The drawing cache renders saveLayout as it currently appears, including the
                // PaintView added to it, and createBitmap copies it before the cache is turned
                // off.
                saveLayout.setDrawingCacheEnabled(true);
                saveLayout.buildDrawingCache();
                AdUtils.currentBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
                saveLayout.setDrawingCacheEnabled(false);
                setResult(RESULT_OK, new Intent());
                finish();

                // finish() only schedules this activity to close, so the interstitial can still be
                // shown from here after the result has been set.
                if (AdUtils.interstitialAd.isLoaded()){
                    AdUtils.interstitialAd.show();
                }

                break;
            }
            case R.id.imvIconErase: {
                highlightTool(R.id.imvIconErase);
                // Erasing keeps the current Paint object; onTouchEvent sets LTGRAY again on every
                // event and finishStroke adds the CLEAR transfer mode when the stroke ends.
                mode = 0;
                paint.setColor(Color.LTGRAY);
                break;
            }
            case R.id.imvIconColor: {
                highlightTool(R.id.imvIconColor);
                // The button toggles the grid between VISIBLE and GONE; choosing a swatch does not
                // hide it.
                if (colorGrid.getVisibility() == View.VISIBLE)
                    colorGrid.setVisibility(View.GONE);
                else
                    colorGrid.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.imvIconBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the color button at index 0 and the erase button at index 1, filled in onCreate;
     * highlightTool must not run before both are set.
     */
    private View toolButtons[] = new View[2];

    /**
     * Gives the button whose id matches the select color as its background and makes the other
     * transparent. An id not in the array clears both.
     */
    public void highlightTool(int id) {
        for (int toolIndex = 0; toolIndex < toolButtons.length; toolIndex
                ++) {
            if (toolButtons[toolIndex].getId() == id) {
                toolButtons[toolIndex].setBackgroundColor(getResources()
                        .getColor(R.color.select));
            } else
                toolButtons[toolIndex].setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_draw);

        AdUtils.loadBanner(this,(RelativeLayout)findViewById(R.id.adView_container),AdUtils.FINGER_PAINT_BANNER);
        AdUtils.loadInterstitial(this, AdUtils.FINGER_PAINT_INTERSTITIAL);

        colorButton = (ImageView)findViewById(R.id.imvIconColor);
        eraseButton = (ImageView)findViewById(R.id.imvIconErase);
        backButton = (ImageView)findViewById(R.id.imvIconBack);
        saveButton = (ImageView) findViewById(R.id.imvIconSave);

        imageView = (ImageView)findViewById(R.id.myimage);
        colorGrid = (GridView) findViewById(R.id.skincolor);
        brushSizeBar = (SeekBar) findViewById(R.id.sbBrushSize);

        saveLayout = (RelativeLayout)findViewById(R.id.rl_save);

        toolButtons[0] = findViewById(R.id.imvIconColor);
        toolButtons[1] = findViewById(R.id.imvIconErase);
        highlightTool(R.id.imvIconColor);

        titleText = (TextView) findViewById(R.id.text);

        // The launching intent must carry "title", "array" and "thumb" extras, and
        // AdUtils.currentBitmap must already be set.
        String title = getIntent().getExtras().getString("title");
        titleText.setText(title);

        // Initialization

        Bundle args = getIntent().getExtras();
        colors = args.getIntArray("array");
        thumbs = args.getIntArray("thumb");

        // The "array" extra must have at least one entry, or this index fails.
        currentColor = colors[0];
        bitmap = AdUtils.currentBitmap;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The full display size is stored in Edit_Activity's static fields and is then used by the
        // fit rule below.
        Edit_Activity.screenWidth = dm.widthPixels;
        Edit_Activity.screenHeight = dm.heightPixels;

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        float ratio = imageWidth / imageHeight;
        float invertRatio = imageHeight / imageWidth;

        // The width is capped first, then the height; otherwise the image is scaled to the screen
        // width. On a 1080 by 1920 screen, a 540 by 720 image takes the last branch and becomes
        // 1080 by 1440, while 800 by 2400 takes the middle one and becomes 640 by 1920.
        if (imageWidth > Edit_Activity.screenWidth) {
            imageWidth = Edit_Activity.screenWidth;
            imageHeight = imageWidth * invertRatio;
        } else if (imageHeight > Edit_Activity.screenHeight) {
            imageHeight = Edit_Activity.screenHeight;
            imageWidth = ratio * imageHeight;
        } else {
            imageWidth = Edit_Activity.screenWidth;
            imageHeight = imageWidth * invertRatio;
        }

        // The false flag scales without bilinear filtering; the casts truncate, so 1440.9 becomes
        // 1440.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) imageWidth,
                (int) imageHeight, false);

        imageView.setImageBitmap(bitmap);

        paint = new Paint();

        paintView = new PaintView(this);
        saveLayout.addView(paintView);

        // The layout size matches the scaled bitmap, so touch coordinates in PaintView line up
        // with image pixels, and the buffer made in onSizeChanged has the same size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) imageWidth, (int) imageHeight);
        paintView.setLayoutParams(params);
        paintView.setDrawingCacheEnabled(true);

        // instantiate emboss filter
        embossFilter = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6,
                3.5f);

        // instantiate blur filter
        blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.OUTER);

        colorAdapter = new ColorSwatchAdapter(this, thumbs);
        colorGrid.setAdapter(colorAdapter);
        // Each tap builds a fresh Paint, which also drops any CLEAR transfer mode left by erasing.
        // The position indexes colors while the adapter is built from thumbs, so colors needs at
        // least as many entries as thumbs.
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mode = 1;
                currentColor = colors[position];
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(currentColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(brushSize);
                highlightTool(R.id.imvIconColor);
            }

        });
        brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Takes effect on the next touch event, where onTouchEvent copies brushSize into
                // the stroke width.
                brushSize = progress;
            }
        });

        colorButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Draws over the image: onDraw paints the committed buffer and then the path still in
     * progress. Because it is an inner class, it shares path, paint, drawCanvas and mode with the
     * activity.
     */
    public class PaintView extends AppCompatImageView
    {
        private Bitmap buffer;
        private Paint bufferPaint;
        Context context;

        /**
         * The last accepted touch point, which is the control point of the next curve and the end
         * point of the closing line.
         */
        private float lastX, lastY;

        public PaintView(final Context context)
        {
            super(context);
            this.context = context;
            path = new Path();

            bufferPaint = new Paint(Paint.DITHER_FLAG);
        }

        /**
         * Ends the path with a straight line to the last accepted point. In paint mode it commits
         * the path into the buffer and resets it. In erase mode it draws the path with CLEAR,
         * which makes those buffer pixels transparent, and then replaces paint with a new
         * transparent stroke Paint.
         */
        private void finishStroke() {
            path.lineTo(lastX, lastY);
            if (mode == 1) {
                drawCanvas.drawPath(path, paint);
                path.reset();
            } else {
                if (mode == 0) {
                    paint.setXfermode(new PorterDuffXfermode(
                            PorterDuff.Mode.CLEAR));
                    drawCanvas.drawPath(path, paint);
                    paint = new Paint();
                    paint.setColor(0);
                    paint.setStyle(Paint.Style.STROKE);
                }
            }

        }

        private void startStroke(float x, float y) {
            path.reset();
            path.moveTo(x, y);
            lastX = x;
            lastY = y;

        }

        /**
         * Points closer than 4 px on both axes are skipped. For example, with the last point at
         * (10,10), a move to (20,14) gives dx 10, so a quadratic curve runs with control point
         * (10,10) to the midpoint (15,12), and (20,14) becomes the last point.
         */
        private void moveStroke(float x, float y) {
            float dx = Math.abs(x - lastX), dy = Math.abs(y - lastY);

            float tolerance = 4;

            if ((dx >= tolerance) || (dy >= tolerance)) {
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {

            super.onDraw(canvas);

            // Both modes draw the buffer and then the live path; in erase mode paint is also
            // swapped for a new transparent Paint each time a frame is drawn.
            if (mode == 1) {
                canvas.drawBitmap(buffer, 0, 0, bufferPaint);
                canvas.drawPath(path, paint);
            } else {
                if (mode == 0) {
                    canvas.drawBitmap(buffer, 0, 0, bufferPaint);
                    canvas.drawPath(path, paint);
                    paint.setXfermode(new PorterDuffXfermode(
                            PorterDuff.Mode.CLEAR));
                    paint = new Paint();
                    paint.setColor(0);
                    paint.setStyle(Paint.Style.STROKE);
                }
            }
        }

        /**
         * The buffer and drawCanvas are sized from the scaled bitmap rather than from the width
         * and height passed in, and they are recreated on every size change, which discards any
         * strokes already committed.
         */
        @Override
        protected void onSizeChanged(int width, int height, int oldWidth,
                                     int oldHeight) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            super.onSizeChanged((int) imageWidth, (int) imageHeight, oldWidth,
                    oldHeight);

            buffer = Bitmap.createBitmap((int) imageWidth, (int) imageHeight,
                    Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(buffer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            float x = event.getX();
            float y = event.getY();

            // The stroke style is set again on every event, so a Paint replaced by the grid,
            // finishStroke or onDraw gets its color, width, alpha and blur back before drawing.
            paint.setAntiAlias(true);
            paint.setDither(true);

            if (mode == 1) {
                paint.setColor(currentColor);
            } else {
                if (mode == 0) {
                    paint.setColor(Color.LTGRAY);
                }
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Alpha is set after the color, so it overrides the color's own alpha: 80 of 255 is
            // about 31 percent opacity.
            paint.setAlpha(80);// brush density
            paint.setStrokeWidth(brushSize); // brush size
            paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveStroke(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    finishStroke();
                    invalidate();
                    break;
            }
            // Returning true claims the whole gesture, so the MOVE and UP events after DOWN keep
            // arriving here.
            return true;

        }

    }


}
