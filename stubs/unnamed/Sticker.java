// Stands in for the sticker library's sticker type (the library is not served here).
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A picture placed on a StickerView: its size, and a matrix from its own frame to the view's.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker through its matrix. */
    public abstract void draw(Canvas canvas);

    /** The corners in view coordinates: top left, top right, bottom left, bottom right (x, y each). */
    public float[] getCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /** The centre in view coordinates. */
    public float[] getCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
