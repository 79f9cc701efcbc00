// Stands in for the sticker library's zoom action (the library is not served here).
package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Dragging the icon scales and turns the selected sticker about its centre.
 */
public class ScaleAction implements StickerAction {
    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.zoomAndRotateSelected(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.zoomFinished();
        }
    }
}
