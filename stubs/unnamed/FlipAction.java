// Stands in for the sticker library's flip action (the library is not served here).
package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Mirrors the selected sticker horizontally when the touch on its icon ends.
 */
public class FlipAction implements StickerAction {
    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.flipSelected();
        }
    }
}
