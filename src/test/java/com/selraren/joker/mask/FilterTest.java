/*
 * Robolectric tests for the filter and adjust tools opened from the editor. They click the tools'
 * buttons and sliders, then read the filter an image view holds through its private "filter"
 * field, and that filter's float value through a cast to GPUImageFilters.FloatFilter.
 * doneShowsCapture is shared by the first and fourth tests: it clicks done, hands the tool's
 * result back to the editor, and checks the editor's picture. The last test runs every FilterType
 * through createFilterForType and FilterAdjuster. It records the values set at progress 0 and 100
 * into one string that is compared with a fixed table.
 */
package com.selraren.joker.mask;

import static com.selraren.joker.mask.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.selraren.joker.mask.GPUImageFilterTools.FilterAdjuster;
import com.selraren.joker.mask.GPUImageFilterTools.FilterType;
import com.selraren.joker.mask.activity.Adjust_Activity;
import com.selraren.joker.mask.activity.Filter_Activity;

import jp.co.cyberagent.android.gpuimage.GPUImageFilters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.ImageFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * The field is read by name through reflection, so renaming it in the view class breaks this
     * only when the test runs, not when it compiles.
     */
    private static ImageFilter filterOf(View gpuImageView) {
        return ReflectionHelpers.getField(gpuImageView, "filter");
    }

    private static float valueOf(ImageFilter filter) {
        // The cast throws ClassCastException for filters that are not FloatFilter, so call this
        // only on kinds the slider adjusts.
        return ((GPUImageFilters.FloatFilter) filter).value;
    }

    /** Done: the editor shows a new bitmap, the tool's capture of the same picture. */
    private static void doneShowsCapture(Edit_Activity editor, Activity tool) {
        // The bitmap is taken before the click, so the two asserts below compare against the
        // object shown before done: the new one must be a different object with identical pixels.
        Bitmap before = shownPicture();
        tool.findViewById(R.id.img_done).performClick();
        returnResult(editor, tool);
        assertNotSame(before, shownPicture());
        assertTrue(before.sameAs(shownPicture()));
    }

    @Test
    public void filterButtonsGetThumbnailsAndDoneHandsBackThePicture() throws Exception {
        Edit_Activity editor = startEditor();
        Filter_Activity tool = openTool(editor, R.id.icon_filter);
        // Advancing the main looper by up to a second runs the posted work that sets the
        // thumbnails before their backgrounds are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Buttons e1 to e25 are looked up by resource name, so a button missing from the layout
        // makes getIdentifier return 0 and findViewById return null.
        for (int i = 1; i <= 25; i++) {
            View button = tool.findViewById(tool.getResources().getIdentifier("e" + i, "id", tool.getPackageName()));
            // a 200 px thumbnail in a 3 px frame
            assertEquals(206, ((BitmapDrawable) button.getBackground()).getBitmap().getWidth());
        }
        tool.findViewById(R.id.e2).performClick();
        doneShowsCapture(editor, tool);
    }

    @Test
    public void closingBeforeTheThumbnailsDismissesTheLoadingDialog() throws Exception {
        Edit_Activity editor = startEditor();
        editor.findViewById(R.id.icon_filter).performClick();
        // The tool is built by hand from the intent the editor started, so the test holds the
        // controller and can close and destroy it before the looper runs the thumbnail work.
        ActivityController<Filter_Activity> controller = Robolectric.buildActivity(Filter_Activity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup();
        // Taken right after setup, while the thumbnails are still pending.
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.get().findViewById(R.id.img_close).performClick();
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // Work that runs after destroy must not set thumbnails, so e1's background stays something
        // other than a BitmapDrawable.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(controller.get().findViewById(R.id.e1).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void tapSwitchesFilterOnlyToAnotherKindAndSliderFollowsIt() throws Exception {
        Filter_Activity tool = openTool(startEditor(), R.id.icon_filter);
        View view = tool.findViewById(R.id.gpuimage);
        SeekBar seek = tool.findViewById(R.id.seek);
        tool.findViewById(R.id.e5).performClick();
        ImageFilter gamma = filterOf(view);
        assertTrue(gamma instanceof GPUImageFilters.Gamma);
        assertEquals(View.VISIBLE, seek.getVisibility());
        seek.setProgress(50);
        // Gamma's range is 0 to 3, so progress 50 gives 0 + 3 × 50 / 100 = 1.5.
        assertEquals(1.5f, valueOf(gamma), 1e-5f);

        // A second tap on the kind already shown keeps the same filter object, its value and the
        // slider's position instead of resetting them.
        tool.findViewById(R.id.e5).performClick();
        assertSame(gamma, filterOf(view));
        assertEquals(1.5f, valueOf(gamma), 1e-5f);
        assertEquals(50, seek.getProgress());

        tool.findViewById(R.id.e4).performClick();
        assertTrue(filterOf(view) instanceof GPUImageFilters.Grayscale);
        // Grayscale has no adjustable value, so the slider is hidden; moving it to 80 below must
        // leave the earlier gamma filter at 1.5.
        assertEquals(View.INVISIBLE, seek.getVisibility());
        seek.setProgress(80);
        assertEquals(1.5f, valueOf(gamma), 1e-5f);
    }

    @Test
    public void adjustTabsShowTheirSliderAndSlidersBakeWhenSwitching() throws Exception {
        Edit_Activity editor = startEditor();
        Adjust_Activity tool = openTool(editor, R.id.icon_adjust);
        // The two arrays are parallel: the tab at index i must show only the slider at index i.
        int[] tabs = {R.id.contrast, R.id.brightness, R.id.saturation, R.id.sharpen};
        int[] seeks = {R.id.coseek, R.id.brseek, R.id.saseek, R.id.shseek};
        for (int tab : tabs) {
            tool.findViewById(tab).performClick();
            for (int i = 0; i < 4; i++) {
                assertEquals(tabs[i] == tab, tool.findViewById(seeks[i]).getVisibility() == View.VISIBLE);
            }
        }
        ViewGroup rel = tool.findViewById(R.id.rel);
        View first = tool.findViewById(R.id.gpuimage);

        // Brightness spans -1 to 1, so 75 gives -1 + 2 × 0.75 = 0.5. The first slide replaces the
        // original gpuimage view at child 0 of rel.
        slide(tool, R.id.brseek, 75);
        View baked = rel.getChildAt(0);
        assertNotSame(first, baked);
        assertEquals(0.5f, valueOf(filterOf(baked)), 1e-5f);
        // 60 gives -1 + 2 × 0.6 = 0.2. Staying on the same slider reuses the view made by the
        // first slide.
        slide(tool, R.id.brseek, 60);
        assertSame(baked, rel.getChildAt(0));
        assertEquals(0.2f, valueOf(filterOf(baked)), 1e-5f);

        // Moving to another slider puts a new view in place of the old one, keeping rel at one
        // child. Sharpen spans -4 to 4, so 25 gives -4 + 8 × 0.25 = -2.
        slide(tool, R.id.shseek, 25);
        assertEquals(1, rel.getChildCount());
        assertNotSame(baked, rel.getChildAt(0));
        assertEquals(-2f, valueOf(filterOf(rel.getChildAt(0))), 1e-5f);
        doneShowsCapture(editor, tool);
    }

    /** A touch on the slider as the user makes it: start, move, stop. */
    private static void slide(Activity tool, int seekId, int progress) {
        SeekBar seek = tool.findViewById(seekId);
        // The listener is called directly because setProgress alone does not send the start and
        // stop touch events.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seek);
        seek.setProgress(progress);
        listener.onStopTrackingTouch(seek);
    }

    @Test
    public void eachKindHasItsOwnFilterAndItsSliderRange() {
        // Adjustable kinds list their values at progress 0 and 100, which are the ends of their
        // slider range; the others list only their name. Floats print through Float.toString, so
        // whole values read as "4.0".
        String expected = "CONTRAST 0.0 4.0,BRIGHTNESS -1.0 1.0,SATURATION 0.0 2.0,SHARPEN -4.0 4.0,"
                + "SEPIA 0.0 2.0,HUE 0.0 360.0,PIXELATION 1.0 100.0,GAMMA 0.0 3.0,POSTERIZE 1.0 50.0,"
                + "EMBOSS 0.0 4.0,HIGHLIGHT_SHADOW 0.0 1.0,RGB 0.0 1.0,MONOCHROME 0.0 1.0,"
                + "WHITE_BALANCE 2000.0 8000.0,VIGNETTE 0.0 1.0,GAUSSIAN_BLUR 0.0 1.0,KUWAHARA 1.0 25.0,"
                + "TOON 0.0 1.0,BULGE_DISTORTION -1.0 1.0,EXPOSURE -10.0 10.0,SWIRL 0.0 2.0,"
                + "LEVELS_FILTER_MIN 0.0 1.0,GRAYSCALE,TONE_CURVE,LOOKUP_AMATORKA,DILATION,RGB_DILATION,"
                + "FALSE_COLOR,COLOR_BALANCE,";
        StringBuilder actual = new StringBuilder();
        Set<Class<?>> classes = new HashSet<Class<?>>();
        for (FilterType type : FilterType.values()) {
            // No context is passed, so every kind must be creatable without one.
            ImageFilter filter = GPUImageFilterTools.createFilterForType(null, type);
            // There are 29 kinds in the table and 29 classes must be collected, so no two kinds
            // may share a filter class.
            classes.add(filter.getClass());
            FilterAdjuster adjuster = new FilterAdjuster(filter);
            actual.append(type);
            if (adjuster.canAdjust()) {
                adjuster.adjust(0);
                actual.append(" ").append(valueOf(filter));
                adjuster.adjust(100);
                actual.append(" ").append(valueOf(filter));
            } else {
                // Adjusting a kind that cannot be adjusted must not throw.
                adjuster.adjust(50);
            }
            actual.append(",");
        }
        assertEquals(expected, actual.toString());
        assertEquals(29, classes.size());
    }
}
