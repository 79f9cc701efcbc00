/*
 * Robolectric tests for picking a picture from the launch screen, cropping it in uCrop and opening
 * it in the editor. They also cover the toasts shown when a picture cannot be read or a pick has
 * no data, the editor's abs and stickers tabs, and saving. pick and cropResult pass the results
 * between screens by hand. They idle the main looper while polling, because uCrop loads and writes
 * the image off the main thread.
 */
package com.selraren.joker.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.selraren.joker.mask.activity.SaveImageActivity;
import com.selraren.joker.mask.splash.SplashActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PickAndSaveTest {

    /**
     * A new splash screen is built for each test, because JUnit makes a new instance of the class
     * for every test method.
     */
    private SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

    /** Picks with the launch screen's button, hands the chooser's result back, and opens the crop screen. */
    private UCropActivity pick(Intent chosen) throws InterruptedException {
        splash.findViewById(R.id.btnPV).performClick();
        Intent chooser = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Clearing after each read leaves only what the next step starts, so the crop request read
        // below cannot be the chooser again.
        shadowOf(splash).clearNextStartedActivities();
        shadowOf(splash).receiveResult(chooser, Activity.RESULT_OK, chosen);
        ShadowActivity.IntentForResult crop = shadowOf(splash).getNextStartedActivityForResult();
        shadowOf(splash).clearNextStartedActivities();
        // Nothing was started after the chooser's result, as when the result has no data.
        if (crop == null) {
            return null;
        }
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        ImageView cropImage = (ImageView) cropScreen.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // This polls up to 200 times at 20 ms, about four seconds, until the crop image is loaded.
        // It stops early if the screen finishes, as it does on a load error.
        for (int i = 0; i < 200 && cropImage.getDrawable() == null && !cropScreen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return cropScreen;
    }

    /** Hands the crop screen's result back to the launch screen and returns it. */
    private Intent cropResult(UCropActivity cropScreen) throws InterruptedException {
        // The crop is written in the background, so this waits until the screen finishes with its
        // result, or gives up after about four seconds.
        for (int i = 0; i < 200 && !cropScreen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Intent result = shadowOf(cropScreen).getResultIntent();
        // The crop screen's own intent stands for the request, so the launch screen handles it as
        // the answer to the crop it started.
        shadowOf(splash).receiveResult(cropScreen.getIntent(), shadowOf(cropScreen).getResultCode(), result);
        return result;
    }

    @Test
    public void pickedPictureIsCroppedAndFittedInTheEditor() throws Exception {
        UCropActivity cropScreen = pick(new Intent().setData(EditorTestSupport.writePicture("p.png", 400, 300)));
        ((Toolbar) cropScreen.findViewById(com.yalantis.ucrop.R.id.toolbar)).getMenu()
                .performIdentifierAction(com.yalantis.ucrop.R.id.menu_crop, 0);
        // The saved crop is decoded to learn its real size, which the crop may have changed.
        Bitmap cropped = BitmapFactory.decodeFile(UCrop.getOutput(cropResult(cropScreen)).getPath());

        Intent edit = shadowOf(splash).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), edit.getComponent().getClassName());
        Robolectric.buildActivity(Edit_Activity.class, edit).setup();
        Bitmap shown = EditorTestSupport.shownPicture();
        // 400 x 300 is wider than the 320 px screen: fitted to its width.
        assertEquals(320, shown.getWidth());
        // The height follows the crop's aspect ratio: a 400 × 300 crop would give 320 × 0.75 =
        // 240.
        assertEquals((int) (320 * ((float) cropped.getHeight() / cropped.getWidth())), shown.getHeight());
        // The left and right edges keep their separate colours through cropping and scaling.
        assertEquals(Color.RED, shown.getPixel(10, 100));
        assertEquals(Color.BLUE, shown.getPixel(310, 100));
    }

    @Test
    public void unreadablePictureEndsInTheCropErrorToast() throws Exception {
        // The file does not exist in the cache folder, so uCrop cannot read it.
        UCropActivity cropScreen = pick(new Intent().setData(Uri.fromFile(new File(splash.getCacheDir(), "none.png"))));
        Throwable error = UCrop.getError(cropResult(cropScreen));
        // 96 is uCrop's RESULT_ERROR code.
        assertEquals(96, shadowOf(cropScreen).getResultCode());
        assertNotNull(error.getMessage());
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());
        // After a crop error, the editor is never started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void unreadablePictureClosesTheEditorWithItsToast() throws Exception {
        // The editor is opened directly on a missing file and must finish during setup.
        SplashActivity.openEditor(splash, Uri.fromFile(new File(splash.getCacheDir(), "gone.png")));
        Edit_Activity editor = Robolectric.buildActivity(Edit_Activity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals("Can't Retrive Selected Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickWithoutDataShowsItsToast() throws Exception {
        // A result without data makes pick return null, since no crop screen is started.
        assertNull(pick(new Intent()));
        assertEquals("Can't Retrive Selected Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void absAndStickersTabsSwapTheRows() throws Exception {
        Edit_Activity editor = EditorTestSupport.startEditor();
        View body = editor.findViewById(R.id.ll_body), stickers = editor.findViewById(R.id.ll_sticker);
        View absTab = editor.findViewById(R.id.icon_abs), stickersTab = editor.findViewById(R.id.icon_stickers);
        int select = editor.getResources().getColor(R.color.select);

        // Each tab shows its own row and hides the other, and marks itself with the select colour
        // while the other goes transparent.
        stickersTab.performClick();
        assertEquals(View.GONE, body.getVisibility());
        assertEquals(View.VISIBLE, stickers.getVisibility());
        assertEquals(select, ((ColorDrawable) stickersTab.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) absTab.getBackground()).getColor());

        absTab.performClick();
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals(View.GONE, stickers.getVisibility());
        assertEquals(select, ((ColorDrawable) absTab.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) stickersTab.getBackground()).getColor());
    }

    @Test
    public void saveWritesThePngAndShowsIt() throws Exception {
        Edit_Activity editor = EditorTestSupport.startEditor();
        // A fresh 1200 × 900 picture is set before saving, so the file written can be told apart
        // from the start-up picture.
        Edit_Activity.setMainImage(EditorTestSupport.noise(1200, 900));
        Bitmap edited = EditorTestSupport.shownPicture();
        editor.findViewById(R.id.icon_save).performClick();

        File[] files = Environment.getExternalStoragePublicDirectory("face_mask").listFiles();
        // The folder must hold exactly one file, the one written by this save.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Image_.*\\.png"));
        // The PNG decoded from disk must match the editor's bitmap pixel for pixel.
        assertTrue(edited.sameAs(BitmapFactory.decodeFile(files[0].getPath())));

        Intent open = shadowOf(editor).getNextStartedActivity();
        assertTrue(EditorTestSupport.fitsATransaction(open));
        SaveImageActivity saved = Robolectric.buildActivity(SaveImageActivity.class, open).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) saved.findViewById(R.id.saved_img)).getDrawable()).getBitmap();
        // The screen opened after saving shows the picture at its full size.
        assertEquals(edited.getWidth(), shown.getWidth());
        assertEquals(edited.getHeight(), shown.getHeight());
        saved.findViewById(R.id.back).performClick();
        assertTrue(saved.isFinishing());
    }

    @Test
    public void saveThatCannotWriteStaysInTheEditorWithItsToast() throws Exception {
        Edit_Activity editor = EditorTestSupport.startEditor();
        File folder = Environment.getExternalStoragePublicDirectory("face_mask");
        // the folder stands on storage where no one may create a file
        Files.delete(folder.toPath());
        // Files.delete throws if the folder is missing or not empty, so this relies on the folder
        // existing empty after startEditor. The link points into /proc, where no file can be
        // created.
        Files.createSymbolicLink(folder.toPath(), Paths.get("/proc/self"));
        // Activities started while opening the editor are cleared, so the null check below sees
        // only what the save does.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.icon_save).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Can't Save Image", ShadowToast.getTextOfLatestToast());
    }
}
