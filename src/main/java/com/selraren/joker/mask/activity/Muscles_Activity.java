/*
 * Hosts a WarpView over AdUtils.currentBitmap, fitted to the screen width and to the screen height
 * less 120dp. The container is sized to the scaled bitmap, and two tool buttons switch WarpView
 * between modes 1 and 3. Done copies WarpView's drawing into AdUtils.currentBitmap and into
 * Edit_Activity's main image, then finishes with RESULT_OK.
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

import com.selraren.joker.mask.Edit_Activity;
import com.selraren.joker.mask.R;
import com.selraren.joker.mask.WarpView;

import unnamed.AdUtils;
import unnamed.DisplayUtils;

/**
 * Hosts a WarpView on a scaled copy of AdUtils.currentBitmap. Done copies the view into
 * AdUtils.currentBitmap and the Edit_Activity main image.
 */
public class Muscles_Activity extends Activity implements View.OnClickListener {

   private RelativeLayout layoutContainer;
   private ImageView outsideImage;
   private ImageView insideImage;
   private WarpView warpView;
   private TextView mTitleTextView;
   private Bitmap bitmap;
   /**
    * Public statics set in onCreate to the full display width and to the display height less
    * 120dp.
    */
   public static int screenWidth;
   public static int screenHeight;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.muscle_fragment_layout);

      AdUtils.loadBanner(this,(RelativeLayout)findViewById(R.id.adView),AdUtils.MUSCLES_BANNER);
      AdUtils.loadInterstitial(this, AdUtils.MUSCLES_INTERSTITIAL);

      layoutContainer = (RelativeLayout) findViewById(R.id.lay_reltv);
      warpView = (WarpView) findViewById(R.id.signature_canvas);

      mTitleTextView = (TextView) findViewById(R.id.text);
      String title = getIntent().getExtras().getString("title");
      mTitleTextView.setText(title);

      bitmap = AdUtils.currentBitmap;

      DisplayMetrics dm = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(dm);
      // These locals hide the static fields. Like the statics set below, the height loses 120dp
      // for the bars above and below the canvas.
      float screenWidth = dm.widthPixels;
      float screenHeight = dm.heightPixels - DisplayUtils.dpToPx(this, 120);

      float imageWidth = bitmap.getWidth();
      float imageHeight = bitmap.getHeight();

      float ratio = imageWidth / imageHeight;
      float invertRatio = imageHeight / imageWidth;

      // The fit rule is the same as in FingerPaint_Activity: width is capped first, otherwise the
      // image is scaled to screen width. A result taller than the canvas is then fitted to its
      // height.
      if (imageWidth > screenWidth) {
         imageWidth = screenWidth;
         imageHeight = imageWidth * invertRatio;
      } else if (imageHeight > screenHeight) {
         imageHeight = screenHeight;
         imageWidth = ratio * imageHeight;
      } else {
         imageWidth = screenWidth;
         imageHeight = imageWidth * invertRatio;
      }
      // This second check catches a result of the first or last branch that is still too tall. For
      // example, if the canvas is 1080 by 1560, a 500 by 1000 image first becomes 1080 by 2160 and
      // is then fitted to 780 by 1560.
      if (imageHeight > screenHeight) {
         imageHeight = screenHeight;
         imageWidth = ratio * imageHeight;
      }

      bitmap = Bitmap.createScaledBitmap(bitmap, (int) imageWidth, (int) imageHeight, false);
      // WarpView works on the scaled copy, so its output has the fitted size, not the size of the
      // source.
      warpView.setWarpBitmap(bitmap);

      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();

      // Sizing the container to the bitmap makes WarpView's area match the image exactly; the new
      // sizes take effect at the next layout.
      layoutContainer.getLayoutParams().height = bitmapHeight;
      layoutContainer.getLayoutParams().width = bitmapWidth;

      insideImage = (ImageView) findViewById(R.id.img_inside);
      outsideImage = (ImageView) findViewById(R.id.img_outside);
      // Starts in mode 1 to match the push button, which is highlighted below.
      warpView.setMode(1);


      DisplayMetrics dm1 = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(dm1);
      Muscles_Activity.screenWidth = dm1.widthPixels;
      Muscles_Activity.screenHeight = dm1.heightPixels - DisplayUtils.dpToPx(this, 120);

      toolButtons[0] = findViewById(R.id.lay_push);
      toolButtons[1] = findViewById(R.id.lay_erase);
      highlightTool(R.id.lay_push);

      ((RelativeLayout) findViewById(R.id.lay_push)).setOnClickListener(this);
      ((RelativeLayout) findViewById(R.id.lay_erase)).setOnClickListener(this);
      findViewById(R.id.text).setOnClickListener(this);
      findViewById(R.id.img_done).setOnClickListener(this);
      findViewById(R.id.img_close).setOnClickListener(this);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   private View toolButtons[] = new View[2];
   public void highlightTool(int id) {
      for (int toolIndex = 0; toolIndex < toolButtons.length; toolIndex++) {
         if (toolButtons[toolIndex].getId() == id) {
            toolButtons[toolIndex].setBackgroundColor(getResources().getColor(R.color.select));
         } else
            toolButtons[toolIndex].setBackgroundColor(Color.TRANSPARENT);
      }
   }


   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.img_done:
            // The drawing cache renders WarpView as it appears, and createBitmap copies it before
            // the cache is disabled. The same bitmap is then stored in AdUtils.currentBitmap and
            // passed to Edit_Activity.setMainImage.
            warpView.setDrawingCacheEnabled(true);
            AdUtils.currentBitmap = Bitmap.createBitmap(warpView.getDrawingCache());
            Edit_Activity.setMainImage(AdUtils.currentBitmap);
            warpView.setDrawingCacheEnabled(false);
            setResult(RESULT_OK, new Intent());
            finish();

            // The interstitial loaded in onCreate is shown only if it has finished loading by this
            // time.
            if (AdUtils.interstitialAd.isLoaded()){
               AdUtils.interstitialAd.show();
            }
            break;
         case R.id.img_close:
            finish();
            break;
         case R.id.lay_push:
            // The activity's mode mirrors the value last sent to WarpView: 1 for push, 3 for
            // erase.
            mode = 1;
            highlightTool(R.id.lay_push);
            warpView.setMode(mode);
            break;
         case R.id.lay_erase:
            mode = 3;
            highlightTool(R.id.lay_erase);
            warpView.setMode(mode);
            break;
      }
   }

   /**
    * Holds 2 until a tool button is tapped; onCreate sends 1 to WarpView directly and does not use
    * this field.
    */
   int mode = 2;
}
