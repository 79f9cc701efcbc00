package unnamed;

import android.content.Context;

/**
 * The sticker row of Abs_Activity: one sticker drawable per entry.
 */
public class StickerAdapter extends ColorSwatchAdapter {
    public StickerAdapter(Context context, int[] stickerIds) {
        super(context, stickerIds);
    }
}
