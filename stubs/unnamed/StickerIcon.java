// Stands in for the sticker library's icon (the library is not served here).
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A control drawn at a corner of the selected sticker: gravity 0 top left, 1 top right,
 * 2 bottom left, 3 bottom right. Touches that start on it go to its action.
 */
public class StickerIcon {
    private Drawable drawable;
    private int gravity;
    private StickerAction action;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setAction(StickerAction action) {
        this.action = action;
    }

    public StickerAction getAction() {
        return action;
    }

    /** Draws the icon centred on its corner of the given sticker corners (see Sticker.getCorners). */
    public void draw(Canvas canvas, float[] corners) {
        int x = (int) corners[gravity * 2];
        int y = (int) corners[gravity * 2 + 1];
        int half = drawable.getIntrinsicWidth() / 2;
        drawable.setBounds(x - half, y - half, x + half, y + half);
        drawable.draw(canvas);
    }

    /** Whether the point lies on the icon drawn for the given sticker corners. */
    public boolean contains(float[] corners, float x, float y) {
        float half = drawable.getIntrinsicWidth() / 2f;
        return Math.abs(x - corners[gravity * 2]) <= half && Math.abs(y - corners[gravity * 2 + 1]) <= half;
    }
}
