/*
 * Static state shared by the screens for the life of the process: ad placement ids, the current
 * interstitial, the current and saved image paths, and the colour and sticker tables. The helpers
 * check connectivity, start banner and interstitial loads, and scan folders into savedImagePaths.
 * Nothing here is synchronized, so every caller reads and writes the same fields directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.selraren.joker.mask.R;

import java.io.File;
import java.util.ArrayList;

/**
 * App-wide state shared between the screens: the bitmap handed between the editor and its tools,
 * the saved creations, the colour and sticker tables, and the ad placements and loaders.
 */
public class AdUtils {
    /**
     * Each id is passed as the placement to NativeAd, InterstitialAd or AdView; most screens have
     * a banner and interstitial pair of their own.
     */
    public static final String nativeAdId = "splash_native";
    public static final String interstitialId = "main_interstitial";
    public static final String bannerId = "main_banner";
    public static final String CREATION_NATIVE = "creation_native";
    public static final String MUSCLES_BANNER = "muscles_banner";
    public static final String MUSCLES_INTERSTITIAL = "muscles_interstitial";
    public static final String FINGER_PAINT_BANNER = "finger_paint_banner";
    public static final String FINGER_PAINT_INTERSTITIAL = "finger_paint_interstitial";
    public static final String slimBannerId = "slim_banner";
    public static final String slimInterstitialId = "slim_interstitial";
    public static final String tallBannerId = "tall_banner";
    public static final String tallInterstitialId = "tall_interstitial";
    public static final String stickerBannerId = "sticker_banner";
    public static final String stickerInterstitialId = "sticker_interstitial";
    public static final String adjustBannerId = "adjust_banner";
    public static final String adjustInterstitialId = "adjust_interstitial";
    public static final String bannerAdUnit = "filter_banner";
    public static final String interstitialAdUnit = "filter_interstitial";

    /**
     * The image handed between Edit_Activity and its tools.
     */
    public static Bitmap currentBitmap;
    /**
     * Replaced on every loadInterstitial call, so only the most recently requested placement can
     * be shown.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Filled by scanFiles, which only appends; a second scan without clearing the list first adds
     * every path a second time.
     */
    public static ArrayList<String> savedImagePaths = new ArrayList<String>();
    public static String selectedImagePath;
    public static String savedImagePath;

    /**
     * Colour values paired by index with skinColorThumbs: a swatch at position i stands for
     * skinColorArray[i], so both arrays must keep the same length and order.
     */
    public static int[] skinColorArray = {0xFFF1C27D, 0xFFE0AC69, 0xFFC68642, 0xFF8D5524, 0xFFFFDBAC, 0xFF5C3A1E};
    public static int[] skinColorThumbs = {R.drawable.swatch_skin_1, R.drawable.swatch_skin_2, R.drawable.swatch_skin_3,
            R.drawable.swatch_skin_4, R.drawable.swatch_skin_5, R.drawable.swatch_skin_6};
    /**
     * Paired by index with hairColorThumbs in the same way as the skin arrays.
     */
    public static int[] hairColorArray = {0xFF090806, 0xFF6A4E42, 0xFFE6CEA8, 0xFFB55239, 0xFFB7A69E, 0xFF2E5BFF};
    public static int[] hairColorThumbs = {R.drawable.swatch_hair_1, R.drawable.swatch_hair_2, R.drawable.swatch_hair_3,
            R.drawable.swatch_hair_4, R.drawable.swatch_hair_5, R.drawable.swatch_hair_6};

    /**
     * One drawable array per sticker category, each shown by a StickerAdapter.
     */
    public static int[] absStickers = {R.drawable.st_abs_1, R.drawable.st_abs_2};
    public static int[] beardStickers = {R.drawable.st_beard_1, R.drawable.st_beard_2};
    public static int[] chestStickers = {R.drawable.st_chest_1, R.drawable.st_chest_2};
    public static int[] eyeStickers = {R.drawable.st_eye_1, R.drawable.st_eye_2};
    public static int[] floralStickers = {R.drawable.st_floral_1, R.drawable.st_floral_2};
    public static int[] hairStickers = {R.drawable.st_hair_1, R.drawable.st_hair_2};
    public static int[] sunglassStickers = {R.drawable.st_sunglass_1, R.drawable.st_sunglass_2};
    public static int[] tattooStickers = {R.drawable.st_tattoo_1, R.drawable.st_tattoo_2};
    public static int[] urbanStickers = {R.drawable.st_urban_1, R.drawable.st_urban_2};

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, and isConnected is
        // false while a connection is still being set up.
        return info != null && info.isConnected();
    }

    /**
     * Starts loading the shared interstitial; callers show it later once isLoaded() is true.
     */
    public static void loadInterstitial(Context context, String id) {
        // A new instance on every call; the previous one is not destroyed here.
        interstitialAd = new InterstitialAd(context, id);
        interstitialAd.loadAd();
    }

    /**
     * Adds a banner for the placement to the container and loads it.
     */
    public static void loadBanner(Context context, RelativeLayout container, String id) {
        AdView adView = new AdView(context, id);
        container.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        adView.loadAd();
    }

    /**
     * Adds every image file under dir, sub-folders included, to savedImagePaths.
     */
    public static void scanFiles(File dir) {
        // listFiles returns null when dir is not a directory or cannot be read, and the scan then
        // adds nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recurses once per nested folder, so the depth of the call stack follows the
                // depth of the folder tree.
                scanFiles(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(png|jpe?g)$")) {
                savedImagePaths.add(file.getAbsolutePath());
            }
        }
    }
}
