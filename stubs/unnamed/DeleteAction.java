// Stands in for the sticker library's delete action (the library is not served here).
package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Removes the selected sticker when the touch on its icon ends.
 */
public class DeleteAction implements StickerAction {
    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.removeSelected();
        }
    }
}
