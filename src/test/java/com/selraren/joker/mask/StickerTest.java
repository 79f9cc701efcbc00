package com.selraren.joker.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.selraren.joker.mask.activity.Abs_Activity;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Sticker;

/**
 * The sticker screen as the editor opens it: its 320x240 picture gets a 64x64 sticker in the
 * middle, at (128,88)-(192,152), with the delete icon at its top left, flip at top right and
 * scale at bottom right.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private static void touch(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Opens the first category and taps its first sticker in the row. */
    private static Abs_Activity addSticker(Edit_Activity editor) {
        Abs_Activity tool = EditorTestSupport.openTool(editor, R.id.icon_st_abs);
        View row = tool.findViewById(R.id.st_hl_stickers);
        assertEquals(2, ((android.view.ViewGroup) row).getChildCount());
        touch(row, 24, 24, 24, 24);
        return tool;
    }

    private static float[] corners(Abs_Activity tool) {
        return ((StickerView) tool.findViewById(R.id.st_sticker_view)).getStickers().get(0).getCorners();
    }

    @Test
    public void stickerFromEditorReachesItOnDoneAndNotOnClose() throws Exception {
        Edit_Activity editor = EditorTestSupport.startEditor();
        Bitmap before = EditorTestSupport.shownPicture();
        Abs_Activity tool = addSticker(editor);
        tool.findViewById(R.id.img_close).performClick();
        EditorTestSupport.returnResult(editor, tool);
        assertTrue(before.sameAs(EditorTestSupport.shownPicture()));

        tool = addSticker(editor);
        tool.findViewById(R.id.img_done).performClick();
        EditorTestSupport.returnResult(editor, tool);
        Bitmap after = EditorTestSupport.shownPicture();
        int sticker = BitmapFactory.decodeResource(tool.getResources(), R.drawable.st_abs_1).getPixel(32, 32);
        assertNotEquals(Color.RED, sticker);
        assertEquals(sticker, after.getPixel(150, 120));
        assertEquals(Color.RED, after.getPixel(50, 120));
        assertEquals(Color.BLUE, after.getPixel(250, 120));
        // no border or delete icon beside the sticker's top left corner
        assertEquals(Color.RED, after.getPixel(120, 80));
        assertEquals(Color.RED, after.getPixel(127, 120));
    }

    @Test
    public void dragMovesIconsDeleteScaleTurnAndFlip() throws Exception {
        Abs_Activity tool = addSticker(EditorTestSupport.startEditor());
        StickerView view = (StickerView) tool.findViewById(R.id.st_sticker_view);
        touch(view, 160, 120, 200, 150);
        assertEquals(168, corners(tool)[0], 0.01);
        assertEquals(118, corners(tool)[1], 0.01);

        // bottom right corner (232,182), 45 px from the centre (200,150), dragged to twice that
        // distance a quarter turn on: top left goes from (168,118) to (264,86)
        touch(view, 232, 182, 136, 214);
        assertEquals(264, corners(tool)[0], 0.01);
        assertEquals(86, corners(tool)[1], 0.01);

        // the flip icon sits at the top right corner, now (264,214); flipped, top left is there
        touch(view, 264, 214, 264, 214);
        assertEquals(264, corners(tool)[0], 0.01);
        assertEquals(214, corners(tool)[1], 0.01);

        // the delete icon follows the top left corner there
        touch(view, 264, 214, 264, 214);
        assertTrue(view.getStickers().isEmpty());
    }
}
