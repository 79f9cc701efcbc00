/*
 * Runs the photo editor screen. It loads the picked image from a content Uri, scales it to the
 * display, and shows it in an ImageView that other code can reach statically. Each tool icon
 * either switches between the body-tool row and the sticker strip, or opens a separate tool
 * activity after putting the shown bitmap into AdUtils.currentBitmap. When that activity returns
 * RESULT_OK, whatever AdUtils.currentBitmap then holds replaces the picture. Saving writes the
 * shown bitmap as a PNG to public storage, asks the media scanner to index it, and opens
 * SaveImageActivity with the file path. A banner and an interstitial are loaded at creation, and a
 * save click shows the interstitial if it has loaded.
 */
package com.selraren.joker.mask;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selraren.joker.mask.activity.Abs_Activity;
import com.selraren.joker.mask.activity.Adjust_Activity;
import com.selraren.joker.mask.activity.Filter_Activity;
import com.selraren.joker.mask.activity.FingerPaint_Activity;
import com.selraren.joker.mask.activity.Muscles_Activity;
import com.selraren.joker.mask.activity.SaveImageActivity;
import com.selraren.joker.mask.activity.Slim_Activity;
import com.selraren.joker.mask.activity.Tall_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import unnamed.AdUtils;

public class Edit_Activity extends Activity implements View.OnClickListener
{
    /**
     * Static, so the bitmap of the latest save can be read without an instance of this activity.
     */
    public static Bitmap savedBitmap;
    private Uri imageUri = null;
    private Bitmap sourceBitmap;
    /**
     * Static so setMainImage can reach it without an instance; each onCreate reassigns it, so it
     * refers to the view of the most recently created editor.
     */
    public static ImageView mainImage;
    private ImageView absIcon,filterIcon,adjustIcon,stickersIcon,muscleIcon,slimIcon,
            tallIcon,stAbsIcon,stBeardIcon,stChestIcon,stEyeIcon,stFloralIcon,stHairIcon,
            stSunglassIcon,stTattooIcon,stUrbanIcon,skinColorIcon,hairColorIcon,saveIcon;
    private HorizontalScrollView stickerScroll;
    private LinearLayout bodyLayout;

    /**
     * Working values for the fit-to-screen scaling, shared by onCreate and the two color tools and
     * overwritten on each run.
     */
    private float imageWidth,imageHeight,aspectRatio,inverseRatio;
    /**
     * Created in onCreate and refilled from the display by the skin and hair color tools before
     * they scale.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Static copies of the display size in pixels, refreshed on creation and before each color
     * tool opens.
     */
    public static float screenWidth, screenHeight;

    public static Fragment currentFragment=null;
    /**
     * One request code is used for every launched tool; onActivityResult does not look at it.
     */
    private int requestCode=1;

    /**
     * The four tab icons that highlightTab colors: abs, stickers, filter and adjust. They are
     * filled in onCreate.
     */
    private View tabViews[] = new View[4];

    /**
     * Asks the media scanner to index the file at this path so it appears to gallery apps; the
     * null callback means no notice of completion comes back.
     */
    public void sendGallery(String bmp) {
        File imageFile = new File(bmp);
        MediaScannerConnection.scanFile(this,new String[] { imageFile.getPath() }, new String[] { "image/jpeg" }, null);
    }
    /**
     * Works only while mainImage holds a BitmapDrawable, because it casts the drawable to read the
     * bitmap.
     */
    private void saveImage() {
        Bitmap bitmapImage =((BitmapDrawable)mainImage.getDrawable()).getBitmap();
        // The name carries the month, day, two-digit year and 24-hour time to the second, so two
        // saves within one second get the same name, and the later write replaces the earlier
        // file.
        String fname = "Image_" + DateFormat.format("MM-dd-yy HH-mm-ss",
                new Date().getTime()).toString();
        File file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/face_mask/");
        // mkdirs returns false rather than throwing when the folder exists or can't be made, and
        // its result is not checked here.
        file.mkdirs();

        // Set before the write is tried, so it holds this bitmap even when saving fails.
        savedBitmap = bitmapImage;

        // A failed write is told with a toast, and SaveImageActivity is not started.
        try {
            saveBitmap(fname, bitmapImage);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Can't Save Image", Toast.LENGTH_SHORT).show();
            return;
        }

        // SaveImageActivity reads the written PNG from its path; the picture's bytes could
        // exceed what an Intent can carry.
        Intent intent = new Intent(this, SaveImageActivity.class);
        // saveBitmap set savedImagePath during this same call, so the extra names the file just
        // written.
        intent.putExtra("imagePath", AdUtils.savedImagePath);
        startActivity(intent);
    }
    /**
     * Static entry point for replacing the shown picture; a null result leaves the current image
     * as it is. It uses the mainImage stored by the latest onCreate.
     */
    public static void setMainImage(Bitmap result)
    {
        if(result!=null)
            mainImage.setImageBitmap(result);
    }

    /**
     * Gives the select color to the tab whose view id matches resId and makes the other three
     * transparent. An id that belongs to none of the four tabs clears all of them.
     */
    public void highlightTab(int resId) {

        for(int i=0;i<tabViews.length;i++)
        {
            if(tabViews[i].getId()==resId)
            {
                tabViews[i].setBackgroundColor(getResources().getColor(R.color.select));
            }
            else
            {
                tabViews[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
    /**
     * Writes the bitmap to fname.png in the public face_mask folder, records the path in
     * AdUtils.savedImagePath, and requests media scans for it. If the file can't be opened, the
     * exception leaves before the path is recorded, so AdUtils.savedImagePath keeps its previous
     * value.
     */
    public void saveBitmap(String fname,Bitmap bitmapImage) throws IOException {
        File dirs = Environment.getExternalStoragePublicDirectory("face_mask");
        dirs.mkdirs();
        File newFile = new File(dirs, fname + ".png");
        FileOutputStream out = new FileOutputStream(newFile);
        // Joining the folder's File and the name gives the same path as newFile; for example,
        // folder /x/face_mask and name Image_a give /x/face_mask/Image_a.png.
        String fnamePath = dirs + "/" + fname+".png";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(fnamePath);
        // Recorded before the pixels are written, so if writing then fails it still names the file
        // that was opened.
        AdUtils.savedImagePath = fnamePath;
        sendGallery(stringBuilder.toString());


        try {
            // PNG is lossless, so the quality argument of 100 does not affect the output.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // This scan runs after close, when the file holds the complete PNG.
            this.sendGallery(stringBuilder.toString());
        } catch (Exception e) {
            // Any failure in compress, flush or close comes out as a plain IOException with no
            // message or cause, after the stream is closed.
            out.close();
            throw new IOException();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==-1)
        {
            mainImage.setImageBitmap(AdUtils.currentBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Intent i;
        switch(view.getId())
        {
            case R.id.icon_skincolor :
                // Unlike the other tools, the color tools get a copy that is fitted to the screen
                // again, by the same rule as onCreate, before FingerPaint_Activity opens.
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();

                // This process determine the size the aspect ratio of the image.
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Get horizontal and vertical  dimension of screen.
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;

                //Determine the current bitmap image aspect ratio.
                imageWidth = AdUtils.currentBitmap.getWidth();
                imageHeight = AdUtils.currentBitmap.getHeight();

                aspectRatio = imageWidth / imageHeight;
                inverseRatio = imageHeight / imageWidth;
                if(imageWidth>screenWidth){
                    imageWidth=screenWidth;
                    imageHeight=imageWidth*inverseRatio;
                }
                else if(imageHeight>screenHeight){
                    imageHeight=screenHeight;
                    imageWidth=imageHeight*aspectRatio;
                }
                else{
                    imageWidth=screenWidth;
                    imageHeight=imageWidth*inverseRatio;
                }
                // The casts cut the float sizes down to whole pixels. The scaled copy replaces
                // AdUtils.currentBitmap, while the shown picture keeps its own size until a result
                // comes back.
                AdUtils.currentBitmap=Bitmap.createScaledBitmap(AdUtils.currentBitmap,(int)imageWidth,(int)imageHeight,false);


                i=new Intent(this,FingerPaint_Activity.class);
                i.putExtra("title","Skin Color");
                // The thumbnails and the color array travel in the Intent, while the picture
                // itself travels through AdUtils.currentBitmap.
                i.putExtra("thumb", AdUtils.skinColorThumbs);
                i.putExtra("array", AdUtils.skinColorArray);
                startActivityForResult(i, requestCode);
                break;
            case R.id.icon_haircolor :
                // Same scaling and launch as the skin color tool, but with the hair color title,
                // array and thumbnails.
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();

                // This process determine the size the aspect ratio of the image.
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Get horizontal and vertical  dimension of screen.
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;

                //Determine the current bitmap image aspect ratio.
                imageWidth = AdUtils.currentBitmap.getWidth();
                imageHeight = AdUtils.currentBitmap.getHeight();

                aspectRatio = imageWidth / imageHeight;
                inverseRatio = imageHeight / imageWidth;
                if(imageWidth>screenWidth){
                    imageWidth=screenWidth;
                    imageHeight=imageWidth*inverseRatio;
                }
                else if(imageHeight>screenHeight){
                    imageHeight=screenHeight;
                    imageWidth=imageHeight*aspectRatio;
                }
                else{
                    imageWidth=screenWidth;
                    imageHeight=imageWidth*inverseRatio;
                }
                AdUtils.currentBitmap=Bitmap.createScaledBitmap(AdUtils.currentBitmap,(int)imageWidth,(int)imageHeight,false);

                i=new Intent(this,FingerPaint_Activity.class);
                i.putExtra("title","Hair Color");
                i.putExtra("array", AdUtils.hairColorArray);
                i.putExtra("thumb", AdUtils.hairColorThumbs);
                startActivityForResult(i, requestCode);
                break;
            case R.id.icon_filter :
                // Filter and adjust mark their own tab as selected before opening their activity.
                highlightTab(R.id.icon_filter);
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Filter_Activity.class);
                i.putExtra("title", "Filter");
                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_adjust :
                highlightTab(R.id.icon_adjust);
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Adjust_Activity.class);
                i.putExtra("title", "Adjust");
                startActivityForResult(i, requestCode);
                break;
            case R.id.icon_abs :
                highlightTab(R.id.icon_abs);

                // The abs tab shows the body-tool row and hides the sticker strip; the stickers
                // tab does the reverse. Neither of them opens an activity.
                bodyLayout.setVisibility(View.VISIBLE);
                stickerScroll.setVisibility(View.GONE);
                break;
            case R.id.icon_muscle :
                // Muscle, slim and tall open their activities without changing which tab is
                // highlighted.
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Muscles_Activity.class);
                i.putExtra("title", "FaceWrap");
                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_slim :
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Slim_Activity.class);
                i.putExtra("title","Slim");
                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_tall :
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Tall_Activity.class);
                i.putExtra("title","Height");
                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_stickers :
                highlightTab(R.id.icon_stickers);

                bodyLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.VISIBLE);
                break;
            case R.id.icon_st_abs :
                // Every sticker category opens the same Abs_Activity with an empty title; only the
                // sticker array passed as "array" differs.
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Abs_Activity.class);
                i.putExtra("title","");
                i.putExtra("array", AdUtils.absStickers);

                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_st_beard :
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Abs_Activity.class);
                i.putExtra("title","");
                i.putExtra("array", AdUtils.beardStickers);

                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_st_chest :
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Abs_Activity.class);
                i.putExtra("title","");
                i.putExtra("array", AdUtils.chestStickers);

                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_st_eye :
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Abs_Activity.class);
                i.putExtra("title","");
                i.putExtra("array", AdUtils.eyeStickers);

                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_st_floral :
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Abs_Activity.class);
                i.putExtra("title","");
                i.putExtra("array", AdUtils.floralStickers);

                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_st_hair :
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Abs_Activity.class);
                i.putExtra("title","");
                i.putExtra("array", AdUtils.hairStickers);

                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_st_sunglass :
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Abs_Activity.class);
                i.putExtra("title", "");
                i.putExtra("array", AdUtils.sunglassStickers);

                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_st_tattoo :
                AdUtils.currentBitmap = ((BitmapDrawable)
                        mainImage.getDrawable()).getBitmap();
                i = new Intent(this, Abs_Activity.class);
                i.putExtra("title", "");
                i.putExtra("array", AdUtils.tattooStickers);
                startActivityForResult(i, requestCode);
                break;
            case R.id.icon_st_urban :
                AdUtils.currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                i=new Intent(this,Abs_Activity.class);
                i.putExtra("title", "");
                i.putExtra("array", AdUtils.urbanStickers);
                startActivityForResult(i,requestCode);
                break;
            case R.id.icon_save :
                saveImage();
                // This check runs after saveImage returns, whether the save succeeded or ended
                // with its failure toast; SaveImageActivity is started only on success.
                if(AdUtils.interstitialAd.isLoaded())
                    AdUtils.interstitialAd.show();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity_layout);

        mainImage = (ImageView)findViewById(R.id.main_img);
        absIcon=(ImageView)findViewById(R.id.icon_abs);
        filterIcon=(ImageView)findViewById(R.id.icon_filter);
        adjustIcon=(ImageView)findViewById(R.id.icon_adjust);
        stickersIcon=(ImageView)findViewById(R.id.icon_stickers);
        muscleIcon=(ImageView)findViewById(R.id.icon_muscle);
        slimIcon=(ImageView)findViewById(R.id.icon_slim);
        tallIcon=(ImageView)findViewById(R.id.icon_tall);
        stAbsIcon=(ImageView)findViewById(R.id.icon_st_abs);
        stBeardIcon=(ImageView)findViewById(R.id.icon_st_beard);
        stChestIcon=(ImageView)findViewById(R.id.icon_st_chest);
        stEyeIcon=(ImageView)findViewById(R.id.icon_st_eye);
        stFloralIcon=(ImageView)findViewById(R.id.icon_st_floral);
        stHairIcon=(ImageView)findViewById(R.id.icon_st_hair);
        stSunglassIcon=(ImageView)findViewById(R.id.icon_st_sunglass);
        stTattooIcon=(ImageView)findViewById(R.id.icon_st_tattoo);
        stUrbanIcon=(ImageView)findViewById(R.id.icon_st_urban);
        skinColorIcon=(ImageView)findViewById(R.id.icon_skincolor);
        hairColorIcon=(ImageView)findViewById(R.id.icon_haircolor);
        saveIcon=(ImageView)findViewById(R.id.icon_save);
        stickerScroll=(HorizontalScrollView)findViewById(R.id.ll_sticker);
        bodyLayout=(LinearLayout)findViewById(R.id.ll_body);

        AdUtils.loadBanner(Edit_Activity.this,(RelativeLayout)findViewById(R.id.adView_container),AdUtils.bannerId);
        // Loading the interstitial here lets the save click show it once it reports loaded.
        AdUtils.loadInterstitial(Edit_Activity.this,AdUtils.interstitialId);

        // The order of tabViews does not matter to highlightTab, which matches by view id.
        tabViews[0]=findViewById(R.id.icon_abs);
        tabViews[1]=findViewById(R.id.icon_stickers);
        tabViews[2]=findViewById(R.id.icon_filter);
        tabViews[3]=findViewById(R.id.icon_adjust);

        Bundle extras = getIntent().getExtras();
        imageUri=Uri.parse(extras.getString("imageUri"));


        try {
            // Reads the full-size image through the content resolver; if reading fails, the catch
            // below handles it.
            sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);


            displayMetrics=new DisplayMetrics();
            // This process determine the size the aspect ratio of the image.
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Get horizontal and vertical  dimension of screen.
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            //Determine the current bitmap image aspect ratio.
            imageWidth = sourceBitmap.getWidth();
            imageHeight = sourceBitmap.getHeight();

            aspectRatio = imageWidth / imageHeight;
            inverseRatio = imageHeight / imageWidth;
            // Fit rule traced on a 1080x1920 screen. A 2000x1000 image is wider than the screen,
            // so width becomes 1080 and height 1080*0.5=540. An 800x3000 image fits in width but
            // not in height, so height becomes 1920 and width 1920*(800/3000)=512. A 500x400 image
            // fits both ways and is enlarged to width 1080 and height 1080*0.8=864.
            if(imageWidth>screenWidth){
                imageWidth=screenWidth;
                imageHeight=imageWidth*inverseRatio;
            }
            else if(imageHeight>screenHeight){
                imageHeight=screenHeight;
                imageWidth=imageHeight*aspectRatio;
            }
            else{
                imageWidth=screenWidth;
                imageHeight=imageWidth*inverseRatio;
            }
            // With filtering off (false), scaling picks the nearest source pixels instead of
            // smoothing between them.
            sourceBitmap=Bitmap.createScaledBitmap(sourceBitmap,(int)imageWidth,(int)imageHeight,false);

            mainImage.setImageBitmap(sourceBitmap);


        } catch (IOException e){
            e.printStackTrace();
            // Without a picture no tool or save can work, so the editor closes.
            Toast.makeText(this, "Can't Retrive Selected Image", Toast.LENGTH_SHORT).show();
            // finish only asks the activity to close, so the rest of onCreate still runs after it.
            finish();
        }
        highlightTab(R.id.icon_abs);

        // Every icon routes to onClick, which tells them apart by view id.
        absIcon.setOnClickListener(this);
        filterIcon.setOnClickListener(this);
        adjustIcon.setOnClickListener(this);
        stickersIcon.setOnClickListener(this);
        muscleIcon.setOnClickListener(this);
        slimIcon.setOnClickListener(this);
        tallIcon.setOnClickListener(this);
        stAbsIcon.setOnClickListener(this);
        stBeardIcon.setOnClickListener(this);
        stChestIcon.setOnClickListener(this);
        stEyeIcon.setOnClickListener(this);
        stFloralIcon.setOnClickListener(this);
        stHairIcon.setOnClickListener(this);
        stSunglassIcon.setOnClickListener(this);
        stTattooIcon.setOnClickListener(this);
        stUrbanIcon.setOnClickListener(this);
        skinColorIcon.setOnClickListener(this);
        hairColorIcon.setOnClickListener(this);
        saveIcon.setOnClickListener(this);
    }
}
