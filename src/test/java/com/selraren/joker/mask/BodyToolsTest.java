/*
 * Runs each body or colour tool end to end through EditorTestSupport: the test starts the editor,
 * opens the tool from its icon, feeds it synthetic strokes and clicks, hands the result back and
 * checks pixels of the picture the editor now shows. The picture is red on the left and blue on
 * the right, so a pixel just past the boundary, such as x 163, shows whether content has moved
 * sideways. done first advances the clock one second so that timed effects finish before Done is
 * pressed.
 */
package com.selraren.joker.mask;

import static com.selraren.joker.mask.EditorTestSupport.openTool;
import static com.selraren.joker.mask.EditorTestSupport.returnResult;
import static com.selraren.joker.mask.EditorTestSupport.shownPicture;
import static com.selraren.joker.mask.EditorTestSupport.startEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The body and colour tools, each opened from its icon in the editor (picture 320x240, red | blue at x 160). */
@RunWith(RobolectricTestRunner.class)
public class BodyToolsTest {

    /** A stroke of n + 2 touch events from (x1, y) to (x2, y). */
    private static void stroke(View view, float x1, float x2, float y, int n) {
        // Every event has a down time and event time of 0 and a meta state of 0; the coordinates
        // are in the view's own space.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i <= n; i++) {
            // Example: from 140 to 185 with n 15, each move advances 3 px; with x1 equal to x2 and
            // n 30, the finger is held still for 30 moves.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / n, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y, 0));
    }

    /** Lets the warp view's touch circles finish, then presses Done and hands the result to the editor. */
    private static void done(Edit_Activity editor, Activity tool, int doneId) {
        // Advancing the clock runs the delayed tasks due within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tool.findViewById(doneId).performClick();
        returnResult(editor, tool);
    }

    @Test
    public void faceWarpPushesAndErasesRestores() throws Exception {
        Edit_Activity editor = startEditor();
        Activity tool = openTool(editor, R.id.icon_muscle);
        View warp = tool.findViewById(R.id.signature_canvas);
        // The stroke at row 60 pushes red past x 163, the stroke at row 180 does the same there,
        // and erasing row 180 afterwards restores blue at that row.
        stroke(warp, 150, 150, 60, 30);
        stroke(warp, 150, 150, 180, 30);
        tool.findViewById(R.id.lay_erase).performClick();
        stroke(warp, 150, 150, 180, 30);
        done(editor, tool, R.id.img_done);
        assertEquals(Color.RED, shownPicture().getPixel(163, 60));
        assertEquals(Color.BLUE, shownPicture().getPixel(163, 180));
    }

    /** A picture as tall as the screen is fitted to the canvas between the bars, not scaled to the screen width. */
    @Test
    public void faceWarpFitsATallPictureInTheCanvas() throws Exception {
        Edit_Activity editor = startEditor();
        // Replaces the main picture with a tall 78x470 bitmap before the tool opens, so the tool
        // starts from that picture.
        Edit_Activity.setMainImage(Bitmap.createBitmap(78, 470, Bitmap.Config.ARGB_8888));
        View canvas = openTool(editor, R.id.icon_muscle).findViewById(R.id.lay_reltv);
        // The canvas must not be taller than the view that holds it.
        assertTrue(canvas.getHeight() <= ((View) canvas.getParent()).getHeight());
    }

    /** The warp view draws its mesh offscreen, draws the grid row by row, and fits a wide picture inside a narrow view. */
    @Test
    public void warpViewDrawsOffscreenGridsAndFits() throws Exception {
        WarpView warp = (WarpView) openTool(startEditor(), R.id.icon_muscle).findViewById(R.id.signature_canvas);
        // (300, 200) lies in the picture's right half, so the offscreen bitmap must show blue
        // there.
        warp.drawWarp(null, true);
        assertEquals(Color.BLUE, warp.getWarpBitmap().getPixel(300, 200));
        // 64 cells of 5 x 3.75 px: no grid line crosses the cell at x 90-95, y 0-3.75
        warp.showGrid = true;
        Bitmap drawn = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        warp.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(92, 1));
        assertEquals(Color.RED, drawn.getPixel(92, 2));
        // 320x240 in a 160x240 view: scale 0.5, with 60 masked rows above the picture
        warp.showGrid = false;
        // A 160 px wide view forces the fitting path, in which the picture is scaled down and the
        // rows above it are masked black.
        warp.layout(0, 0, 160, 240);
        warp.draw(new Canvas(drawn));
        assertEquals(Color.BLACK, drawn.getPixel(40, 40));
        assertEquals(Color.BLUE, drawn.getPixel(158, 100));
    }

    @Test
    public void slimMovesAndPulls() throws Exception {
        Edit_Activity editor = startEditor();
        Activity tool = openTool(editor, R.id.icon_slim);
        View warp = tool.findViewById(R.id.signature_canvas);
        // Dragging from 140 to 185 at row 60 moves red to the right; after Pull, holding still at
        // x 175 on row 180 pulls red there too, and both rows are checked at x 163.
        stroke(warp, 140, 185, 60, 15);
        tool.findViewById(R.id.lay_pull).performClick();
        stroke(warp, 175, 175, 180, 30);
        done(editor, tool, R.id.img_done);
        assertEquals(Color.RED, shownPicture().getPixel(163, 60));
        assertEquals(Color.RED, shownPicture().getPixel(163, 180));
    }

    @Test
    public void closeLeavesThePicture() throws Exception {
        Edit_Activity editor = startEditor();
        Bitmap before = shownPicture();
        Activity tool = openTool(editor, R.id.icon_slim);
        stroke(tool.findViewById(R.id.signature_canvas), 140, 185, 60, 15);
        // Close is pressed instead of Done; assertSame then demands that the editor kept the very
        // same bitmap object.
        tool.findViewById(R.id.img_close).performClick();
        returnResult(editor, tool);
        assertSame(before, shownPicture());
    }

    /** The bottom thumb stops before its cut passes the last row; a tap on the dimmed Apply does nothing; rows 40-59 (above the top thumb at row 60) are green; the band 60-180 is stretched by 50 rows. */
    @Test
    public void heightStretchesTheBandBetweenTheThumbs() throws Exception {
        Edit_Activity editor = startEditor();
        // Copied as mutable, because setPixel only works on a mutable bitmap.
        Bitmap marked = shownPicture().copy(Bitmap.Config.ARGB_8888, true);
        for (int y = 40; y < 60; y++) {
            for (int x = 0; x < 320; x++) {
                marked.setPixel(x, y, Color.GREEN);
            }
        }
        Edit_Activity.setMainImage(marked);
        Activity tool = openTool(editor, R.id.icon_tall);
        View bottomThumb = tool.findViewById(R.id.thumbBottom);
        // Tries to drag the bottom thumb to row 239, the last row; the tool is expected to stop it
        // short of that.
        bottomThumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 180, 0));
        bottomThumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 239, 0));
        bottomThumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 239, 0));
        // With n 0 the loop is skipped, so this sends only a down and an up at one point: a tap on
        // Apply while it is dimmed.
        stroke(tool.findViewById(R.id.btnApply), 5, 5, 5, 0);
        ShadowLooper.idleMainLooper();
        // The tap must leave the tool running and set no result.
        assertFalse(tool.isFinishing());
        assertNull(shadowOf(tool).getResultIntent());
        tool.findViewById(R.id.rlApply).performClick();
        // After Back the cropper must still be visible and the tool still running.
        tool.onBackPressed();
        assertEquals(View.VISIBLE, tool.findViewById(R.id.rl_cropper).getVisibility());
        assertFalse(tool.isFinishing());
        tool.findViewById(R.id.rlApply).performClick();
        ((SeekBar) tool.findViewById(R.id.seekBar1)).setProgress(100);
        ShadowLooper.idleMainLooper();
        tool.findViewById(R.id.btnApply).performClick();
        returnResult(editor, tool);
        Bitmap taller = shownPicture();
        assertEquals(290, taller.getHeight());
        // Row 45 lies in the green band above the top thumb and must stay green; row 62 lies
        // inside the stretched band and stays red.
        assertEquals(Color.GREEN, taller.getPixel(10, 45));
        assertEquals(Color.RED, taller.getPixel(10, 62));
        assertEquals(Color.BLUE, taller.getPixel(300, 285));
    }

    @Test
    public void hairColourPaintsErasesAndSaves() throws Exception {
        Edit_Activity editor = startEditor();
        Activity tool = openTool(editor, R.id.icon_haircolor);
        assertEquals("Hair Color", ((TextView) tool.findViewById(R.id.text)).getText().toString());
        GridView swatches = (GridView) tool.findViewById(R.id.skincolor);
        // Selects the swatch at position 5, with id 5.
        swatches.performItemClick(swatches.getChildAt(5), 5, 5);
        ((SeekBar) tool.findViewById(R.id.sbBrushSize)).setProgress(30);
        // The paint view is the second child of rl_save.
        View paint = ((ViewGroup) tool.findViewById(R.id.rl_save)).getChildAt(1);
        // Paints from x 40 to 120 on row 60, then erases from 80 to 150, so x 55 keeps the paint
        // while x 110 goes back to red, with almost no blue.
        stroke(paint, 40, 120, 60, 20);
        tool.findViewById(R.id.imvIconErase).performClick();
        stroke(paint, 80, 150, 60, 20);
        tool.findViewById(R.id.imvIconSave).performClick();
        returnResult(editor, tool);
        int painted = shownPicture().getPixel(55, 60);
        assertTrue(Color.blue(painted) > 60 && Color.red(painted) < 200);
        // Row 120 was never touched, so it must still be plain red.
        assertEquals(Color.RED, shownPicture().getPixel(55, 120));
        assertTrue(Color.blue(shownPicture().getPixel(110, 60)) < 8);
    }
}
