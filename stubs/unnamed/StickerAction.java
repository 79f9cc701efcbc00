// Stands in for the sticker library's icon action type (the library is not served here).
package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * What a StickerIcon does with the touch events that start on it.
 */
public interface StickerAction {
    void onTouch(StickerView view, MotionEvent event);
}
