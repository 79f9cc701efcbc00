package com.selraren.joker.mask;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcel;

import com.selraren.joker.mask.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Starts the editor as the app does after a crop, opens its tools from their icons and hands a
 * tool's result back, so that each test runs through the app's own wiring.
 */
public class EditorTestSupport {

    /** A picture with a red left half and a blue right half, written as PNG. */
    public static Uri writePicture(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** A picture of random opaque pixels, which no image format can make much smaller. */
    public static Bitmap noise(int width, int height) {
        int[] pixels = new int[width * height];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt();
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Whether the intent's extras fit in the 1 MB that a Binder transaction may carry. */
    public static boolean fitsATransaction(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.getExtras().writeToParcel(parcel, 0);
        return parcel.dataSize() < 1024 * 1024;
    }

    /** Starts Edit_Activity with the intent that SplashActivity.openEditor builds. */
    public static Edit_Activity startEditor() throws IOException {
        Uri uri = writePicture("picked.png", 200, 150);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SplashActivity.openEditor(host, uri);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Edit_Activity.class, intent).setup().get();
    }

    /** Clicks the editor's icon and starts, laid out, the tool that the click asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openTool(Edit_Activity editor, int iconId) {
        editor.findViewById(iconId).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        try {
            Class<T> toolClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T tool = Robolectric.buildActivity(toolClass, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return tool;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished tool's result to the editor, as the system does. */
    public static void returnResult(Edit_Activity editor, Activity tool) {
        shadowOf(editor).receiveResult(tool.getIntent(), shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
    }

    /** The bitmap that the editor shows now. */
    public static Bitmap shownPicture() {
        return ((BitmapDrawable) Edit_Activity.mainImage.getDrawable()).getBitmap();
    }
}
