// Stands in for the sticker library's StickerView (com.xiaopo.flying:sticker, not served here).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.Sticker;
import unnamed.StickerIcon;

/**
 * Draws its child (the picture), then its stickers; the selected one gets a border and the icons
 * unless the view is locked. Dragging the selected sticker moves it; a touch that starts on an
 * icon goes to the icon's action.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<Sticker>();
    /**
     * Starts empty and is drawn only once setIcons fills it, whereas the library's view sets up
     * its own delete, zoom and flip icons when it is built.
     */
    private List<StickerIcon> icons = new ArrayList<StickerIcon>();
    private Sticker selected;
    private StickerIcon touchedIcon;
    private boolean locked;
    private OnStickerOperationListener listener;
    private final Paint borderPaint = new Paint();
    private final Matrix downMatrix = new Matrix();
    private float downX, downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Adds the sticker in the middle of the view, shrunk to fit if needed, and selects it. */
    public void addSticker(Sticker sticker) {
        // Uses the view's size at the moment of the call, so before layout the width is 0 and the
        // scale comes out 0. The library's view waits for layout instead, and it scales a new
        // sticker to half the fitting size, even if that enlarges it.
        float scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()));
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /** Puts the given sticker where the selected one is, in its place. */
    public void replace(Sticker sticker) {
        if (selected == null) {
            return;
        }
        sticker.getMatrix().set(selected.getMatrix());
        stickers.set(stickers.indexOf(selected), sticker);
        selected = sticker;
        invalidate();
    }

    /** Locks the view: no border, icons or touch handling. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void removeSelected() {
        if (selected == null) {
            return;
        }
        Sticker removed = selected;
        stickers.remove(removed);
        selected = null;
        invalidate();
        if (listener != null) {
            listener.onStickerDeleted(removed);
        }
    }

    /** Mirrors the selected sticker about its own vertical middle line. */
    public void flipSelected() {
        if (selected == null) {
            return;
        }
        selected.getMatrix().preScale(-1f, 1f, selected.getWidth() / 2f, selected.getHeight() / 2f);
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(selected);
        }
    }

    /**
     * Scales and turns the selected sticker about its centre by how the touch point has moved
     * since the touch began: distance from the centre for the scale, angle around it for the turn.
     */
    public void zoomAndRotateSelected(MotionEvent event) {
        if (selected == null) {
            return;
        }
        selected.getMatrix().set(downMatrix);
        float[] center = selected.getCenter();
        float downDx = downX - center[0], downDy = downY - center[1];
        float dx = event.getX() - center[0], dy = event.getY() - center[1];
        float scale = (float) (Math.hypot(dx, dy) / Math.hypot(downDx, downDy));
        float degrees = (float) Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(downDy, downDx));
        selected.getMatrix().postScale(scale, scale, center[0], center[1]);
        selected.getMatrix().postRotate(degrees, center[0], center[1]);
        invalidate();
    }

    public void zoomFinished() {
        if (selected != null && listener != null) {
            listener.onStickerZoomFinished(selected);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (selected != null && !locked) {
            float[] c = selected.getCorners();
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                    c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
            for (StickerIcon icon : icons) {
                icon.draw(canvas, c);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        // Only single-pointer down, move and up are handled here, so extra pointers and cancel
        // change nothing, whereas the library's view also zooms and turns the sticker with two
        // fingers.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchedIcon = null;
                if (selected != null) {
                    for (StickerIcon icon : icons) {
                        if (icon.contains(selected.getCorners(), downX, downY)) {
                            touchedIcon = icon;
                        }
                    }
                }
                if (touchedIcon == null) {
                    selected = null;
                    for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
                        if (stickers.get(i).contains(downX, downY)) {
                            selected = stickers.get(i);
                        }
                    }
                }
                if (selected != null) {
                    downMatrix.set(selected.getMatrix());
                    if (touchedIcon == null && listener != null) {
                        listener.onStickerTouchedDown(selected);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon == null && selected != null) {
                    selected.getMatrix().set(downMatrix);
                    selected.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchedIcon == null && selected != null && listener != null) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                        listener.onStickerDragFinished(selected);
                    } else {
                        listener.onStickerClicked(selected);
                    }
                }
                break;
        }
        if (touchedIcon != null && touchedIcon.getAction() != null) {
            touchedIcon.getAction().onTouch(this, event);
        }
        return true;
    }
}
