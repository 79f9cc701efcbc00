/*
 * Robolectric tests for the screen that lists pictures saved in the public "face_mask" folder.
 * setUp clears the static AdUtils.savedImagePaths and grants storage and camera permission before
 * each test. The first test reaches the screen from the launch screen and saves pictures while the
 * screen is paused. It checks the empty view against the grid, the listing order, the picture
 * opened on a tap, and the back button. The second test feeds permission denials back and checks
 * whether the screen asks again.
 */
package com.selraren.joker.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.selraren.joker.mask.activity.MyCreationActivity;
import com.selraren.joker.mask.activity.SaveImageActivity;
import com.selraren.joker.mask.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AdUtils;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Before
    public void setUp() {
        // The list is static and outlives a single test in the same process, so it is cleared to
        // make the counts start from nothing.
        AdUtils.savedImagePaths.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Each picture is noise, width × 800, so its width alone tells which file a view shows.
     */
    private static void save(String name, int width) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory("face_mask");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        EditorTestSupport.noise(width, 800).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static int shownWidth(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void listsSavedPicturesLastNameFirstAndOpensTheTappedOne() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btnMC).performClick();
        ActivityController<MyCreationActivity> controller =
                Robolectric.buildActivity(MyCreationActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MyCreationActivity creations = controller.get();
        View empty = creations.findViewById(R.id.novideoimg);
        GridView grid = (GridView) creations.findViewById(R.id.lstList);
        // With nothing saved, the empty image is shown and the grid is GONE.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        // Saved while away: the next resume lists them.
        save("Image_a.png", 30);
        save("Image_b.png", 1000);
        // Pausing and resuming makes the screen read the folder again and pick up both files.
        controller.pause().resume();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // Image_b, 1000 wide, comes first and Image_a, 30 wide, second, so names are listed in
        // descending order.
        assertEquals(1000, shownWidth(grid.getAdapter().getView(0, null, grid)));
        assertEquals(30, shownWidth(grid.getAdapter().getView(1, null, grid)));

        // A null view is enough here; position 0 is the 1000-wide picture.
        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertTrue(EditorTestSupport.fitsATransaction(open));
        SaveImageActivity saved = Robolectric.buildActivity(SaveImageActivity.class, open).setup().get();
        // The screen opened from the tap must show the tapped picture at its full 1000 px width.
        assertEquals(1000, shownWidth(saved.findViewById(R.id.saved_img)));

        creations.findViewById(R.id.back).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }

    /** Denies the pending request from the system's dialog, and returns whether another one was made. */
    private static boolean denyAndAskAgain(MyCreationActivity creations, boolean dialogWouldShow) {
        // This sets whether the screen would be told the system dialog can still show.
        shadowOf(creations.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, dialogWouldShow);
        // Robolectric delivers a permission answer as the result of the request intent, with the
        // names and results in these extras; here storage is denied.
        shadowOf(creations).receiveResult(shadowOf(creations).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED}));
        // peek leaves the new request queued, so the next call still finds it with
        // getNextStartedActivityForResult and can answer it.
        return shadowOf(creations).peekNextStartedActivityForResult() != null;
    }

    /** A denial asks again only while the system would still show its dialog. */
    @Test
    public void denialAsksAgainUntilDeniedForGood() {
        // With read access denied, setup makes the first request that the first call answers.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // With the dialog still available, a denial leads to a new request; after that, with it
        // unavailable, no request is made.
        assertTrue(denyAndAskAgain(creations, true));
        assertFalse(denyAndAskAgain(creations, false));
    }
}
