/*
 * Adapter over an array of drawable resource ids: getItem returns the id, getItemId returns the
 * position, and each view is an ImageView 48 dp square that shows that drawable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows one drawable per entry of the given resource ids: the colour swatches of the paint
 * screen, and (through StickerAdapter) the stickers of a category.
 */
public class ColorSwatchAdapter extends BaseAdapter {
    private Context context;
    private int[] drawableIds;

    public ColorSwatchAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is already an ImageView; otherwise it builds a new one.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Example: 48 dp at a density of 2.0 gives 96 px.
        int size = DisplayUtils.dpToPx(context, 48);
        // HorizontalListView reads these params in setAdapter, so the size set here becomes the
        // child's layout params.
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(drawableIds[position]);
        return imageView;
    }
}
